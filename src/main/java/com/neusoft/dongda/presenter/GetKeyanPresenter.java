/*
 * Requests a KeyanEntity through GetHomeModel's getKeYan and routes the outcome to an
 * IGetKeyanView. A reply goes to getKeyanSuccess and an error to getKeyanFail, with type passed
 * back in both.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.KeyanEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetKeyanView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetKeyanPresenter extends BasePresenter<IGetKeyanView> {

  private static final String TAG = "GetKeyanPresenter";
  private GetHomeModel mGetHomeModel;

  public GetKeyanPresenter(IGetKeyanView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * Calls the model method spelled getKeYan; mIView must be non-null here, since its life subject
   * is read.
   */
  public void getKeyan(String json,final int type) {
    mGetHomeModel.getKeYan(json, new HttpBaseObserver<KeyanEntity>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,KeyanEntity entity) {
        LogUtil.d(TAG, "getKeyan"+isSuccess+"success");
        // isSuccess is only logged; each onNext reply counts as a success for the view.
        if (mIView != null) {
          mIView.getKeyanSuccess(entity,type);
        }
      }

      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "getKeyan"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getKeyanFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
