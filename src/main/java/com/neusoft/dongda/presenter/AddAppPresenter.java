/*
 * Sends an add-app request through GetHomeModel and reports the outcome to an IAddAppView. The
 * observer turns a reply with isSuccess true into addAppSuccess. A refused reply or a transport
 * error goes to addAppFail, and the caller's type is echoed each time.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IAddAppView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class AddAppPresenter extends BasePresenter<IAddAppView> {

  private static final String TAG = "AddAppPresenter";

  private GetHomeModel mGetHomeModel;

  public AddAppPresenter(IAddAppView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * The view must be non-null when this runs, because getLifeSubject is called on it while
   * building the request.
   */
  public void addApp(String json,final int type) {
    mGetHomeModel.addApp(json, new HttpBaseObserver<String>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,String entity) {
        LogUtil.d(TAG, "addApp"+isSuccess+"success");
        // A reply with isSuccess false is not treated as an error: isSuccess=false with entity "x"
        // gives addAppFail(0, "x", type).
        if (mIView != null && isSuccess) {
          mIView.addAppSuccess(entity,type);
        } else if (mIView != null) {
          mIView.addAppFail(0, entity, type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "addApp"+errorMsg+"failed");
        if (mIView != null) {
          mIView.addAppFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
