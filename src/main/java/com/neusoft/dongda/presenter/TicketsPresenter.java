/*
 * Issues two ticket requests through GetHomeModel and reports each raw response to an
 * IRequestView. getTicketsOne sends a username and password; getTicketsTwo sends a TGT value
 * together with a fixed service address. Both use the same anonymous Observer: the body text goes
 * to requestSuccess, and any failure is mapped to a code and message for requestFail, tagged with
 * the caller's type. The view's lifecycle subject travels with each call to the model.
 */
package com.neusoft.dongda.presenter;

import com.neusoft.dongda.model.GetHomeModel;
import com.neusoft.dongda.model.net.ExceptionHandler;
import com.neusoft.dongda.presenter.base.BasePresenter;
import com.neusoft.dongda.presenter.iview.IRequestView;
import com.neusoft.dongda.util.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class TicketsPresenter extends BasePresenter<IRequestView> {

    private static final String TAG = TicketsPresenter.class.getSimpleName();


    /**
     * Model instance taken from GetHomeModel.getInstance() in the constructor and used by both
     * request methods.
     */
    private GetHomeModel mGetHomeModel;

    public TicketsPresenter(IRequestView IView) {
        super(IView);
        mGetHomeModel = GetHomeModel.getInstance();
    }

    /**
     * Credentials go to the model as separate arguments; building them into a request happens
     * there, not in this class.
     */
    public void getTicketsOne(String username, String password, final int type) {
        mGetHomeModel.getTicketsOne(username, password,new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String string = null;
                try {
                    // string() consumes and closes the body. A read failure is sent through
                    // onError, so the view gets requestFail rather than a null success.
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
                // Exceptions are mapped by ExceptionHandler, and any other Throwable gets the
                // UNKNOWN code; both paths report this call's type.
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
    public void getTicketsTwo(String tgt, final int type) {
        // The service value is fixed here, so every getTicketsTwo call sends the same service
        // whatever the caller passes.
        String service = "https://tickets.example/";
        mGetHomeModel.getTicketsTwo(tgt, service,new Observer<ResponseBody>() {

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
     * Builds a form-style username=...&password=... string without URL encoding; only the username
     * is written to the log.
     */
    private String requestParmOne(String userCode,String passwordCode){
        String postParms = null;
        try {
            postParms = "username="+userCode+"&password="+passwordCode;

            LogUtil.d("requestParmOne:username="+userCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  postParms;
    }
    /**
     * Same shape for the TGT and service values; only the service is logged, never the TGT value.
     */
    private String requestParmTwo(String userCode,String url){
        String postParms = null;
        try {
            postParms = "TGT="+userCode+"&service="+url;

            LogUtil.d("requestParmTwo:service="+url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  postParms;
    }

}
