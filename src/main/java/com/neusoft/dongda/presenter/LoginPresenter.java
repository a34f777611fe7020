/*
 * Sends a login request built from the caller's JSON through the shared GetHomeModel. It relays
 * the UserEntity, or the error code and message, to an ILoginView with msgId. The view's life
 * subject is passed to the model alongside the observer, and each callback checks mIView for null
 * before reporting.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.UserEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.ILoginView;
import com.neusoft.dongda.util.log.LogUtil;

public class LoginPresenter extends BasePresenter<ILoginView> {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public LoginPresenter(ILoginView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void login(String baseDataJson, int msgId) {
        mGetHomeModel.login(baseDataJson, new HttpBaseObserver<UserEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, UserEntity entity) {
                // loginSuccess is called whenever onNext runs, whatever isSuccess holds. Only
                // onError leads to loginFail.
                LogUtil.d(TAG, "login:" + isSuccess + "success");
                if (mIView != null) {
                    mIView.loginSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "login:" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.loginFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
