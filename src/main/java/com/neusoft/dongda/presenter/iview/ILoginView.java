/*
 * Callbacks for login: the UserEntity on success, or a code and message on failure, each with an
 * int type.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.UserEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface ILoginView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void loginSuccess(UserEntity user, int type);

    void loginFail(int code, String msg, int type);
}
