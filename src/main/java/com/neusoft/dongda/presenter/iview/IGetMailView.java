/*
 * Callbacks for MailEntity data: the entity on success, or a code and message on failure, each
 * with the page it belongs to.
 */
package com.neusoft.dongda.presenter.iview;

import com.neusoft.dongda.model.entity.MailEntity;
import com.neusoft.dongda.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IGetMailView {

    PublishSubject<LifeCycleEvent> getLifeSubject();

    void getMailSuccess(MailEntity mailEntity, int page);

    void getMailFail(int code, String msg, int page);
}
