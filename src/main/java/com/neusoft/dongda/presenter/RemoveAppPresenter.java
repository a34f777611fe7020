/*
 * Sends an app-removal request through the shared GetHomeModel and reports the result to an
 * IRemoveAppView. The request JSON goes to the model unchanged, with an HttpBaseObserver<String>
 * and the view's life subject. onNext is split on isSuccess in the same way as ModifyPwdPresenter.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IRemoveAppView;
import com.neusoft.dongda.util.log.LogUtil;

public class RemoveAppPresenter extends BasePresenter<IRemoveAppView> {

    private static final String TAG = RemoveAppPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public RemoveAppPresenter(IRemoveAppView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void removeApp(String baseDataJson, int msgId) {
        mGetHomeModel.removeApp(baseDataJson, new HttpBaseObserver<String>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, String message) {
                LogUtil.d(TAG, "removeApp" + isSuccess + "success");
                // With isSuccess true, the returned message goes to removeAppSuccess. With it
                // false, the same message goes to removeAppFail with code 0, so a present view
                // gets exactly one callback per response. A null mIView gets neither.
                if (mIView != null && isSuccess) {
                    mIView.removeAppSuccess(message, msgId);
                } else if (mIView != null) {
                    mIView.removeAppFail(0, message, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "removeApp" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.removeAppFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }

}
