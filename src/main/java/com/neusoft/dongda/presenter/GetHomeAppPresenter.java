/*
 * Loads the home app list through GetHomeModel, saves the reply's intranet flag to preferences,
 * and then hands the list to an IGetHomeAppView. Errors go to getHomeAppFail. It writes the same
 * "is_intranet" key in the same format as GetAppListPresenter, so whichever of the two replies
 * arrives last sets the stored value.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.HomeAppEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetHomeAppView;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;

import java.util.List;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetHomeAppPresenter extends BasePresenter<IGetHomeAppView> {

  private static final String TAG = "GetHomeAppPresenter";
  private GetHomeModel mGetHomeModel;

  public GetHomeAppPresenter(IGetHomeAppView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * mIView's life subject is read while building the request, so the view must be set; type is
   * returned unchanged.
   */
  public void getHomeApp(String json,final int type) {
    mGetHomeModel.getHomeApp(json, new HttpBaseObserver<List<HomeAppEntity>>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,List<HomeAppEntity> entity) {
        LogUtil.d(TAG, "获取"+isSuccess+"success");
        LogUtil.d(TAG, "getAppList"+is_intranet+"is_intranet");
        // Saved as "true" or "false" before the view is told, regardless of isSuccess.
        PreferenceUtil.putString(MyApplication.zcontext,"is_intranet",String.valueOf(is_intranet));
        if (mIView != null) {
          mIView.getHomeAppSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "获取"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getHomeAppFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
