/*
 * Fetches Zc data through the shared GetHomeModel and relays the ZcEntity, or the failure code and
 * message, to an IGetZcView along with msgId. getZc needs a non-null view when called, because it
 * reads the view's life subject for the model. The observer callbacks then skip the view if mIView
 * is null.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.ZcEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetZcView;
import com.neusoft.dongda.util.log.LogUtil;

public class GetZcPresenter extends BasePresenter<IGetZcView> {

    private static final String TAG = GetZcPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetZcPresenter(IGetZcView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getZc(String baseDataJson, int msgId) {
        mGetHomeModel.getZc(baseDataJson, new HttpBaseObserver<ZcEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, ZcEntity entity) {
                // is_intranet is ignored and isSuccess is only logged. getZcSuccess receives the
                // entity either way.
                LogUtil.d(TAG, "getZc" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getZcSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "getZc" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getZcFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
