/*
 * Shows a full-screen prompt with a refresh button and a close button. A tap on either button
 * reports to the optional RefreshListener and then closes the dialog. show fades the content in.
 * dismiss fades it out and closes the window 400 ms later through a guarded call.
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
import com.selterel.garvotia.module.tool.editor.R

class NoNetworkDialog(val mContext: Context, val listener: RefreshListener?) :
    Dialog(mContext, R.style.FullscreenDialog),
    View.OnClickListener {

    var rootView: View
    var refreshButton: TextView
    var closeButton: ImageView

    init {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.module_tool_dialog_no_network, null, false)
        setContentView(rootView)

        refreshButton = rootView.findViewById(R.id.tv_refresh)
        closeButton = rootView.findViewById(R.id.img_close)
        refreshButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false)
    }

    private fun dismissSafely() {
        // 防止页面状态错误导致的崩溃
        if (mContext is Activity && !mContext.isFinishing && isShowing) {
            super.dismiss()
        }
    }

    override fun dismiss() {
        val fadeOutAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        rootView.startAnimation(fadeOutAnim)
        // The 400 ms delay lets the fade-out play before the window is removed.
        rootView.postDelayed({ dismissSafely() }, 400)
    }

    override fun onClick(v: View?) {
        when (v) {
            refreshButton -> {
                // The listener is told before the fade-out starts, and a null listener just skips
                // the callback.
                listener?.onRefresh()
                dismiss()
            }

            closeButton -> {
                listener?.onClose()
                dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        val fadeInAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        rootView.startAnimation(fadeInAnim)
    }

    interface RefreshListener {
        fun onRefresh()
        fun onClose()
    }
}
