/*
 * Decides on each resume whether to show a popup after returning home. The feature counts as open
 * only when switch is "open" and showTimes is non-empty. Until init runs, setBackHomeLastParam is
 * ignored and checkCurTimeNeedShowPop returns false. setBackHomeLastParam stores the ttid and
 * group code and arms a one-time resume check; checkCurTimeNeedShowPop consumes that check, counts
 * it, and tests the count against showTimes.
 */
package com.dordeno.vivashow.config

import androidx.annotation.Keep
import app.config3.AppConfig
import app.ext.joinToStringOrNull
import java.io.Serializable

@Keep
data class BackHomeProConfig(
    val switch: String = "close",
    val showTimes: List<Int>? = null
) : Serializable {

    private var lastTtid: String? = null

    val templateCode: String?
        get() = lastTtid

    private var lastGroupCode: String? = null

    val groupCode: String?
        get() = lastGroupCode

    fun isOpen() = switch == "open" && !showTimes.isNullOrEmpty()

    /**
     * 默认不开启
     */
    private var isInited = false

    /**
     * Resume需要检测的标志
     */
    private var resumeNeedCheckFlag = false

    fun backHomeResumeNeedCheck(): Boolean {
        return resumeNeedCheckFlag
    }

    /**
     * 回home设置数据
     */
    fun setBackHomeLastParam(ttid: String, lastGroupCode: String?) {
        if (!isInited) {
            return
        }
        lastTtid = ttid
        this.lastGroupCode = lastGroupCode
        resumeNeedCheckFlag = true
    }

    /**
     * Resume时判断是否需要弹出pop
     */
    fun checkCurTimeNeedShowPop(): Boolean {
        if (!isInited) return false
        if (!isOpen()) return false
        if (lastTtid.isNullOrEmpty()) return false
        //Resume 看是否需要检测
        if (!resumeNeedCheckFlag) {
            return false
        }
        resumeNeedCheckFlag = false
        // Only armed checks are counted. With showTimes [1, 3], the first and third return true
        // and the second returns false.
        backHomeCountTimes++
        if (AppConfig.debugEnabled || AppConfig.fromNotification) {
        }
        //判断是否达到弹出次数
        return showTimes?.firstOrNull { it == backHomeCountTimes } != null
    }

    fun resetResumeNeedCheck() {
        resumeNeedCheckFlag = false
    }

    private var backHomeCountTimes = 0

    fun init() {
        isInited = true
        if (AppConfig.debugEnabled || AppConfig.fromNotification) {
            showTimes.joinToStringOrNull()
        }
    }
}
