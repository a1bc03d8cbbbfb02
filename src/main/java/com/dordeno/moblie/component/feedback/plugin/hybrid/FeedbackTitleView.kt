/*
 * Restyles the hybrid page's title bar in its constructor: white background, a back icon with 10dp
 * left padding, and a bold 17sp dark title centred in its parent.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import app.util.DensityUtils
import com.elnerex.mobile.h5api.api.H5Title

internal class FeedbackTitleView(ctx: Context) : H5Title(ctx) {
    init {
        contentView.setBackgroundColor(Color.WHITE)
        tvBack.setImageResource(R.mipmap.qv_fbk_btn_back)
        tvBack.setPadding(DensityUtils.dpToPxInt(ctx, 10), 0, 0, 0)
        tvTitle.setTextColor(AppCompatResources.getColorStateList(ctx, R.color.fbk_color_333333))

        tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        (tvTitle.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
    }
}
