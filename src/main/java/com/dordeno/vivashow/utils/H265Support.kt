/*
 * Decides whether template preview videos play from an H.265, H.264 or default URL, and reports
 * hardware codec support. Decoder presence and the remote H.265 switch are each computed once
 * through lazy values. getVideoUrl and selectCodecType apply the same rules, one returning the URL
 * and the other its type name, and both read their URLs from the previewUrl42 entry of the
 * template's extension string.
 */
package com.dordeno.vivashow.utils

import android.media.MediaCodecList
import android.os.Build
import marker.ReportMarker
import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import app.json.RemoteConfigManager
import app.log.Logger
import com.dordeno.mobile.component.utils.StringParser
import com.lorlavia.mobile.tools.service.template.VidTemplate

object H265Support {
    /**
     * 设备是否带有支持列表中的 HEVC 解码器，首次使用时才检测
     */
    val hevcDecoderSupportLazy: Lazy<Boolean> = lazy {
        hasHevcDecoder()
    }


    /**
     * 远程配置的 H265 开关，首次使用时才读取
     */
    val fallbackHevcCheckLazy: Lazy<Boolean> = lazy {
        isH265ConfigOpen()
    }


    /**
     * Runs the decoder scan on every call, unlike isHevcDecoderSupported, which caches the first
     * result.
     */
    fun checkHevcDecoder(): Boolean {
        return hasHevcDecoder()
    }

    fun isH265ConfigOpen(): Boolean {
        // Notification launches and debug builds read the debug key, and all others read the
        // release key; only the value "open", in any letter case, turns it on.
        val configKey =
            if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_h265_switch"
            else "RELEASE_H265_SWITCH"
        return "open".equals(
            RemoteConfigManager.getInstance().getString(configKey),
            ignoreCase = true
        )
    }

    fun isHevcDecoderSupported(): Boolean = hevcDecoderSupportLazy.value

    fun isFallbackCheckPassed(): Boolean = fallbackHevcCheckLazy.value

    fun isHevcUsable(): Boolean {
        // Requires Android 10 (API 29) or later plus a hardware codec as reported by CodecUtils.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CodecUtils.hasHardwareCodec()
    }


    private fun hasHevcDecoder(): Boolean {
        val supportedEntries = arrayOf(
            "OMX.allwinner.video.decoder.hevc",
            "c2.qti.hevc.decoder.low_latency",
            "OMX.Exynos.hevc.dec",
            "OMX.hisi.video.decoder.hevc",
            "OMX.qcom.video.decoder.hevc",
            "OMX.qcom.video.decoder.hevc.low_latency",
            "OMX.rk.video_decoder.hevc",
            "OMX.sprd.hevc.decoder",
            "c2.dolby.decoder.hevc",
            "c2.mtk.hevc.decoder",
            "c2.qti.hevc.decoder",
            "c2.exynos.hevc.decoder"
        ).toSet()

        val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
        // True only if some decoder's exact name is in the list; an unlisted HEVC decoder does not
        // count.
        return codecList.any { codecInfo ->
            !codecInfo.isEncoder && codecInfo.name.contains("hevc") && supportedEntries.contains(
                codecInfo.name
            )
        }
    }

    fun reportH265Support() {
        val date = System.currentTimeMillis()
        val oldDate = PreferenceHelper.getPreferences("H265_REPORT_TIME").getLong("H265_REPORT_TIME", 0L)

        // The stored time starts at 0 and is set to now after each report, so this check passes on
        // every call unless the clock has moved backwards.
        if (date >= oldDate) {
            val params = HashMap<String, String>()
            params["support"] = if (isHevcUsable()) "true" else "false"
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(),
                "Dev_Support_H265_Decoder",
                params
            )
            PreferenceHelper.getPreferences("H265_REPORT_TIME").putLong("H265_REPORT_TIME", date)
        }
    }

    /**
     * 返回播放地址：
     *  1. 有 h265 地址且可用时返回 h265
     *  2. 否则有 h264 地址时返回 h264
     *  3. 都没有时返回原始 previewurl
     */
    @ReportMarker
    fun getVideoUrl(data: VidTemplate): String? {
        if (!isHevcDecoderSupported()) {
            return data.previewurl
        }
        val h264Url = data.templateExtend.parseString("h264")
        val h265Url = data.templateExtend.parseString("h265")

        // H.265 wins when its URL is present and either isHevcUsable holds or, below API 29, the
        // remote switch is open; otherwise a non-empty H.264 URL is used.
        if (h265Url.isNotEmpty() && (isHevcUsable() || (android.os.Build.VERSION.SDK_INT < 29 && H265Support.isFallbackCheckPassed()))) {
            Logger.debug("video_url h265Url:", h265Url)
            return h265Url
        } else if (h264Url.isNotEmpty()) {
            Logger.debug("video_url h264Url:", h264Url)
            return h264Url
        }
        Logger.debug("video_url previewurl:", data.previewurl)
        return data.previewurl
    }


    // 从模板扩展信息的 previewUrl42 中取出指定编码的地址
    @ReportMarker
    private fun String?.parseString(resolution: String): String {
        // First extracts the previewUrl42 value, then the entry named by resolution inside it.
        val matcher = StringParser.parseString(this, "previewUrl42")
        return StringParser.parseString(matcher, resolution)
    }

    // 返回 getVideoUrl 会选用的地址类型
    @ReportMarker
    fun selectCodecType(data: VidTemplate): String? {
        // These branches must match getVideoUrl so that the reported type matches the URL actually
        // chosen.
        if (!H265Support.isHevcDecoderSupported()) {
            return "previewurl"
        }
        val avc = data.templateExtend.parseString("h264")
        val hevc = data.templateExtend.parseString("h265")

        if (hevc.isNotEmpty() && (isHevcUsable() || (android.os.Build.VERSION.SDK_INT < 29 && isFallbackCheckPassed()))) {
            return "h265"
        } else if (avc.isNotEmpty()) {
            return "h264"
        }
        return "previewurl"
    }
}
