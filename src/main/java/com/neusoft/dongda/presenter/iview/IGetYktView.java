/*
 * Callbacks for YktEntity data: the entity on success, or a code and message on failure, each with
 * the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.YktEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetYktView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getYktSuccess(YktEntity yktEntity, int page);

    void getYktFail(int code, String msg, int page);
}
