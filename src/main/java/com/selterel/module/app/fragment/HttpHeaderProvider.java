/*
 * Supplies an HTTP header string by returning RouterAppNoLazyFramework's page-recorder header on
 * every call; both constructors do nothing.
 */
package com.selterel.module.app.fragment;

public final class HttpHeaderProvider
    implements app.net.callback.HttpHeaderProvider {
  public HttpHeaderProvider() {
  }

  public HttpHeaderProvider(int i) {
  }

  @Override
  public final String getStringForHttpHeader() {
    return RouterAppNoLazyFramework.getPageRecorderHeader();
  }
}
