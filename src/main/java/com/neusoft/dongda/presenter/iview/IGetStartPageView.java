/*
 * Callbacks for the start page: the raw response text or a code and message, each with the
 * requestType.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetStartPageView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getStartPageSuccess(String response, int requestType);

    void getStartPageFail(int code, String message, int requestType);
}
