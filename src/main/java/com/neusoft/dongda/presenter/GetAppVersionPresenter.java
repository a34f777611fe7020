/*
 * Asks GetHomeModel for app version data and passes the list or the failure to an
 * IGetAppVersionView. The caller's type rides through unchanged to both callbacks.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.GetAppVersionEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetAppVersionView;
import com.neusoft.dongda.util.log.LogUtil;

import java.util.List;

public class GetAppVersionPresenter extends BasePresenter<IGetAppVersionView> {

  private static final String TAG = "GetAppVersionPresenter";
  private GetHomeModel mGetHomeModel;

  public GetAppVersionPresenter(IGetAppVersionView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * mIView is dereferenced here for its life subject, so it must be non-null when this is called;
   * the callbacks check it again before use.
   */
  public void getAppVersion(String json,final int type) {
    mGetHomeModel.getAppVersion(json, new HttpBaseObserver<List<GetAppVersionEntity>>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,List<GetAppVersionEntity> entity) {
        // Only logged: a reply with isSuccess false still goes to getAppVersionSuccess.
        LogUtil.d(TAG,"getAppVersion"+isSuccess);
        if (mIView != null) {
          mIView.getAppVersionSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        // Only the error text is logged; the code is passed on to the view.
        LogUtil.d(TAG, errorMsg);
        if (mIView != null) {
          mIView.getAppVersionFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
