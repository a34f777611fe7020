/*
 * Fetches the app list through GetHomeModel, records whether the reply came from the intranet, and
 * hands the list or the error to an IGetAppListView. The flag is saved before the view is called,
 * so the view's success handler can already read the new value.
 */
package com.neusoft.dongda.presenter;

import android.content.Context;

import com.neusoft.dongda.app.MyApplication;
import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.AppEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetAppListView;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.log.LogUtil;

import java.util.List;

public class GetAppListPresenter extends BasePresenter<IGetAppListView> {

  private static final String TAG = "GetAppListPresenter";
  private static Context mContext;
  private GetHomeModel mGetHomeModel;

  public static void init(Context context) {
    mContext = context;
  }
  public GetAppListPresenter(IGetAppListView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * mIView must be non-null when this is called, since its life subject is read to bind the
   * request; type comes back unchanged in either callback.
   */
  public void getAppList(String json,final int type) {
    mGetHomeModel.getAppList(json, new HttpBaseObserver<List<AppEntity>>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,List<AppEntity> entity) {
        LogUtil.d(TAG, "getAppList"+isSuccess+"success");
        LogUtil.d(TAG, "getAppList"+is_intranet+"is_intranet");
        // Stored as the text "true" or "false" under key "is_intranet"; isSuccess is only logged
        // and gates neither this write nor the success callback.
        PreferenceUtil.putString(MyApplication.zcontext,"is_intranet",String.valueOf(is_intranet));
        if (mIView != null) {
          mIView.getAppListSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "getAppList"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getAppListFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
