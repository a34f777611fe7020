/*
 * Requests a BsdtEntity through GetHomeModel and reports it to an IGetBsdtView. The success path
 * and the error path each carry the caller's type back.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.BsdtEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetBsdtView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetBsdtPresenter extends BasePresenter<IGetBsdtView> {

  private static final String TAG = "GetBsdtPresenter";
  private GetHomeModel mGetHomeModel;

  public GetBsdtPresenter(IGetBsdtView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * Binds the request to mIView's life subject, which is read at call time, so the view must be
   * non-null; json is passed to the model as given.
   */
  public void getBsdt(String json,final int type) {
    mGetHomeModel.getBsdt(json, new HttpBaseObserver<BsdtEntity>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,BsdtEntity entity) {
        LogUtil.d(TAG, "getBsdt"+isSuccess+"success");
        // The null check drops a reply that arrives after mIView has become null; isSuccess is
        // logged but not tested.
        if (mIView != null) {
          mIView.getBsdtSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "getBsdt"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getBsdtFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
