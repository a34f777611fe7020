/*
 * Callbacks for ZcEntity data: the entity or a code and message, each with the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.ZcEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetZcView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getZcSuccess(ZcEntity zcEntity, int page);

    void getZcFail(int code, String msg, int page);
}
