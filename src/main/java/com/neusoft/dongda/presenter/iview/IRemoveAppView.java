/*
 * Callbacks for removing an app: a result string on success, or an error code and text on failure,
 * each with requestType.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IRemoveAppView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void removeAppSuccess(String result, int requestType);

    void removeAppFail(int errorCode, String failInfo, int requestType);
}
