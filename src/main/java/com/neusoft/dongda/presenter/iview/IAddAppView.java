/*
 * Callbacks for adding an app: a result string on success, or an error code and text on failure,
 * each with requestType.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IAddAppView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void addAppSuccess(String result, int requestType);

    void addAppFail(int errorCode, String failInfo, int requestType);
}
