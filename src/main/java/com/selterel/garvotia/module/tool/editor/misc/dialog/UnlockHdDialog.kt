/*
 * Shows a fullscreen prompt for unlocking a 720p or 1080p export and reports the choice through
 * UnlockHdDialogCallback. With ACTION_UNLOCK, the main button subscribes (onProUnlock) and the
 * second one watches a video (onWatchVideo). With any other type, the main button watches a video
 * and the second one closes. Exposure is logged on construction and each handled click is logged,
 * both tagged with a type string built from unlock type and resolution. show fades in, dismiss
 * fades out and closes 400 ms later, and only the first click per showing is acted on.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import appcontext.AppContextHolder
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.tool.editor.R

/**
 * A resolution of 2 means 1080p, and any other value is treated as 720p.
 */
class UnlockHdDialog(
    val mContext: Context,
    private val unlockType: Int,
    val resolution:Int = 1,
    val callback: UnlockHdDialogCallback?
) : Dialog(
    mContext,
    R.style.FullscreenDialog
), View.OnClickListener {
    var rootView: View
    var titleView: TextView
    var contentView: TextView
    var watchVideoButton: TextView
    var cancelButton: TextView
    var closeButton: ImageView
    /**
     * Built once on first use, which is the exposure log in init. unlockType and resolution never
     * change.
     */
    private val adTypeLazy: Lazy<String> = lazy { buildAdTypeName() }
    /**
     * Blocks repeat clicks during the fade-out. show resets it.
     */
    private var clickHandled = false

    init {
        rootView =
            LayoutInflater.from(mContext)
                .inflate(
                    R.layout.module_tool_dialog_unlock_hd,
                    null,
                    false
                )
        setContentView(rootView)
        titleView =rootView.findViewById(R.id.tv_title)
        contentView =rootView.findViewById(R.id.tv_content)
        watchVideoButton = rootView.findViewById(R.id.tv_watch_video)
        cancelButton =rootView.findViewById(R.id.tv_cancel)
        closeButton = rootView.findViewById(R.id.iv_close)
        val value: String
        if (resolution == 2) {
            titleView.text = mContext.getString(R.string.unlock_hd_1080)
            value = "1080p"
        } else {
            titleView.text = mContext.getString(R.string.unlock_hd_720)
            value = "720p"
        }
        // ACTION_UNLOCK puts subscribing on the main button and watching a video on the second
        // one.
        if (ExportDialogUtils.ACTION_UNLOCK == unlockType) {
            contentView.text = mContext.getString(R.string.hd_watch_video_and_pro, value)
            watchVideoButton.text = mContext.getString(R.string.unlock_mast_pro)
            cancelButton.text = mContext.getString(R.string.watch_video)
        } else {
            contentView.text = mContext.getString(R.string.hd_watch_video, value)
            watchVideoButton.text = mContext.getString(R.string.watch_video)
            cancelButton.text = mContext.getString(R.string.no_thanks)
        }
        watchVideoButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        //statistics
        trackExposure()
    }

    /**
     * Only ACTION_WATCH_VIDEO yields the "ad" names; every other type yields the "subAd" ones. For
     * example, type 3 with resolution 1 gives "720subAd".
     */
    private fun buildAdTypeName(): String {
        return if (unlockType == ExportDialogUtils.ACTION_WATCH_VIDEO) {
            if (resolution == 2) {
                "1080ad"
            } else "720ad"
        } else {
            if (resolution == 2) {
                "1080subAd"
            } else "720subAd"
        }
    }

    /**
     * Resetting the guard lets a shown-again instance accept a click.
     */
    override fun show() {
        clickHandled = false
        super.show()

        val fadeAnim = AnimationUtils.loadAnimation(context,android.R.anim.fade_in)
        rootView.startAnimation(fadeAnim)
    }


    /**
     * The real dismiss is deferred until the fade-out ends, so isShowing stays true for those 400
     * ms.
     */
    override fun dismiss() {
        // 实例化淡出动画
        val animation = AnimationUtils.loadAnimation(context,android.R.anim.fade_out)
        // 开始动画
        rootView.startAnimation(animation)
        // 延迟
        rootView.postDelayed( {dismissAfterAnimation()},400)
    }

    private fun dismissAfterAnimation() {
        // Closes only when mContext is an Activity that is not finishing and the dialog still
        // shows. A later delayed call after the dialog is closed does nothing.
        if (mContext is Activity && !mContext.isFinishing && isShowing) {
            super.dismiss()
        }
    }

    fun trackExposure() {
        val param = HashMap<String, String>()
        param["type"] = adTypeLazy.value
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "HD_Export_Popup_Exposure_V1_2_9", param)
    }

    /**
     * operationType is one of "subscribe", "ad" or "close", chosen in onClick.
     */
    fun trackClick(operationType: String) {
        val param = HashMap<String, String>()
        param["type"] = adTypeLazy.value
        param["operation"] = operationType
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "HD_Export_Popup_Click_V1_2_9", param)
    }

    /**
     * The callback is invoked before dismiss starts the fade, so it runs while the dialog is still
     * visible.
     */
    override fun onClick(v: View?) {
        if (clickHandled) return
        clickHandled = true
        if (v === watchVideoButton) {
            if (ExportDialogUtils.ACTION_UNLOCK == unlockType) {
                trackClick("subscribe")
                if (callback != null) {
                    callback.onProUnlock()
                }
            } else {
                trackClick("ad")
                if (callback != null) {
                    callback.onWatchVideo()
                }
            }
            dismiss()
        } else if (v === cancelButton) {
            if (ExportDialogUtils.ACTION_UNLOCK == unlockType) {
                trackClick("ad")
                if (callback != null) {
                    callback.onWatchVideo()
                }
            } else {
                trackClick("close")
                // A safe call means a null callback just skips onClose.
                callback?.onClose()
            }
            dismiss()
        } else if (v === closeButton) {
            trackClick("close")
            callback?.onClose()
            dismiss()
        }
    }



    /**
     * Implementations get no arguments; the resolution they need has to be captured when they are
     * created, as ExportDialogUtils' callbacks do.
     */
    interface UnlockHdDialogCallback {
        fun onProUnlock()
        fun onWatchVideo()
        fun onClose()
    }
}
