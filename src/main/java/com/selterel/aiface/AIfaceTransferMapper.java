/*
 * Kotlin Function1 adapter: invoke casts its argument to TransferState and returns
 * AIfaceProcesser.logTransferState's result, and any other argument type throws
 * ClassCastException.
 */
package com.selterel.aiface;

import com.tencent.cos.xml.transfer.TransferState;

import kotlin.jvm.functions.Function1;

public final class AIfaceTransferMapper implements Function1 {

   public AIfaceTransferMapper() {
   }

   @Override
   public final Object invoke(Object p1) {
      return AIfaceProcesser.logTransferState((TransferState)p1);
   }

   public AIfaceTransferMapper(int i) {
   }
}
