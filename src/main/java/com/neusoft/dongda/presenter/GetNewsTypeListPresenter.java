/*
 * Fetches the list of news types through GetHomeModel's getNewTypeList and forwards the list or
 * the error to an IGetNewsTypeListView. The caller's type is returned with either result.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.NewsTypeEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetNewsTypeListView;
import com.neusoft.dongda.util.log.LogUtil;

import java.util.List;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetNewsTypeListPresenter extends BasePresenter<IGetNewsTypeListView> {

  private static final String TAG = "GetNewsTypeListPresenter";
  private GetHomeModel mGetHomeModel;

  public GetNewsTypeListPresenter(IGetNewsTypeListView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * mIView must be non-null when this is called, because its life subject is taken here to bind
   * the request to the view.
   */
  public void getNewsTypeList(String json,final int type) {
    mGetHomeModel.getNewTypeList(json, new HttpBaseObserver<List<NewsTypeEntity>>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,List<NewsTypeEntity> entity) {
        LogUtil.d(TAG, "getNewsTypeList"+isSuccess+"success");
        if (mIView != null) {
          // isSuccess is logged but not checked: a reply reaches the success callback even when it
          // is false, and is dropped if mIView is null.
          mIView.getNewsTypeListSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        // Only the message is logged; the code and message go to the view unchanged.
        LogUtil.d(TAG, "获取"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getNewsTypeListFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
