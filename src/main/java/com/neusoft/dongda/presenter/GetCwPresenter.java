/*
 * Fetches a CwEntity through GetHomeModel and routes it to an IGetCwlView. A reply goes to
 * getCwSuccess, and an error's code and message go to getCwFail, with type echoed in both.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.CwEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetCwlView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetCwPresenter extends BasePresenter<IGetCwlView> {

  private static final String TAG = "GetCwPresenter";
  private GetHomeModel mGetHomeModel;

  public GetCwPresenter(IGetCwlView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * Needs a non-null view at call time, because its life subject scopes the request.
   */
  public void getCw(String json,final int type) {
    mGetHomeModel.getCw(json, new HttpBaseObserver<CwEntity>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,CwEntity entity) {
        LogUtil.d(TAG, "getCw"+isSuccess+"success");
        // Every onNext reply, whatever isSuccess holds, goes to the success callback.
        if (mIView != null) {
          mIView.getCwSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "getCw"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getCwFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
