/*
 * Error listener for ErrorResponseInterceptor that hands each failed request's URL, error code and
 * message straight to RouterAppNoLazyFramework.reportNetworkError; neither constructor keeps any
 * state.
 */
package com.selterel.module.app.fragment;

import app.api.ErrorResponseInterceptor;

public final class ReportCallbackForwarder implements ErrorResponseInterceptor.ErrorListener {
  public ReportCallbackForwarder() {
  }

  public ReportCallbackForwarder(int i) {
  }

  @Override
  public final void onError(String reqUrl, int errCode, String errMsg) {
    RouterAppNoLazyFramework.reportNetworkError(reqUrl, errCode, errMsg);
  }
}
