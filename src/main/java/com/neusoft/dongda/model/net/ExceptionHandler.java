/*
 * Maps a request error to a ResponseThrowable that carries a numeric code and a message.
 * handleException tests the throwable's type in order and sets a fixed message for each known
 * kind. Anything else keeps code UNKNOWN and the text set by the constructor.
 */
package com.neusoft.dongda.model.net;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 将网络请求的异常转换为错误码和提示信息
 */
public class ExceptionHandler {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            // HttpException comes first, so a non-2xx status such as 404 becomes HTTP_ERROR with
            // the message 网络错误(404).
            ex = new ResponseThrowable(e, HTTP_ERROR);
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, SSL_ERROR);
            ex.message = "证书验证失败";
        } else {
            // Unknown kinds keep the constructor's text: the cause's getMessage, or the four
            // letters null when that message is null.
            ex = new ResponseThrowable(e, UNKNOWN);
        }
        return ex;
    }

    public static class ResponseThrowable extends Exception {
        public int code;
        /**
         * A separate field from Exception's message: getMessage() still returns the cause's
         * toString(), not this value.
         */
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            // A null throwable gives 未知错误.
            this.message = throwable == null ? "未知错误" : String.valueOf(throwable.getMessage());
        }
    }
}
