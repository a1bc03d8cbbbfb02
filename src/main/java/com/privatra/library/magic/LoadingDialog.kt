/*
 * Shows a non-cancelable dialog with a looping Lottie animation, a percentage label and a tips
 * label, and reveals a close icon only after a delay. The delayed reveal is posted on the close
 * icon itself, so dismiss removes it from that view's queue before closing. Tapping the icon runs
 * the optional close lambda and then dismisses the dialog.
 */
package com.privatra.library.magic

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class LoadingDialog(
    mContext: Context,
    close: (() -> Unit)? = null,
) : Dialog(mContext, R.style.LoadingDialog) {
    private val lottieAnimationView: LottieAnimationView
    private var hideCloseRunnable: Runnable? = null

    private val progressText: TextView
    private val contentText: TextView
    private var closeEffect: ImageView

    init {
        val view =
            LayoutInflater.from(mContext).inflate(
                R.layout.dialog_progress_loading,
                null,
                false,
            )
        setContentView(view)
        // Back presses and outside touches are ignored, so the close icon or an explicit dismiss()
        // call are the only ways to close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        lottieAnimationView = view.findViewById(R.id.loadingview)
        lottieAnimationView.progress = 0f
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.imageAssetsFolder = "/"
        lottieAnimationView.setAnimation("cloud_template_export.json")
        lottieAnimationView.playAnimation()
        progressText = view.findViewById(R.id.tv_progress)
        contentText = view.findViewById(R.id.tv_content)
        closeEffect = view.findViewById(R.id.iv_close)
        closeEffect.visibility = View.INVISIBLE
        hideCloseRunnable =
            Runnable {
                closeEffect.visibility = View.VISIBLE
            }.also {
                // The 3000 ms delay starts when the dialog is constructed, not when show() is
                // called.
                closeEffect.postDelayed(it, 3000)
            }
        closeEffect.setOnClickListener {
            close?.invoke()
            dismiss()
        }
    }

    fun setTipsContent(tipsContent: String) {
        contentText.text = tipsContent
    }

    fun setProgressPercent(percent: Int) {
        // For example, 45 becomes the text 45%.
        progressText.text = "$percent%"
    }

    override fun dismiss() {
        closeEffect.removeCallbacks(hideCloseRunnable)
        hideCloseRunnable = null
        super.dismiss()
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so each showing starts at 0% whatever the label held before.
        setProgressPercent(0)
    }
}
