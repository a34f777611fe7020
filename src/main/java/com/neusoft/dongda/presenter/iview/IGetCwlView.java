/*
 * Callbacks for CwEntity data: the entity or a code and message, each with the page number it
 * belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.CwEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetCwlView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getCwSuccess(CwEntity cwEntity, int page);

    void getCwFail(int code, String msg, int page);
}
