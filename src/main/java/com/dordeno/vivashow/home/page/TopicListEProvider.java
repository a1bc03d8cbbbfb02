package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class TopicListEProvider implements Function0 {
    public TopicListEProvider() {}

    @Override
    public final Object invoke() {
        return TopicListActivity.getAdManager();
    }

    public TopicListEProvider(int i) {}
}
