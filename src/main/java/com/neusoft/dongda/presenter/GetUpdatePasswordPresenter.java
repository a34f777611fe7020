/*
 * Sends a password-update request through the shared GetHomeModel and reports the raw response
 * text to an IUpdatePasswordView. The model receives a plain RxJava Observer<ResponseBody> rather
 * than an HttpBaseObserver, so no entity is parsed here. onNext turns the body into a String for
 * getUpdatePasswordSuccess. Every failure, including a failed body read, ends in onError and then
 * getUpdatePasswordFail with a code and message.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.ExceptionHandler;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IUpdatePasswordView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 获取修改登录密码的接口
 */
public class GetUpdatePasswordPresenter extends BasePresenter<IUpdatePasswordView> {

    private static final String TAG = GetUpdatePasswordPresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetUpdatePasswordPresenter(IUpdatePasswordView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getUpdatePasswordData(String baseDataJson, int msgId) {
        mGetHomeModel.getUpdatePasswordData(baseDataJson, new Observer<ResponseBody>() {
            // The Disposable is not kept, so this class cannot cancel the request itself.
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                String result = null;
                try {
                    // string() consumes the body, so it is read once. A failed read is reported
                    // as a failure.
                    result = responseBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Routing the IOException through onError gives read failures the same code
                    // mapping as transport errors. The return stops the success callback from
                    // running.
                    onError(e);
                    return;
                }
                mIView.getUpdatePasswordSuccess(result, msgId);
            }

            @Override
            public void onError(Throwable e) {
                // Only Exception subclasses go to ExceptionHandler.handleException. Other
                // Throwables get the ExceptionHandler.UNKNOWN code, so the view receives a code
                // and message on both branches.
                if (e instanceof Exception) {
                    //访问获得对应的Exception
                    ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
                    mIView.getUpdatePasswordFail(responseThrowable.code, responseThrowable.message, msgId);
                } else {
                    //将Throwable 和 未知错误的status code返回
                    ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
                    mIView.getUpdatePasswordFail(responseThrowable.code, responseThrowable.message, msgId);

                }
            }

            @Override
            public void onComplete() {

            }
        }, mIView.getLifeSubject());
    }

}
