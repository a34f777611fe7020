/*
 * Callbacks for OAEntity data: the entity on success, or a code and message on failure, each with
 * the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.OAEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetOAView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getOAListSuccess(OAEntity oaEntity, int page);

    void getOAListFail(int code, String msg, int page);
}
