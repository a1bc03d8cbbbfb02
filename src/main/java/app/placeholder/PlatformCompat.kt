/*
 * Chooses platform-specific implementations by Android SDK level, which SdkVersion reads once by
 * reflection. defaultRandom and systemClock pick their implementation through isSdkAtLeast.
 * namedGroup reads a named regex group, and only a Matcher is supported.
 */
package app.placeholder

import json.JsonField
import platform.BasePlatformCompat
import random.ModernPlatformRandom
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.text.MatchGroup
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 平台兼容层实现
 */
internal open class PlatformCompat : BasePlatformCompat() {

    internal object SdkVersion {

        // 通过反射读取 Android SDK 版本；读取失败或值无效时为 null
        @JvmField
        @JsonField
        val sdkInt: Int? = try {
            // Reflection lets this run where the Android Build class is absent; any failure or
            // non-Int value leaves sdkInt null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.let { sdk ->
            if (sdk <= 0) null else sdk
        }
    }

    /**
     * 根据当前运行环境获取默认的[Random]实例。
     */
    override fun defaultRandom(): Random {
        return if (isSdkAtLeast(34)) ModernPlatformRandom() else FallbackThreadLocalRandom()
    }

    /**
     * 按名称获取[MatchGroup]；该组未参与匹配时返回 null。
     */
    override fun namedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        val matcher = matchResult as? Matcher
            ?: throw UnsupportedOperationException(NONAMEDGROUPMESSAGE)

        // Subtracting one turns the exclusive end into an inclusive one. A group that did not take
        // part in the match gives start -1, so range.first is negative and null is returned.
        val range = IntRange(
            start=matcher.start(name),
            endInclusive=matcher.end(name) - 1
        )

        return if (range.first >= 0) MatchGroup(matcher.group(name), range) else null
    }

    /**
     * 根据 SDK 版本获取系统时钟。
     */
    @ExperimentalTime
    override fun systemClock(): Clock {
        return when {
            // Android 8.0 或以上
            isSdkAtLeast(26) -> JavaTimeSource()
            // Android 8.0 以下
            else -> MillisTimeSource()
        }
    }

    // SDK 版本未知时视为满足要求
    fun isSdkAtLeast(parameter: Int): Boolean {
        SdkVersion.sdkInt?.let {
            return it >= parameter
        }
        // An unknown SDK level counts as meeting any requirement, so callers get the
        // newer-platform branch.
        return true
    }

    companion object {
        /**
         * 匹配结果不是[Matcher]、无法按名称取组时抛出的[UnsupportedOperationException]的消息。
         */
        private const val NONAMEDGROUPMESSAGE: String = "Retrieving groups by name is not supported on this platform."
    }
}
