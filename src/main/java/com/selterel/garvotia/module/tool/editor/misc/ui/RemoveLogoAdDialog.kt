/*
 * Runs the watermark-removal reward ad for the editor fragment. A cancelable loading dialog
 * appears first, and its cancel callback tears down the ad client, reports the cancel and shows a
 * failure toast. Then showWithTimeout plays the ad with VvcWatermarkAdListener and
 * AdClickTrackingListener attached. Its success lambda hides every watermark view and logs a
 * success event.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import app.common3.LoadingManager
import java.util.HashMap

/**
 * 展示“去除水印”奖励广告，并在广告结果中上报
 */
fun TemplateVVCEditorFragment.showRemoveLogoAd(fragmentActivity: FragmentActivity) {
    // 展示广告加载弹窗，允许用户取消
    LoadingManager.showSourceDialog(
        context,
        false,
        "watermark",
        "remove_logo",
        null
    ) {
        // On cancel, the ad client is destroyed before the reward cancel is reported.
        watermarkHelper.destroyAdClient()
        watermarkHelper.reportRewardCancel()
        ToastUtils.showToastOnThread(
            activity,
            AppContextHolder.appContext.getString(com.dordeno.vivashow.base.R.string.str_ad_load_cancel),
            Toast.LENGTH_LONG,
            ToastUtils.ToastType.FAILED
        )
    }

    // 发起广告展示
    watermarkHelper.showWithTimeout(
        fragmentActivity,
        VvcWatermarkAdListener(this), //广告回调
        AdClickTrackingListener(),
        //去除成功回调
        {
            // The loading dialog may still be open when removal succeeds, so it is closed before
            // the views change.
            LoadingManager.dismissAll()
            // 水印区域全部隐藏
            binding.viewWatermark.visibility = View.GONE
            binding.iconCloseWatermark.visibility = View.GONE
            binding.iconCloseWatermarkTop.visibility = View.GONE

            val data = HashMap<String, String>().apply {
                // vidTemplate is asserted non-null here, so a null template throws inside the
                // success callback.
                put("ttid", vidTemplate!!.ttid.toString())
                put("result", "success")
            }
            UserBehaviorServiceHolder
                .getUserBehaviorService()
                .onKVEvent(context, "Remove_Logo_Popup_Result_V1_1_4", data)
        }
    )
}
