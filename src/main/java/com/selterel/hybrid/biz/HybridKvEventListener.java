/*
 * OnLoadEventListener that forwards every KV event id and value map unchanged to
 * VidHybirdServiceImpl.reportKvEvent; the int constructor ignores its argument.
 */
package com.selterel.hybrid.biz;

import com.elnerex.mobile.h5api.provided.OnLoadEventListener;

import java.util.HashMap;

public final class HybridKvEventListener implements OnLoadEventListener {

   public HybridKvEventListener() {
   }

   @Override
   public final void onKVEvent(String eventId, HashMap value) {
      VidHybirdServiceImpl.reportKvEvent(eventId, value);
   }

   public HybridKvEventListener(int i) {
   }
}
