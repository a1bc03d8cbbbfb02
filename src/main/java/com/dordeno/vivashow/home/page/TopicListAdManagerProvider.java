/*
 * Adapts the topic list's ad manager to a Kotlin no-argument function: each invoke reads
 * TopicListActivity.getAdManager again.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class TopicListAdManagerProvider implements Function0 {
    public TopicListAdManagerProvider() {}

    @Override
    public final Object invoke() {
        return TopicListActivity.getAdManager();
    }

    public TopicListAdManagerProvider(int i) {}
}
