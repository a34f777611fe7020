/*
 * Generic callbacks for any request: the raw JSON text on success, or a code and message on
 * failure, each with requestType.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IRequestView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void requestSuccess(String jsonString, int requestType);

    void requestFail(int code, String msg, int requestType);
}
