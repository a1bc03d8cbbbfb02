/*
 * Monitor key-value event listener that forwards each event name and its map unchanged to
 * RouterAppNoLazyFramework.reportKvEvent; the int constructor ignores its argument.
 */
package com.selterel.module.app.fragment;

import monitor2.MonitorReporter;

import java.util.HashMap;

public final class KvEventCallback implements MonitorReporter.KVEventListener {
  public KvEventCallback() {
  }

  public KvEventCallback(int i) {
  }

  @Override
  public final void onKVEvent(String str, HashMap hashMap) {
    RouterAppNoLazyFramework.reportKvEvent(str, hashMap);
  }
}
