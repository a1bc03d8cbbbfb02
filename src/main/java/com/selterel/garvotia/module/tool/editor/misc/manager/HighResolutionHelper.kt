/*
 * Manages the export resolution choice. It keeps the last resolution type in preferences, shows a
 * selection dialog, and routes each choice through a map of which resolutions have had an ad
 * watched. Types 0, 1 and 2 stand for 480, 720 and 1080. A choice marked as watched is applied
 * with setResolution, then either confirmed directly (480, only when opened from export) or shown
 * in a result dialog whose export button confirms. Any other choice goes to onSelected for the
 * caller. Dialogs appear only while the fragment is at least resumed.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.config3.PreferenceHelper
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.dialog.HighResolutionLoadingResultDlg
import com.selterel.garvotia.module.tool.editor.misc.dialog.SelectResolutionDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object HighResolutionHelper {

    /**
     * 是否启用高分辨率导出功能
     */
    fun isFeatureEnabled(): Boolean {
        return RemoteConfigAccessor.isHighQualityExportUiOpen()
    }

    /**
     * 加载上次导出的分辨率
     */
    fun bindLastResolution(context: Context, tvResolution: TextView?): Int {
        // The preference file and the key share one name. The type defaults to 1, which is 720P,
        // when nothing has been saved.
        val resolutionSp = PreferenceHelper.getPreferences("sp_key_last_export_resolution_type")
        val resolutionType =
            resolutionSp.getInt("sp_key_last_export_resolution_type", 1)
        // A stored value outside 0..2 leaves the text view unchanged but is still returned.
        when (resolutionType) {
            0 -> {
                tvResolution?.text = "480P"
                // 480P uses the grey colour, while 720P and 1080P share the highlight colour.
                tvResolution?.setTextColor(ContextCompat.getColor(context, R.color.color_9497A1))
            }
            1 -> {
                tvResolution?.text = "720P"
                tvResolution?.setTextColor(ContextCompat.getColor(context, R.color.color_FEC426))
            }
            2 -> {
                tvResolution?.text = "1080P"
                tvResolution?.setTextColor(ContextCompat.getColor(context, R.color.color_FEC426))
            }
        }
        return resolutionType
    }

    /**
     * 选择分辨率
     * @param fragment 触发上下文
     * @param coverImgUrl 视频封面
     * @param from     操作来源（export: 导出 select: 手动选择）
     * @param resolutionWatchAdMap 看广告记录
     * @param callback    回调
     */
    fun showResolutionSelector(
        fragment: Fragment,
        coverImgUrl: String,
        from: String,
        resolutionWatchAdMap: MutableMap<Int, Boolean>,
        callback: ResolutionCallback
    ) {
        val selectDlg = SelectResolutionDialog.create()
        selectDlg.setClickListener { resolution ->
            handleResolutionClick(fragment, resolutionWatchAdMap, callback, from, coverImgUrl, resolution)
        }
        // If the fragment is not resumed, nothing is logged and the dialog is dropped rather than
        // shown later.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Every source other than "export", including null-like or misspelled values, is
            // reported as "select".
            val type = when (from) {
                "export" -> "export"
                else -> "select"
            }
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                fragment.context,
                "template_edit_quality_popup_show",
                hashMapOf("from" to type)
            )
            selectDlg.show(fragment.childFragmentManager, "SelectResolutionDlg")
        }
    }

    fun reportQualityClick(fragment: Fragment) {
        reportKvEvent(fragment.requireContext(), "template_edit_quality_click")
    }

    fun handleResolutionClick(
        fragment: Fragment,
        watchAdMap: MutableMap<Int, Boolean>,
        callback: ResolutionCallback,
        from: String,
        coverUrl: String,
        resolution: String
    ) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            fragment.context,
            "template_edit_qualitysize_click",
            hashMapOf("resolution" to resolution)
        )

        // Unknown strings fall back to 0, so for example "4K" is treated as 480.
        val lastResolution = when (resolution) {
            "480" -> 0
            "720" -> 1
            "1080" -> 2
            else -> 0
        }

        // A missing map entry counts as not watched, the same as false.
        if (watchAdMap[lastResolution] == true) {
            callback.setResolution(lastResolution)
            // When 480 is picked from manual selection, the resolution is set but nothing is
            // confirmed.
            if (lastResolution == 0) {
                // 480 不用看广告
                if (from == "export") {
                    callback.onConfirmed()
                }
            } else {
                // 已经看过广告
                showResolutionResultDlg(fragment, coverUrl, lastResolution, callback)
            }
        } else {
            // 未看广告
            callback.onSelected(lastResolution)
        }
    }

    /**
     * Writes to the same file and key that bindLastResolution reads.
     */
    fun saveLastResolution(resolution: Int) {
        val resolutionSp = PreferenceHelper.getPreferences("sp_key_last_export_resolution_type")
        resolutionSp.putInt("sp_key_last_export_resolution_type", resolution)
    }

    fun showResolutionResultDlg(
        fragment: Fragment,
        coverImgUrl: String,
        lastResolution: Int,
        callback: ResolutionCallback
    ) {
        val resultDlg = HighResolutionLoadingResultDlg.create(coverImgUrl, lastResolution)
        resultDlg.onClickExport { callback.onConfirmed() }

        // The short delay plus a second resume check keeps the dialog from being shown after the
        // fragment has left the resumed state. The coroutine is cancelled with the fragment's
        // lifecycle.
        fragment.lifecycleScope.launch {
            delay(100L)
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                resultDlg.show(fragment.childFragmentManager, "HighResolutionLoadingResultDlg")
            }
        }
    }

    fun reportRewardLoadSuccess(fragment: Fragment, resolution: Int) {
        // 0 and any unexpected value are reported as an empty string.
        val resolutionStr = when (resolution) {
            1 -> "720"
            2 -> "1080"
            else -> ""
        }
        reportKvEvent(fragment.requireContext(), "template_export_rewardload_success", hashMapOf("resolution" to resolutionStr))
    }

    /**
     * params may be null for events without extra fields.
     */
    fun reportKvEvent(context: Context, event: String, params: HashMap<String, String>? = null) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, event, params)
    }
}
