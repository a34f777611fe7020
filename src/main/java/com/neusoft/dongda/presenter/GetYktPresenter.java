/*
 * Fetches Ykt data from the shared GetHomeModel and forwards the YktEntity, or the error code and
 * message, to an IGetYktView. Each result is tagged with the caller's msgId. The presenter holds
 * no per-request state besides the model reference, so separate calls do not share results and
 * only msgId tells them apart.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.YktEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetYktView;
import com.neusoft.dongda.util.log.LogUtil;

public class GetYktPresenter extends BasePresenter<IGetYktView> {

    private static final String TAG = GetYktPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetYktPresenter(IGetYktView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getYkt(String baseDataJson, int msgId) {
        mGetHomeModel.getYkt(baseDataJson, new HttpBaseObserver<YktEntity>() {
            @Override
            public void onNext(boolean isSuccess, boolean is_intranet, YktEntity entity) {
                LogUtil.d(TAG, "getYkt" + isSuccess + "success");
                if (mIView != null) {
                    mIView.getYktSuccess(entity, msgId);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The failure path passes errorCode and errorMsg through unchanged. The log line
                // carries only the message.
                LogUtil.d(TAG, "getYkt" + errorMsg + "failed");
                if (mIView != null) {
                    mIView.getYktFail(errorCode, errorMsg, msgId);
                }
            }
        }, mIView.getLifeSubject());
    }

}
