/*
 * Shows a transparent popup, 28 dp tall, from a fixed layout. A tap on its content dismisses it,
 * and so does a touch outside, since outside touches are enabled and a background is set.
 * getContext returns the context it was built with.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.selterel.garvotia.module.tool.editor.R
import app.config3.DimenUtils

class MultiFaceEffectPopup(private val context: Context) : PopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.module_editor_multi_face_effect_pop, null)
        isOutsideTouchable = true
        height = DimenUtils.dpToPx(28F)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView.setOnClickListener { view -> dismissPopup(view) }
    }

    private fun dismissPopup(view: View) {
        dismiss()
    }

    fun getContext(): Context {
        return context
    }
}
