/*
 * Declares an ad loader with request and release. A nested listener covers load notice, readiness,
 * showing with a completion callback, preloading by id, and skipping.
 */
package com.privatra.lite.video.editor.ad;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface AdLoader {

    interface AdLoadListener {
        void onLoaded();

        boolean isReady();

        void showAd(@NotNull String id, @NotNull Function0<Unit> callback);

        void preload(@NotNull String id);

        void skip();
    }

    void request();

    void release();
}
