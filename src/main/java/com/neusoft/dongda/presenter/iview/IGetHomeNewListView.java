/*
 * Callbacks for the home news block: one HomeNewListEntity on success, or a code and message on
 * failure, each with an int extra.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.HomeNewListEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetHomeNewListView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getHomeNewListSuccess(HomeNewListEntity entity, int extra);

    void getHomeNewListFail(int code, String msg, int extra);
}
