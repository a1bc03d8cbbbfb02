/*
 * Kotlin Function0 whose invoke() returns RemoteConfigAccessor.readTemplateApiCacheOpen(), boxed
 * as Object; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.config;

import kotlin.jvm.functions.Function0;

public final class TemplateApiCacheSupplier implements Function0 {

  public TemplateApiCacheSupplier() {
  }

  @Override
  public final Object invoke() {
    return RemoteConfigAccessor.readTemplateApiCacheOpen();
  }

  public TemplateApiCacheSupplier(int i) {
  }
}
