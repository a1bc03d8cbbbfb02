/*
 * Redraws the activity's whole template list each time the flow emits a pair.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import kotlinx.coroutines.flow.FlowCollector

 class AdapterRefreshCollector(
    private val activity: TemplateWheelActivity
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        refreshAdapter(value)
    }

    private suspend fun refreshAdapter(pair: Pair<Int, Int>) {
        // runCatching discards any exception the refresh throws, so a failed redraw never cancels
        // the collecting coroutine.
        runCatching {
            activity.adapter?.notifyDataSetChanged()
        }
    }
}
