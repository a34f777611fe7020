/*
 * Callbacks for SWEntity data: the entity or a code and message, each with the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.SWEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetSWView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getSWSuccess(SWEntity swEntity, int page);

    void getSWFail(int code, String msg, int page);
}
