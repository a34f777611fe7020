/*
 * Callbacks for one page of news of a given type: a NewsEntity or a code and message, each tagged
 * with its pageNum.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetNewsListByTypeView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getNewsListByTypeSuccess(NewsEntity newsEntity, int pageNum);

    void getNewsListByTypeFail(int code, String msg, int pageNum);
}
