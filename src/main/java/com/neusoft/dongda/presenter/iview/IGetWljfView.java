/*
 * Callbacks for WljfEntity data: the entity on success, or a code and message on failure, each
 * with the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.WljfEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetWljfView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getWljfSuccess(WljfEntity wljfEntity, int page);

    void getWljfFail(int code, String msg, int page);
}
