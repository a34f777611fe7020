/*
 * Sends four JSON requests, one key exchange and three token calls, through GetHomeModel and
 * reports each result to an IRequestView. Each public method wraps the caller's JSON string in a
 * UTF-8 request body. It hands that body to the model with an anonymous RxJava Observer and the
 * view's lifecycle subject, then returns. The observer turns the response body into a string for
 * requestSuccess, or turns any failure into a code and message for requestFail. The caller's type
 * value is passed unchanged into both callbacks, so one view can tell apart several requests that
 * share these methods.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.ExceptionHandler;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IRequestView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SchoolCardPresenter  extends BasePresenter<IRequestView> {

    private static final String TAG = SchoolCardPresenter.class.getSimpleName();


    /**
     * Model instance taken from GetHomeModel.getInstance() once in the constructor; every request
     * method in this class delegates to it.
     */
    private GetHomeModel mGetHomeModel;

    public SchoolCardPresenter(IRequestView IView) {
        super(IView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    /**
     * Posts postParms unchanged as the body of the key-exchange call, and nothing here checks the
     * JSON. type is final because the anonymous observer captures it and echoes it back in
     * requestSuccess or requestFail.
     */
    public void exchangeSecretkey(final String postParms, final int type) {
        // The charset=utf-8 media type makes OkHttp encode postParms as UTF-8 bytes, so non-ASCII
        // characters keep their values.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),postParms);
        // The view's lifecycle subject goes to the model along with the observer. onSubscribe and
        // onComplete do nothing, so only onNext and onError reach the view.
        mGetHomeModel.exchangeSecretkey( body,new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string = null;
                try {
                    // ResponseBody.string() reads the whole body into memory and closes it, so it
                    // can be called only once per response.
                    string = value.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure goes through this observer's own onError, so the view
                    // receives requestFail with a mapped code. The return stops a null string from
                    // reaching requestSuccess.
                    onError(e);
                    return;
                }
                mIView.requestSuccess(string, type);
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions go through ExceptionHandler.handleException for a code and message.
                // Any other Throwable, such as an Error, is wrapped with the UNKNOWN code, so both
                // branches end in requestFail with this call's type.
                if (e instanceof Exception){
                    ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }else {
                    ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }
            }

            @Override
            public void onComplete() {

            }
        },mIView.getLifeSubject());
    }
    /**
     * Same flow as exchangeSecretkey, but the body goes to the model's data-token call.
     */
    public void getAlipayDataToken(final String postParms, final int type) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postParms);
        mGetHomeModel.getAlipayDataToken( body,new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string = null;
                try {
                    string = value.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                    return;
                }
                mIView.requestSuccess(string, type);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof Exception){
                    ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }else {
                    ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }
            }

            @Override
            public void onComplete() {

            }

        },mIView.getLifeSubject());
    }
    /**
     * Access-token request with the same body construction, string extraction and error mapping as
     * above; only the model call differs.
     */
    public void getAlipayAccessToken(final String postParms, final int type) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postParms);
        mGetHomeModel.getAlipayAccessToken( body,new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string = null;
                try {
                    string = value.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                    return;
                }
                mIView.requestSuccess(string, type);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof Exception){
                    ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }else {
                    ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }
            }

            @Override
            public void onComplete() {

            }
        },mIView.getLifeSubject());
    }
    /**
     * Refresh variant of the access-token request. The caller supplies whatever JSON the refresh
     * call expects, and results return through the same callbacks tagged with type.
     */
    public void getRefreshAlipayAccessToken(final String postParms, final int type) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postParms);
        mGetHomeModel.getRefreshAlipayAccessToken( body,new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string = null;
                try {
                    string = value.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                    return;
                }
                mIView.requestSuccess(string, type);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof Exception){
                    ExceptionHandler.ResponseThrowable responseThrowable = ExceptionHandler.handleException(e);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }else {
                    ExceptionHandler.ResponseThrowable responseThrowable = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
                    mIView.requestFail( responseThrowable.code, responseThrowable.message, type);
                }
            }

            @Override
            public void onComplete() {

            }
        },mIView.getLifeSubject());
    }

}
