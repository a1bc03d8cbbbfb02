/*
 * Immutable result event that pairs an int state with a template image URL. The URL may be null,
 * as its annotations say. Both values are fixed at construction.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class ValmeVikResultEvent implements Serializable {
   private final int resultState;

   @Nullable
   private final String templateImgUrl;

   public ValmeVikResultEvent(@Nullable String templateImgUrl, int resultState) {
      this.templateImgUrl = templateImgUrl;
      this.resultState = resultState;
   }

   public final int getResultState() {
      return this.resultState;
   }

   @Nullable
   public final String getTemplateImgUrl() {
      return this.templateImgUrl;
   }
}
