/*
 * Callbacks for marking a notice read: the success flag, is_intranet flag and boolean payload
 * unpacked separately, or a code and message on failure.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface INoticeMessageIsReadView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getNoticeMessageIsReadSuccess(boolean success, boolean isIntranet, boolean message, int requestCode);

    void getNoticeMessageIsReadFail(int code, String errmsg, int requestCode);
}
