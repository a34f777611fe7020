/*
 * Requests the app type list through GetHomeModel and forwards the result to an
 * IGetAppTypeListView. The caller's type is passed back so the view can match each answer to its
 * request.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.AppTypeEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetAppTypeListView;
import com.neusoft.dongda.util.log.LogUtil;

import java.util.List;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetAppTypeListPresenter extends BasePresenter<IGetAppTypeListView> {

  private static final String TAG = "GetAppTypeListPresenter";
  private GetHomeModel mGetHomeModel;

  public GetAppTypeListPresenter(IGetAppTypeListView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * Reads mIView's life subject while building the request, so the view must be set at call time.
   */
  public void getAppTypeList(String json,final int type) {
    mGetHomeModel.getAppTypeList(json, new HttpBaseObserver<List<AppTypeEntity>>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,List<AppTypeEntity> entity) {
        // isSuccess is neither logged nor checked: every onNext reply reaches the success
        // callback, and a null view drops it.
        if (mIView != null) {
          mIView.getAppTypeListSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "getAppTypeList"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getAppTypeListFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
