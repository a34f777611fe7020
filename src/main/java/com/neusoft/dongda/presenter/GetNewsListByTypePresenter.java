/*
 * Requests a NewsEntity through GetHomeModel and passes it to an IGetNewsListByTypeView, or hands
 * the error code and message to the fail callback. The caller's type is returned unchanged so the
 * view can match each answer to its request.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetNewsListByTypeView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetNewsListByTypePresenter extends BasePresenter<IGetNewsListByTypeView> {

  private static final String TAG = "GetNewsListByTypePresenter";
  private GetHomeModel mGetHomeModel;

  public GetNewsListByTypePresenter(IGetNewsListByTypeView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * The json body goes to the model as given; mIView must be non-null here, since its life subject
   * is read.
   */
  public void getNewsListByType(String json,final int type) {
    mGetHomeModel.getNewsListByType(json, new HttpBaseObserver<NewsEntity>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,NewsEntity entity) {
        LogUtil.d(TAG, "getNewsListByType"+isSuccess+"success");
        // isSuccess is only logged; every onNext reply goes to the success callback.
        if (mIView != null) {
          mIView.getNewsListByTypeSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "获取"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getNewsListByTypeFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
