/*
 * Requests home banner items through GetHomeModel and passes the list or the error to an
 * IGetHomeBannerView. The caller's type is returned with each result so the view can tell which
 * call answered.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.HomeBannerEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetHomeBannerView;
import com.neusoft.dongda.util.log.LogUtil;

import java.util.List;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetHomeBannerPresenter extends BasePresenter<IGetHomeBannerView> {

  private static final String TAG = "GetHomeBannerPresenter";
  private GetHomeModel mGetHomeModel;

  public GetHomeBannerPresenter(IGetHomeBannerView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * The view must be non-null when this runs, because its life subject is taken here to bind the
   * request.
   */
  public void getHomeBanner(String json,final int type) {
    mGetHomeModel.getHomeBanner(json, new HttpBaseObserver<List<HomeBannerEntity>>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,List<HomeBannerEntity> entity) {
        LogUtil.d(TAG, "getHomeBanner"+isSuccess+"success");
        // isSuccess is only logged; if mIView has become null, the result is dropped.
        if (mIView != null) {
          mIView.getHomeBannerSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        // The error code and message reach getHomeBannerFail exactly as the model supplied them.
        LogUtil.d(TAG, "getHomeBanner"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getHomeBannerFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
