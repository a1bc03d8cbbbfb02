/*
 * Sends the collected startup timings as one key-value event, with the work run on a pooled
 * executor.
 */
package com.dordeno.vivashow.utils

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.task.TaskPoolHelper
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService
import app.config3.PreferenceHelper
import appcontext.AppContextHolder

/**
 * 启动耗时数据上报
 */
object StartupReporter {

    /**
     * 提交任务到线程池执行
     */
    @JvmStatic
    fun submitTask() {
        TaskPoolHelper.getExecutor().execute(Runnable { reportAppStart() })
    }

    @JvmStatic
    fun reportAppStart() {
        // The snapshot empties the tracker even without a SuperAttach entry; then nothing is sent
        // and those timings are dropped. A failing preference read is reported as error.
        val timings = TimingTracker.snapshotAndReset()
        if (timings.containsKey("SuperAttach")) {
            val isBackground = try {
                PreferenceHelper.getPreferences("sp_key_last_start_mode_118").getString("sp_key_last_start_mode_118", "Unknow")!!
            } catch (e: Exception) {
                "error"
            }
            timings["isBackground"] = isBackground
            ModuleServiceMgr.getService(XYUserBehaviorService::class.java)?.onKVEvent(AppContextHolder.getContext(), "Dev_EVENT_APP_START_STEP_V1_1_8", timings)
        }
    }

}
