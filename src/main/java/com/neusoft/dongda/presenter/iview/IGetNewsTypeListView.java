/*
 * Callbacks for the news type list: NewsTypeEntity items on success, or a code and message on
 * failure, plus the lifecycle subject that requests can watch.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.NewsTypeEntity;
import java.util.List;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetNewsTypeListView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getNewsTypeListSuccess(List<NewsTypeEntity> newsEntity, int pageNum);

    void getNewsTypeListFail(int code, String msg, int pageNum);
}
