/*
 * Shows a modal loading dialog for an ad-related task. It shows either a picture or a looping
 * video, chosen by `from`, and once shown it runs a 20-second CountDownTimer that fills a progress
 * bar and percentage text. The close button is enabled only after a delay read from remote config.
 * Closing by the button or the back key marks the close as manual. Each dismiss pauses the video,
 * stops the timer and, when an ad place is given, logs the wait time counted from construction
 * rather than from show().
 */
package com.dordeno.vivashow.wiget

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.config3.AppConfig
import app.json.RemoteConfigManager
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.base.databinding.DialogNewAdCommonLoadingBinding
import com.dordeno.vivashow.utils.UsageCountHelper
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import app.image.ImageLoader2
import kotlin.math.min

class AdLoadingDialog(
        val mContext: Context,
        private val cancelable: Boolean,
        private val onCancel: () -> Unit,
        val from: String,
        private val adPlace: String?,
        private val  ttid : String?
) :
    Dialog(mContext, R.style.LoadingDialog) {

    /**
     * Total timer span. Progress divides elapsed ms by 150, so the 99% cap is reached at 14850 ms,
     * before the timer ends.
     */
    private val timeoutMs  = 20 * 1000L
    private var binding: DialogNewAdCommonLoadingBinding? = null
    private var closeTimer: CountDownTimer? = null
    /**
     * Elapsed ms after which the close button is enabled; it is set in setupViews and defaults to
     * 3000.
     */
    private var closeDelayMs = 0
    /**
     * Set only by the close button and the back key; it chooses "manual" or "auto" in the
     * wait-time event.
     */
    private var manuallyClosed = false
    private val startTime : Long

    init {
        startTime = System.currentTimeMillis()
        setupViews()
    }

    public override fun dismiss() {
        binding?.videoContent?.pause()
        super.dismiss()
        reportWaitTime()
        // Cancelling the timer stops further ticks from updating views after the dialog has
        // closed.
        closeTimer?.cancel()
    }

    fun closeWithCallback() {
        dismiss()
        onCancel()
    }

    /**
     * Nothing is sent when adPlace is null, and ttid is added only if present. For example, a
     * button close 4200 ms after construction reports type "manual" and time "4200".
     */
    private fun reportWaitTime() {
        if (adPlace == null) return
        val type = if (manuallyClosed) "manual" else "auto"
        val spendTime = (System.currentTimeMillis() - startTime).toString()
        val params = hashMapOf("adplace" to adPlace, "type" to type, "time" to spendTime)
        ttid?.let { params["ttid"] = it }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "pro_load_waittime",
            params)
    }

    private fun setupViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_new_ad_common_loading,
            null,
            false
        ) as DialogNewAdCommonLoadingBinding
        setContentView(binding!!.root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // The close button starts disabled; onTick enables it once closeDelayMs has passed.
        binding?.setEnabled(false)
        binding?.button?.setOnClickListener {
            manuallyClosed = true
            dismiss()
            onCancel()
        }
        if (from == "watermark") {
            binding?.imgBigPic?.visibility = View.VISIBLE
            binding?.videoContent?.visibility = View.GONE

            ImageLoader2.loadImage(binding?.imgBigPic, R.drawable.mast_remove_watermark_pic)
            binding?.tvContent?.text = "Watermark is being removed"
        } else if (from == "resolution") {
            with(binding!!) {
                videoContent?.apply {
                    visibility = View.VISIBLE
                    setVideoURI(
                        Uri.parse("android.resource://${context.packageName}/${R.raw.photo_enhancer}")
                    )
                    setOnPreparedListener(MediaPreparedListener())
                    start()
                }

                imgBigPic?.visibility = View.INVISIBLE
                tvContent?.text = "High quality video is being\nprocessed..."
            }
        }

        // Debug and notification launches read a separate key, so their delay can differ from
        // release launches.
        closeDelayMs = RemoteConfigManager.getInstance().getInt(
            if (AppConfig.debugEnabled || AppConfig.fromNotification) "debug_pro_load_pop_close" else "RELEASE_PRO_LOAD_POP_CLOSE", 3000)
    }

    private fun startProgressTimer() {

        binding?.tvProgress?.text = "0%"
        closeTimer = object : CountDownTimer(timeoutMs, 100L) {
            override fun onFinish() {

            }

            override fun onTick(millisUntilFinished: Long) {
                // Example: at 3000 ms elapsed, 3000/150 gives 20%, and with the default delay the
                // button is enabled on this same tick.
                if (timeoutMs - millisUntilFinished >= closeDelayMs) {
                    binding?.setEnabled(true)
                }
                binding?.tvProgress?.text = UsageCountHelper.usageFormat.format(
                    min(99L, (timeoutMs - millisUntilFinished) / 150)
                ) + "%"
                binding?.progressBar?.progress = min(99L, (timeoutMs - millisUntilFinished) / 150).toInt()
            }
        }
        closeTimer?.start()
    }

    override fun onBackPressed() {
        manuallyClosed = true
        // The callback runs once either way: through closeWithCallback if the dialog is still
        // showing, or directly if super already closed it.
        super.onBackPressed()
        if (isShowing) closeWithCallback() else onCancel()
    }

    override fun show() {
        super.show()
        // Progress starts counting when the dialog appears, while startTime was fixed at
        // construction.
        startProgressTimer()
    }

    companion object {
        /** The loading video plays in a loop once it is prepared. */
        @JvmStatic
        fun loopVideo(mediaPlayer: MediaPlayer) {
            mediaPlayer.isLooping = true
        }
    }
}
