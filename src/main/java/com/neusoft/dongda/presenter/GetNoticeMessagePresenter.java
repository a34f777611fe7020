/*
 * Requests the notice list through the shared GetHomeModel and reports it to an
 * INoticeMessageListView. Both public methods give the model the same request JSON, an
 * HttpBaseObserver and the view's life subject. They route results to the same pair of view
 * callbacks. No state is kept between calls, so each call is an independent request whose result
 * comes back tagged with the caller's msgId.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.NoticeMessageEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.INoticeMessageListView;
import com.neusoft.dongda.util.log.LogUtil;

public class GetNoticeMessagePresenter extends BasePresenter<INoticeMessageListView> {

    private static final String TAG = GetNoticeMessagePresenter.class.getSimpleName();

    /**
     * Set once in the constructor from GetHomeModel.getInstance(). Every request in this class
     * goes through it.
     */
    private GetHomeModel mGetHomeModel;

    public GetNoticeMessagePresenter(INoticeMessageListView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    /**
     * 获取通知公告信息
     */
    public void getNoticeMessageList(String baseDataJson, int msgId) {
        mGetHomeModel.getNoticeMessageList(baseDataJson, new HttpBaseObserver<NoticeMessageEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, NoticeMessageEntity entity) {
                LogUtil.d(TAG, "获取" + isSuccess + "success");
                // Only the entity reaches the view; isSuccess is logged and is_intranet is dropped.
                if (mIView != null) {
                    mIView.getNoticeMessageListSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure, the code and message from the observer are handed on unchanged,
                // together with msgId.
                LogUtil.d(TAG, "获取" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getNoticeMessageListFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }

    /**
     * This calls the model's getNoticeMessageList and answers through getNoticeMessageListSuccess
     * or getNoticeMessageListFail, exactly as getNoticeMessageList does. A view can tell the two
     * results apart only by the msgId it passed in.
     */
    public void getNoticeMessageIsRead(String baseDataJson, int msgId) {
        mGetHomeModel.getNoticeMessageList(baseDataJson, new HttpBaseObserver<NoticeMessageEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, NoticeMessageEntity entity) {
                LogUtil.d(TAG, "获取" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getNoticeMessageListSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "获取" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getNoticeMessageListFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }

}
