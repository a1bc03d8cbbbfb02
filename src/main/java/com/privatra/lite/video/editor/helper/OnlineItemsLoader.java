package com.privatra.lite.video.editor.helper;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter for OnlineTimeManager.INSTANCE.loadOnlineItems(). The int constructor argument is
 * ignored.
 */
public final class OnlineItemsLoader implements Function0 {

    public OnlineItemsLoader() {
    }

    public OnlineItemsLoader(int i) {
    }

    @Override
    public final Object invoke() {
        return OnlineTimeManager.INSTANCE.loadOnlineItems();
    }
}
