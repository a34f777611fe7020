/*
 * Requests SW data through the shared GetHomeModel via its getWS method. It relays the SWEntity,
 * or the error code and message, to an IGetSWView with the caller's msgId. Both observer callbacks
 * check mIView for null. The life subject is taken from the view when getWsList is called, so the
 * view must be set by then.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.SWEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetSWView;
import com.neusoft.dongda.util.log.LogUtil;

public class GetStatePresenter extends BasePresenter<IGetSWView> {

    private static final String TAG = GetStatePresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetStatePresenter(IGetSWView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getWsList(String baseDataJson, int msgId) {
        mGetHomeModel.getWS(baseDataJson, new HttpBaseObserver<SWEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, SWEntity entity) {
                // isSuccess and is_intranet are not passed on. getSWSuccess receives only the
                // entity.
                LogUtil.d(TAG, "getSW" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getSWSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "getSW" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getSWFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }
}
