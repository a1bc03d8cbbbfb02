/*
 * Shows a full-screen dialog with a transparent window background, built through data binding. The
 * confirm button reports the current rewardId to the registered listener, and the close icon
 * dismisses the dialog. Callers set the id with updateRewardId or showBannerAd before the user
 * taps confirm. showBannerAd also pushes a non-null ad config into the binding.
 */
package com.dordeno.vivashow.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dordeno.vivashow.config.FloatBannerAdConfig
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.databinding.VivashowHomeRewardAdDialogBinding

// 视频奖励结果弹窗
class RewardAdDialog(context: Context) : Dialog(context) {

    /**
     * Assigned once in init, from the data-binding inflate of the dialog layout.
     */
    private val binding: VivashowHomeRewardAdDialogBinding

    var rewardId = 0
    private var listener: OnRewardClickListener? = null

    init {
        // 绑定布局
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.vivashow_home_reward_ad_dialog,
            null,
            false
        ) as VivashowHomeRewardAdDialogBinding
        setContentView(binding.root)

        // 点击确定
        binding.tvConfirm.setOnClickListener {
            // Confirm does not dismiss the dialog. The listener gets whatever rewardId holds at
            // tap time, and with no listener set the tap does nothing.
            listener?.onRewardClick(rewardId)
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    fun setOnRewardClickListener(listener: OnRewardClickListener) {
        this.listener = listener
    }

    fun updateRewardId(rewardId: Int) {
        this.rewardId = rewardId
    }

    fun showBannerAd(adConfig: FloatBannerAdConfig?, rewardId: Int) {
        updateRewardId(rewardId)
        // A null config leaves the previously bound config in place instead of clearing it.
        adConfig?.let { binding.adConfig = it }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Done in onStart, once the window exists. Reassigning attributes pushes the
            // MATCH_PARENT size back to the window, and the transparent drawable replaces the
            // default dialog background.
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnRewardClickListener {
        fun onRewardClick(id: Int)
    }

}
