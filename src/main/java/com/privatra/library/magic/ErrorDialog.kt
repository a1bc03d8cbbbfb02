/*
 * Shows an inflated error layout in a dialog with a transparent window background. Taps on its
 * close icon or its handle-error text go to an optional ErrorDialogCallback, and the dialog then
 * dismisses itself. The callback must be set with setCallback before a tap for that tap to reach
 * it.
 */
package com.privatra.library.magic

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

class ErrorDialog(context: Context) : Dialog(context) {
    /**
     * Stays null until setCallback is called; taps still dismiss the dialog while it is null.
     */
    private var callback: ErrorDialogCallback? = null

    interface ErrorDialogCallback {
        fun onClickClose()

        fun onDealError()
    }

    init {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.magic_export_error_dialog,
                null,
                false,
            )
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            callback?.onClickClose()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_deal_error)?.setOnClickListener {
            callback?.onDealError()
            dismiss()
        }
    }

    fun setCallback(callback: ErrorDialogCallback) {
        this.callback = callback
    }
}
