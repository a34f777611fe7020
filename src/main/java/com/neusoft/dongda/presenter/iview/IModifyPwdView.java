/*
 * Callbacks for a password change: a result string or a code and message, each with an int type.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IModifyPwdView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void modifyPwdSuccess(String s, int type);

    void modifyPwdFail(int code, String msg, int type);
}
