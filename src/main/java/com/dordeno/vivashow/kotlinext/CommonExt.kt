package com.dordeno.vivashow.kotlinext

import com.google.gson.Gson
import app.config3.AppConfig
import app.log.Logger

/**
 * 一些通用处理
 * */

fun <T : Any> T.nameOf():String = javaClass.name

/**
 * 输出Log LEVEL_DEBUG，仅当this是String时输出内容
 * */
inline fun <reified T> T?.logDebug(tag: String) {
    // Receivers that are not String log null. Nothing is logged while AppConfig.debugEnabled is
    // false.
    if (AppConfig.debugEnabled) Logger.debug(tag, this as? String)
}

/**
 * 输出Log LEVEL_INFO，仅当this是String时输出内容
 * */
inline fun <reified T> T?.logInfo(tag: String) {
    if (AppConfig.debugEnabled) Logger.info(tag, this as? String)
}

/**
 * 输出Log LEVEL_ERROR，仅当this是String时输出内容
 * */
inline fun <reified T> T?.logError(tag: String) {
    if(AppConfig.debugEnabled) Logger.error(tag, this as? String)
}


/**
 * 将object对象转换成Json String，为null或转换失败时返回null
 */
fun Any?.toJson(): String? {
    val gson = Gson()
    if (this == null) return null
    // Serialization failures are logged and mapped to null instead of thrown.
    return try {
        gson.toJson(this)
    } catch (e: Exception) {
        Logger.logMessage(e.message)
        null
    }
}

/**
 * this!! cannot throw, since isNotNullOrBlank is true only for non-null.
 */
inline fun String?.ifBlankDefault(default: String): String =
        if (isNotNullOrBlank()) this!! else default

/**
 * 不为null且去掉首尾空白后不为空
 * */
fun String?.isNotNullOrBlank(): Boolean = this != null && trim().length > 0
