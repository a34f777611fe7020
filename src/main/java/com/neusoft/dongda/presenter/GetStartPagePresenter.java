/*
 * Requests start-page data through the shared GetHomeModel and hands the raw response text to an
 * IGetStartPageView. Unlike the entity-based presenters, it subscribes a plain RxJava
 * Observer<ResponseBody>. onNext reads the body into a String and reports success. A read failure
 * and any stream error both end in onError, which turns the Throwable into a code and message for
 * getStartPageFail. onSubscribe and onComplete do nothing.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.ExceptionHandler;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IGetStartPageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class GetStartPagePresenter extends BasePresenter<IGetStartPageView> {

    private static final String TAG = GetStartPagePresenter.class.getSimpleName();

    private GetHomeModel mGetHomeModel;

    public GetStartPagePresenter(IGetStartPageView iView) {
        super(iView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    public void getStartPageData(String baseDataJson, int msgId) {
        mGetHomeModel.getStartPageData(baseDataJson, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                String result = null;
                try {
                    // string() reads and consumes the whole body. A failed read is reported as a
                    // failure.
                    result = responseBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Calling this observer's own onError sends a read failure down the same path
                    // as a network error. The return keeps getStartPageSuccess from being called
                    // with a null result.
                    onError(e);
                    return;
                }
                mIView.getStartPageSuccess(result, msgId);
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions are mapped by ExceptionHandler.handleException. Any other Throwable,
                // such as an Error, is wrapped with ExceptionHandler.UNKNOWN as its code.
                if (e instanceof Exception) {
                    //访问获得对应的Exception
                    ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
                    mIView.getStartPageFail(responseThrowable.code, responseThrowable.message, msgId);
                } else {
                    //将Throwable 和 未知错误的status code返回
                    ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
                    mIView.getStartPageFail(responseThrowable.code, responseThrowable.message, msgId);

                }
            }

            @Override
            public void onComplete() {

            }
        }, mIView.getLifeSubject());
    }

}
