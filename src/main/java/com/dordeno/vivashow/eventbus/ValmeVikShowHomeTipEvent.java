/*
 * Immutable event that carries one int step value, fixed at construction and read through
 * getShowHomeTipStep.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public final class ValmeVikShowHomeTipEvent implements Serializable {

   private final int showHomeTipStep;

   public ValmeVikShowHomeTipEvent(int showHomeTipStep) {
      this.showHomeTipStep = showHomeTipStep;
   }

   public final int getShowHomeTipStep() {
      return this.showHomeTipStep;
   }
}
