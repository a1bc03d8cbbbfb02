/*
 * Shows a dialog from a data-bound layout whose look is switched through the binding's type value.
 * OfflineDialogBuilder collects two cancel flags and a theme value, and create hands the builder
 * to the dialog. The dialog's init reads those values once, so changing the builder afterwards
 * does not affect a dialog already made. Both clickable views only dismiss, and setDialogValue
 * changes the type after creation.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.databinding.VivashowOfflineDialogBinding

/**
 * The dialog's context comes from the builder.
 */
class OfflineDialog(builder: OfflineDialogBuilder):Dialog(builder.getContext()) {


    /**
     * Assigned in init before anything reads it.
     */
    lateinit var binding:VivashowOfflineDialogBinding

    init {
        val inflate =
            DataBindingUtil.inflate<VivashowOfflineDialogBinding>(
                LayoutInflater.from(getContext()),
                R.layout.vivashow_offline_dialog,
                null,
                false
            )
        binding = inflate
        val root = binding.getRoot()
        setContentView(root)
        val window = getWindow()
        // getWindow can return null, so the transparent background is only set when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        binding.ivClose.setOnClickListener { view ->
            onConfirmClick(
                view
            )
        }
        binding.tvDealError.setOnClickListener { view ->
            onCancelClick(
                view
            )
        }
        // touch-outside cancelling follows its own flag; back-key cancelling follows the cancelable flag
        setCanceledOnTouchOutside(builder.cancelOnTouchOutside)
        setCancelable(builder.cancelable)
        // The type is 1 unless setTheme or setThemeValue changed it.
        binding.setType(builder.themeId)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }


    /**
     * This and onCloseButtonClick ignore the view and only dismiss.
     */
    fun onDismissButtonClick(view: View?) {
        dismiss()
    }

    fun onCloseButtonClick(view: View?) {
        dismiss()
    }

    fun setDialogValue(value: Int) {
        binding.setType(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The set* methods return the builder for chaining. setCancelableFlag and setThemeValue write
     * the same fields without returning anything.
     */
    class OfflineDialogBuilder(private val context:Context) {

        fun setCancelable(cancelable: Boolean): OfflineDialogBuilder {
            this.cancelable = cancelable
            return this@OfflineDialogBuilder
        }

        fun setCanceledOnTouchOutside(flag: Boolean): OfflineDialogBuilder {
            this.cancelOnTouchOutside = flag
            return this@OfflineDialogBuilder
        }

        fun setTheme(theme: Int): OfflineDialogBuilder {
            this.themeId = theme
            return this@OfflineDialogBuilder
        }

        fun create(): OfflineDialog {
            return OfflineDialog(this@OfflineDialogBuilder)
        }

        /**
         * Defaults to true, so touching outside cancels unless it is turned off.
         */
        @JvmField
        var cancelOnTouchOutside: Boolean = true

        //点击返回按键取消
        @JvmField
        var cancelable: Boolean = true

        //获得上下文
        fun getContext(): Context {
            return context
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        //获得样式
        fun getThemeId(): Int {
            return themeId
        }

        //设置点击返回按键取消
        fun setCancelableFlag(cancelable: Boolean) {
            this.cancelable = cancelable
        }

        //设置样式
        fun setThemeValue(themeResId: Int) {
            this.themeId = themeResId
        }

        //显示样式
        @JvmField
        var themeId: Int = 1
    }


}
