/*
 * Mutable int box whose value is set at construction and changed through setValue.
 */
package com.dordeno.vivashow.eventbus;

public final class IntHolder {

   private int value;

   public IntHolder(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }
}
