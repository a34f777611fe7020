/*
 * Turns a file download's ResponseBody into a single boolean result and maps errors to a code and
 * message. The body is not read here, so the save outcome must be stored with setFileSaveSuccess
 * before onNext runs, or false is reported.
 */
package com.neusoft.dongda.model.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * 文件下载的结果观察者
 */

public abstract class HttpFileObserver implements Observer<ResponseBody> {
  /**
   * Starts false and changes only through setFileSaveSuccess.
   */
  private boolean isFileSaveSuccess;
  @Override
  public void onSubscribe(Disposable d) {
  }
  @Override
  public void onError(Throwable e) {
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
  public void onNext(ResponseBody value) {
    // The ResponseBody itself is ignored; only the stored flag is passed on.
    onNext(isFileSaveSuccess);
  }
  public void setFileSaveSuccess(boolean saveSuccess) {
    isFileSaveSuccess = saveSuccess;
  }
  /**
   * 返回成功
   */
  public abstract void onNext(boolean saveSuccess);
  @Override
  public void onComplete() {
  }
  /**
   * 返回失败
   */
  public abstract void onError(int code, String msg);
}
