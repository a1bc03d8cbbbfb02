/*
 * Each emitted Int opens the payment screen, tagged "download_dialog" and carrying the current
 * template's ttid, if one is set. When the payment flow calls back, the template list is redrawn,
 * but only if the user is now pro.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import kotlinx.coroutines.flow.FlowCollector

 class ProPayCollector(
    private val activity: TemplateWheelActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        startPayment(value)
    }

    private suspend fun startPayment(requestCode: Int) {
        activity.payService?.startPayActivity(
            activity, "download_dialog", activity.currentTemplate?.ttid
        ) { refreshAdapterIfPro(activity) }
    }

    companion object {

        /**
         * A null payService compares unequal to true, so it counts as not pro and nothing is
         * redrawn.
         */
        fun refreshAdapterIfPro(activity: TemplateWheelActivity) {
            if (activity.payService?.isPro() == true) {
                activity.adapter?.notifyDataSetChanged()
            }
        }
    }
}
