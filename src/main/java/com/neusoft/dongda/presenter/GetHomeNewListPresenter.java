/*
 * Fetches a HomeNewListEntity through GetHomeModel and forwards it to an IGetHomeNewListView. If
 * the request fails, the error code and message go to the fail callback instead, and type comes
 * back unchanged either way.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.HomeNewListEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetHomeNewListView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetHomeNewListPresenter extends BasePresenter<IGetHomeNewListView> {

  private static final String TAG = "GetHomeNewListPresenter";
  private GetHomeModel mGetHomeModel;

  public GetHomeNewListPresenter(IGetHomeNewListView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * Reads the view's life subject to scope the request, so mIView must be non-null when this is
   * called.
   */
  public void getHomeNewList(String json,final int type) {
    mGetHomeModel.getHomeNewList(json, new HttpBaseObserver<HomeNewListEntity>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,HomeNewListEntity entity) {
        LogUtil.d(TAG, "获取"+isSuccess+"success");
        // The reply goes to the success callback whether or not isSuccess is true; if mIView has
        // become null, the reply is dropped.
        if (mIView != null) {
          mIView.getHomeNewListSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "获取"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getHomeNewListFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
