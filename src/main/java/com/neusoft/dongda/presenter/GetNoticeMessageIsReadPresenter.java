/*
 * Sends a notice-read request through the shared GetHomeModel and relays the outcome to an
 * INoticeMessageIsReadView. getNoticeMessageIsRead gives the model three things: the JSON request
 * body, an HttpBaseObserver whose two callbacks report success or failure to the view, and the
 * view's life subject. msgId is never read here. It is only passed back with either outcome.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.INoticeMessageIsReadView;
import com.neusoft.dongda.util.log.LogUtil;

/**
 * Presenter for the notice-read request. Unlike the other list presenters, it passes isSuccess and
 * is_intranet on to the view as well as the entity.
 */
public class GetNoticeMessageIsReadPresenter extends BasePresenter<INoticeMessageIsReadView> {

    private static final String TAG = GetNoticeMessageIsReadPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetNoticeMessageIsReadPresenter(INoticeMessageIsReadView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    /**
     * The view's life subject is read as soon as this runs, so mIView must be non-null here. Each
     * callback checks mIView for null again before use, so with no view the result is only logged.
     */
    public void getNoticeMessageIsRead(String baseDataJson, int msgId) {
        mGetHomeModel.getNoticeMessageIsRead(baseDataJson, new HttpBaseObserver<Boolean>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, Boolean entity) {
                LogUtil.d(TAG, "获取" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getNoticeMessageIsReadSuccess(isSuccess, is_intranet, entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "获取" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getNoticeMessageIsReadFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
