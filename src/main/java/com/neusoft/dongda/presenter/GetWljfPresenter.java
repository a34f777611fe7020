/*
 * Fetches Wljf data through the shared GetHomeModel and passes the WljfEntity, or the error code
 * and message, to an IGetWljfView with the caller's msgId. mIView is dereferenced when getWljf
 * starts, to get the life subject handed to the model, so the view must be non-null then. The
 * callbacks check it again before each use.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.WljfEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetWljfView;
import com.neusoft.dongda.util.log.LogUtil;

public class GetWljfPresenter extends BasePresenter<IGetWljfView> {

    private static final String TAG = GetWljfPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetWljfPresenter(IGetWljfView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getWljf(String baseDataJson, int msgId) {
        mGetHomeModel.getWljf(baseDataJson, new HttpBaseObserver<WljfEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, WljfEntity entity) {
                // The success callback fires on every onNext. isSuccess only appears in the log.
                LogUtil.d(TAG, "getWljf" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getWljfSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "getWljf" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getWljfFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
