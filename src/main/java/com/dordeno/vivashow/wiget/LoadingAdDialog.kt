/*
 * Shows a modal dialog while an ad loads, with a looping Lottie animation, a percent label that
 * rises over a 20 s countdown, rotating wait text, and a close button that appears after a
 * remotely set delay. show() starts the countdown. Every dismiss() stops the timer and animation
 * and reports the time waited, as "manual" if the close button or back set cancelledByUser,
 * otherwise "auto". onCancel runs after the close button, back, or dismissWithCallback, but a
 * plain dismiss() does not call it.
 */
package com.dordeno.vivashow.wiget

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieDrawable
import app.config3.AppConfig
import app.json.RemoteConfigManager
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.base.databinding.DialogAdCommonLoadingBinding
import com.dordeno.vivashow.utils.UsageCountHelper
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.module_resource.R as ResourceR
import kotlin.math.min

class LoadingAdDialog(
  private val mContext: Context,
  private val cancelable: Boolean,
  private val onCancel: () -> Unit,
  private val waitTexts: ArrayList<String>?,
  private val adPlace: String?,
  private val ttid: String?
) : Dialog(mContext, R.style.LoadingDialog) {

  private var popCloseDelay = 0

  private var binding: DialogAdCommonLoadingBinding? = null
  private val timeoutMillis = 20_000L
  /**
   * Taken when the dialog is built, not when it is shown, so the reported wait includes any gap
   * before show().
   */
  private val startTime = System.currentTimeMillis()
  private var timer: CountDownTimer? = null

  private var cancelledByUser = false

  init {
    initView()
  }

  fun getHostContext(): Context {
    return mContext
  }

  private fun initView() {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context), R.layout.dialog_ad_common_loading, null, false
    )
    setContentView(binding!!.root)

    setCancelable(cancelable)
    setCanceledOnTouchOutside(cancelable)

    binding?.apply {
      loadingAnimation.progress = 0f
      loadingAnimation.repeatCount = LottieDrawable.INFINITE
      loadingAnimation.imageAssetsFolder = "/"
      loadingAnimation.setAnimation("cloud_template_export.json")
      loadingAnimation.playAnimation()
      setCloseButtonVisible(false)
    }

    binding?.closeButton?.setOnClickListener { view ->
      onCancelButtonClick(view)
    }

    // The config value is in seconds and defaults to 3, giving 3000 ms. The key depends on the
    // debug and notification flags.
    popCloseDelay = RemoteConfigManager.getInstance().getInt(
      if (!AppConfig.debugEnabled && !AppConfig.fromNotification) "RELEASE_PRO_LOAD_POP_CLOSE" else "debug_pro_load_pop_close",
      3
    ) * 1000
  }

  private fun onCancelButtonClick(view: View) {
    // Set before dismiss() so the report made inside dismiss() records "manual".
    cancelledByUser = true
    dismiss()
    if (adPlace == "pro") {
      UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
        context,
        "pro_tmp_adload_cancel",
        hashMapOf("type" to "poplick")
      )
    }
    onCancel()
  }

  fun startCountdown() {
    binding?.progressText?.text = "0%"
    timer = object : CountDownTimer(timeoutMillis, 100) {
      override fun onTick(millisUntilFinished: Long) {
        // Elapsed ms. With a 3000 ms delay, the button appears on the first tick at 3000 ms or
        // later.
        val cost = timeoutMillis - millisUntilFinished
        if (cost >= popCloseDelay) {
          binding?.setCloseButtonVisible(true)
        }
        // Elapsed ms divided by 150, capped at 99: 6000 ms shows 40%, and from 14850 ms on it
        // stays at 99%, never 100.
        binding?.progressText?.text =
          "${UsageCountHelper.getUsageFormat().format(min(99L, (timeoutMillis - millisUntilFinished) / 150))}%"
        // Splits the remaining time into repeating 6 s cycles of three 2 s windows. A boundary
        // value such as 2000 takes the first branch that matches. Each branch shows waitTexts[0]
        // when a list is given, so the text rotates only when waitTexts is null.
        val a2000 = (millisUntilFinished % (2000 * 3))
        when {
          a2000 in 0..2000 -> {
            binding?.waitText?.text =
              waitTexts?.get(0)?.takeIf { it != null } ?: context.getString(ResourceR.string.str_ad_wait1)
          }

          a2000 in 2000..4000 -> {
            binding?.waitText?.text =
              waitTexts?.get(0)?.takeIf { it != null } ?: context.getString(ResourceR.string.str_ad_wait2)
          }

          a2000 in 4000..6000 -> {
            binding?.waitText?.text =
              waitTexts?.get(0)?.takeIf { it != null } ?: context.getString(ResourceR.string.str_ad_wait3)
          }
          else -> binding?.waitText?.text =
            waitTexts?.get(0)?.takeIf { it != null } ?: context.getString(ResourceR.string.str_ad_wait3)
        }
      }

      override fun onFinish() {
      }
    }.apply {
      start()
    }
  }

  private fun reportWaitTime() {
    // No ad place means nothing is reported.
    adPlace ?: return
    val cost = System.currentTimeMillis() - startTime
    val param = hashMapOf(
      "adplace" to adPlace,
      "type" to (if (cancelledByUser) "manual" else "auto"),
      "time" to "$cost",
    )
    ttid?.let { param.put("ttid", ttid) }
    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
      context,
      "pro_load_waittime",
      param
    )
  }

  override fun dismiss() {
    // The wait time is reported on every call, including repeated dismissals.
    super.dismiss()
    reportWaitTime()
    timer?.cancel()
    binding?.loadingAnimation?.cancelAnimation()
  }

  fun dismissWithCallback() {
    // onCancel runs after the dialog has closed.
    dismiss()
    onCancel()
  }

  override fun onBackPressed() {
    cancelledByUser = true
    super.onBackPressed()
    if (adPlace == "pro") {
      UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
        context,
        "pro_tmp_adload_cancel",
        hashMapOf("type" to "back")
      )
    }
    // If the dialog is cancelable, super already dismissed it, so only onCancel runs here.
    // Otherwise it is still showing and is closed by dismissWithCallback. Either way onCancel runs
    // once.
    if (isShowing) dismissWithCallback() else onCancel()
  }

  override fun show() {
    super.show()
    startCountdown()
  }
}
