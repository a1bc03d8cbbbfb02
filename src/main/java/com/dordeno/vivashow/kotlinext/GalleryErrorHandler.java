/*
 * A Function1 that casts its argument to Throwable, passes it to GalleryExtKt.logSaveError and
 * returns Unit.INSTANCE; the int constructor argument is ignored.
 */
package com.dordeno.vivashow.kotlinext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GalleryErrorHandler implements Function1<Object, Object> {
    public GalleryErrorHandler() {}

    @Override
    public final Object invoke(Object error) {
        GalleryExtKt.logSaveError((Throwable) error);
        return Unit.INSTANCE;
    }

    public GalleryErrorHandler(int i) {}
}
