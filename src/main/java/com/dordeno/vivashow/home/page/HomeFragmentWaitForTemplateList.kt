package com.dordeno.vivashow.home.page

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Polls every 500 ms until the "for you" template list has its model ready, then emits once.
internal suspend fun FlowCollector<Boolean>.waitForTemplateListReady(fragment: HomeFragment) {
    while (true) {
        // Any null step (no adapter, no cached fragment, or another type) counts as not ready; no
        // timeout ends this loop.
        val child = fragment.viewPagerTemplateAdapter
            ?.getCachedFragment(HomeFragment.ForYouTagIndex)
            ?.get()
            ?.let { it as? FragmentWrapPage }
            ?.getViewpagerAdapterFragment() as? FragmentTemplateList
        if (child?.isModelInit() == true) break
        delay(500)
    }
    emit(true)
}
