/*
 * Callbacks for the home-screen app list: HomeAppEntity items on success, or a code and text on
 * failure, plus the lifecycle subject that requests can watch.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.HomeAppEntity;
import java.util.List;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetHomeAppView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getHomeAppSuccess(List<HomeAppEntity> result, int requestType);

    void getHomeAppFail(int errorCode, String failInfo, int requestType);
}
