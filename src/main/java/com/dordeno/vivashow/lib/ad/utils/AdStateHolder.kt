/*
 * Holds one process-wide ad load state as a completion flag plus a status code. The mark methods
 * set only the pair, while reset and clearState also empty statusMessage.
 */
package com.dordeno.vivashow.lib.ad.utils

/**
 * 全局广告状态单例
 */
object AdStateHolder {
    
    // <是否完成, 状态码 0:初始 1:成功 2:失败>
    var adState: Pair<Boolean, Int> = Pair(false, 0)
    
    // 广告加载状态信息
    var statusMessage: String = ""
    
    /**
     * 重置状态
     */
    fun reset() {
        adState = Pair(false, 0)
        statusMessage = ""
    }
    
    /**
     * 标记广告加载成功
     */
    fun markSuccess() {
        adState = Pair(true, 1)
    }
    
    /**
     * 标记广告加载失败
     */
    fun markFailed() {
        adState = Pair(true, 2)
    }
    
    /**
     * 清除状态
     */
    fun clearState() {
        adState = Pair(false, 0)
        statusMessage = ""
    }
}
