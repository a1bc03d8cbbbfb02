/*
 * Suspends for 200 ms, then sets up the fragment's player, cover and title, in that order.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.delay

suspend fun initAfterDelay(fragment: TemplateMastEditorFragment) {
    delay(200)
    fragment.addPlayer()
    fragment.initCover()
    fragment.initTitle()

    // The view holder must be non-null by now, or this throws.
    fragment.normalViewHolder!!.showLoadingAnimation(8)
}
