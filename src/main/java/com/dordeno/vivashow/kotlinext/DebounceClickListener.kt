/*
 * Wraps a click listener so that taps coming within two seconds of the last accepted tap are
 * dropped. lastClickTime is kept per instance, so one instance shared by several views throttles
 * them together.
 */
package com.dordeno.vivashow.kotlinext

import android.view.View
import java.util.Calendar

/**
 * 防抖点击监听，两次有效点击的间隔须大于DEBOUNCE_INTERVAL_MS
 * */
open class DebounceClickListener(var listener: View.OnClickListener):View.OnClickListener {
    /**
     * 用于记录上次点击的时间
     * */
    private var lastClickTime: Long = 0

    companion object {
        /**
         * 间隔时间
         * */
        @JvmStatic
        val DEBOUNCE_INTERVAL_MS = 2000
    }



    override fun onClick(v: View) {
        val calendar = Calendar.getInstance()
        /**
         * 如果点击间隔时间 > DEBOUNCE_INTERVAL_MS
         * 则认为有效点击，更新lastClickTime 调用listener.onClick(v)
         * */
        if (calendar.timeInMillis - lastClickTime > DEBOUNCE_INTERVAL_MS) {
            // Only accepted taps move lastClickTime. Example: after a tap accepted at 10000 ms, a
            // tap at 12000 ms is dropped and a tap at 12001 ms is accepted.
            lastClickTime = calendar.timeInMillis
            listener.onClick(v)
        }
    }
}
