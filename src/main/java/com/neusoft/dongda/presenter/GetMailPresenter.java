/*
 * Fetches a MailEntity through GetHomeModel and reports it to an IGetMailView. Errors carry their
 * code and message to getMailFail, and the caller's type is echoed on both paths.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.entity.MailEntity;
import com.neusoft.dongda.model.net.HttpBaseObserver;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetMailView;
import com.neusoft.dongda.util.log.LogUtil;

/** 表示层，接收Model返回的数据，调用View层显示
 *
 */

public class GetMailPresenter extends BasePresenter<IGetMailView> {

  private static final String TAG = "GetMailPresenter";
  private GetHomeModel mGetHomeModel;

  public GetMailPresenter(IGetMailView view) {
    super(view);
    mGetHomeModel = GetHomeModel.getInstance();
  }

  /**
   * mIView must be set at call time, because its life subject scopes the request.
   */
  public void getMail(String json,final int type) {
    mGetHomeModel.getMail(json, new HttpBaseObserver<MailEntity>() {
      @Override
      public void onNext(boolean isSuccess, boolean is_intranet,MailEntity entity) {
        LogUtil.d(TAG, "getMail"+isSuccess+"success");
        // Any onNext reply reaches getMailSuccess, since isSuccess is only logged; a null view
        // drops it.
        if (mIView != null) {
          mIView.getMailSuccess(entity,type);
        }
      }
      @Override
      public void onError(int code, String errorMsg) {
        LogUtil.d(TAG, "getMail"+errorMsg+"failed");
        if (mIView != null) {
          mIView.getMailFail(code, errorMsg,type);
        }
      }
    }, mIView.getLifeSubject());
  }
}
