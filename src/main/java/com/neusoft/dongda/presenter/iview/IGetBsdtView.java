/*
 * Callbacks for BsdtEntity data: the entity on success, or a code and message on failure, each
 * carrying the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.BsdtEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetBsdtView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getBsdtSuccess(BsdtEntity bsdtEntity, int page);

    void getBsdtFail(int code, String msg, int page);
}
