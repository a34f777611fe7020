/*
 * Sends a password change through the shared GetHomeModel and reports the outcome to an
 * IModifyPwdView. Unlike the list presenters, it checks isSuccess itself, so a delivered response
 * can still end in the failure callback.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IModifyPwdView;
import com.neusoft.dongda.util.log.LogUtil;

public class ModifyPwdPresenter extends BasePresenter<IModifyPwdView> {

    private static final String TAG = ModifyPwdPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public ModifyPwdPresenter(IModifyPwdView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void modifyPwd(String baseDataJson, int msgId) {
        mGetHomeModel.modifyPwd(baseDataJson, new HttpBaseObserver<String>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, String message) {
                LogUtil.d(TAG, "modifyPwd" + isSuccess + "success");
                // For example, onNext with isSuccess false and message m leads to modifyPwdFail(0,
                // m, msgId). Code 0 with the returned message marks a failure reported inside the
                // response, while onError forwards the observer's own code.
                if (mIView != null && isSuccess) {
                    mIView.modifyPwdSuccess(message, msgId);
                } else if (mIView != null) {
                    mIView.modifyPwdFail(0, message, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "modifyPwd" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.modifyPwdFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
