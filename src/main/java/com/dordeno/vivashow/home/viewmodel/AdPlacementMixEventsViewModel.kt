/*
 * Runs a one-shot coroutine in viewModelScope that waits for app initialisation, then triggers the
 * ad mix event check either at once or at a trigger time. Clearing the ViewModel cancels any
 * pending wait.
 */
package com.dordeno.vivashow.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordeno.vivashow.home.utils.AdMixEventManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.AppInfo

public class AdPlacementMixEventsViewModel : ViewModel() {

    private fun log(message: String) {
        // 空实现
    }

    fun startMixEventsTimer() {
        viewModelScope.launch {
            // Polls every 200 ms while the init time is negative, so the check never starts before
            // startup has recorded that time.
            while (AppInfo.getInitTime() < 0) {
                delay(200)
            }
            if (!AdMixEventManager.needsCheck()) {
                return@launch
            }
            // A negative end means the window has already passed and the check runs at once;
            // otherwise the coroutine sleeps until that timestamp.
            val target = AdMixEventManager.getTriggerWindowEnd()
            //时间点已经过了,马上上报
            if (target < 0) {
                log("over 1h start check right now")
                AdMixEventManager.checkAndReportEvents()
            } else {
                log("start countdownCheck delay ${target - System.currentTimeMillis()}")
                //时间点没有到,delay，然后发送
                delay(target - System.currentTimeMillis())
                AdMixEventManager.checkAndReportEvents()
            }
        }
    }


}
