/*
 * Callbacks for updating the password: the server's message on success, or a code and text on
 * failure, each with requestCode.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IUpdatePasswordView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getUpdatePasswordSuccess(String message, int requestCode);

    void getUpdatePasswordFail(int code, String errmsg, int requestCode);
}
