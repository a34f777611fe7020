/*
 * Callbacks for the notice message list: one NoticeMessageEntity page on success, or a code and
 * message on failure, each with an int type.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.NoticeMessageEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface INoticeMessageListView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getNoticeMessageListSuccess(NoticeMessageEntity messageEntity, int type);

    void getNoticeMessageListFail(int code, String message, int type);
}
