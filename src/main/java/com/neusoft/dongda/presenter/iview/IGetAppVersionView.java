/*
 * Callbacks for the version check: a list of GetAppVersionEntity on success, or a code and message
 * on failure, each tagged with an int type.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.GetAppVersionEntity;
import java.util.List;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetAppVersionView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getAppVersionSuccess(List<GetAppVersionEntity> list, int type);

    void getAppVersionFail(int code, String msg, int type);
}
