/*
 * Callbacks for KeyanEntity data: the entity on success, or a code and message on failure, each
 * with the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.KeyanEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetKeyanView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getKeyanSuccess(KeyanEntity keyanEntity, int page);

    void getKeyanFail(int code, String msg, int page);
}
