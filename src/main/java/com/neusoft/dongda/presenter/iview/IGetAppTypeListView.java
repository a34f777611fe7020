/*
 * Callbacks for the app category list: AppTypeEntity items on success, or a code and text on
 * failure, plus the lifecycle subject that requests can watch.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.AppTypeEntity;
import java.util.List;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetAppTypeListView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getAppTypeListSuccess(List<AppTypeEntity> result, int requestType);

    void getAppTypeListFail(int errorCode, String failInfo, int requestType);
}
