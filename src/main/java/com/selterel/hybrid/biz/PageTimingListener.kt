/*
 * Times how long an H5 page stays open. onPageCreated records the elapsed-realtime start, and
 * onPageDestroyed passes it with the launch bundle to VidHybirdServiceImpl.logCostTime.
 */
package com.selterel.hybrid.biz

import android.os.Bundle
import android.os.SystemClock
import com.elnerex.mobile.h5api.api.H5BaseListener
import com.elnerex.mobile.h5api.api.H5Page

internal class PageTimingListener(
    private val bundle: Bundle?,
    private val impl: VidHybirdServiceImpl
): H5BaseListener() {
    var startTime = 0L

    override fun onPageCreated(h5page: H5Page?) {
        startTime = SystemClock.elapsedRealtime()
        super.onPageCreated(h5page)
    }

    override fun onPageDestroyed(h5page: H5Page?) {
        impl.logCostTime(startTime, bundle)

        super.onPageDestroyed(h5page)
    }
}
