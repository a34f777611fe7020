/*
 * Unwraps an HttpResult into its title and subjects payload for the abstract success callback, and
 * routes failures through ExceptionHandler into a code and message.
 */
package com.neusoft.dongda.model.net;

import com.neusoft.dongda.model.entity.res.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 后台返回结果观察者
 */

public abstract class HttpObserver<T> implements Observer<HttpResult<T>> {

  @Override
  public void onSubscribe(Disposable d) {
  }
  @Override
  public void onError(Throwable e) {
    // Throwables that are not Exception subtypes skip ExceptionHandler and get the UNKNOWN code.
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
  public void onNext(HttpResult<T> value) {
    // No success check is made here, so every emitted result reaches onNext whatever its content.
    onNext(value.getTitle(),value.getSubjects());
  }
  /**
   * 返回成功
   */
  public abstract void onNext(String title, T subjects);
  @Override
  public void onComplete() {
  }
  /**
   * 返回失败
   */
  public abstract void onError(int code, String msg);
}
