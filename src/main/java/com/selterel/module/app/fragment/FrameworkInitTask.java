/*
 * Runnable whose run starts the ad-id SDK through RouterAppNoLazyFramework; the int constructor
 * ignores its argument.
 */
package com.selterel.module.app.fragment;

public final class FrameworkInitTask implements Runnable {
  public FrameworkInitTask() {
  }

  public FrameworkInitTask(int i) {
  }

  @Override
  public final void run() {
    RouterAppNoLazyFramework.initAdIdSdk();
  }
}
