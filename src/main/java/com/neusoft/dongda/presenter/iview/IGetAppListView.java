/*
 * Callbacks for loading the app list: AppEntity items on success, or a code and message on
 * failure, plus getLifeSubject for the lifecycle subject.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.AppEntity;
import java.util.List;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetAppListView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getAppListSuccess(List<AppEntity> result, int requestType);

    void getAppListFail(int errorCode, String failInfo, int requestType);
}
