/*
 * Fetches the OA list through the shared GetHomeModel and passes the result to an IGetOAView
 * together with the caller's msgId: the OAEntity on success, or the error code and message on
 * failure. The view's life subject is read when the request is made, so mIView must be non-null at
 * that point. The callbacks then check mIView for null before using it.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.OAEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetOAView;
import com.neusoft.dongda.util.log.LogUtil;

public class GetOAListPresenter extends BasePresenter<IGetOAView> {

    private static final String TAG = GetOAListPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetOAListPresenter(IGetOAView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getOAList(String baseDataJson, int msgId) {
        mGetHomeModel.getOAList(baseDataJson, new HttpBaseObserver<OAEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, OAEntity entity) {
                // isSuccess is only logged. The view receives the entity whether or not isSuccess
                // is true.
                LogUtil.d(TAG, "getOAList" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getOAListSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "getOAList" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getOAListFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
