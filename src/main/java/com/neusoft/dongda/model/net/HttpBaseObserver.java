/*
 * Adapts an RxJava Observer of HttpBaseResult into two abstract callbacks: the unpacked success
 * flag, intranet flag and payload, or an error code and message. Every Throwable is mapped through
 * ExceptionHandler before it reaches the code-and-message callback.
 */
package com.neusoft.dongda.model.net;

import com.neusoft.dongda.model.entity.res.HttpBaseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一网络请求结果观察者
 */

public abstract class HttpBaseObserver<T> implements Observer<HttpBaseResult<T>> {
  /**
   * Subscription and completion are ignored, so no Disposable is kept for cancelling the request.
   */
  @Override
  public void onSubscribe(Disposable d) {
  }
  @Override
  public void onError(Throwable e) {
    // Only Exception subtypes go through ExceptionHandler; an Error is wrapped with the UNKNOWN
    // code instead.
    if (e instanceof Exception) {
      //访问获得对应的Exception
      ExceptionHandler.ResponseThrowable error = ExceptionHandler.handleException(e);
      //将Throwable和对应的状态码返回
      onError(error.code, error.message);
    }else {
      //将错误统一标识为未知错误
      ExceptionHandler.ResponseThrowable error = new ExceptionHandler.ResponseThrowable(e, ExceptionHandler.UNKNOWN);
      //将Throwable和未知错误的状态码返回
      onError(error.code, error.message);
    }
  }
  @Override
  public void onNext(HttpBaseResult<T> value) {
    // isSuccess() fills the first argument and getMessage() supplies the T payload.
    onNext(value.isSuccess(),value.is_intranet(),value.getMessage());
  }
  /**
   * 返回成功
   */
  public abstract void onNext(boolean isSuccess, boolean is_intranet, T t);
  @Override
  public void onComplete() {
  }
  /**
   * 返回失败
   */
  public abstract void onError(int code, String msg);
}
