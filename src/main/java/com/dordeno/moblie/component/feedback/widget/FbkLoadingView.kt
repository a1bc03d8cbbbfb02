/*
 * Centers one ImageView in a frame and spins it as a loading indicator. The image comes from
 * setLoadImg; startLoading runs an endless one-second rotation about the image's center, and
 * stopLoading clears it.
 */
package com.dordeno.moblie.component.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes

class FbkLoadingView : FrameLayout {

    var loadImgView: ImageView

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attr: AttributeSet): super(ctx, attr)
    constructor(ctx: Context, attr: AttributeSet, defStyle: Int): super(ctx, attr, defStyle)

    /**
     * Runs for every constructor, so loadImgView is assigned before any method uses it.
     */
    init {
        loadImgView = ImageView(context)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        loadImgView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        layoutParams.gravity = Gravity.CENTER
        addView(loadImgView, layoutParams)
    }

    fun startLoading() {
        val ra = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        ra.duration = 1000
        ra.fillAfter = true
        ra.repeatCount = Animation.INFINITE
        // Clearing first makes a repeated startLoading restart the spin from 0 degrees.
        loadImgView.clearAnimation()
        loadImgView.startAnimation(ra)
    }

    fun stopLoading() {
        loadImgView.clearAnimation()
    }

    fun setLoadImg(@DrawableRes resId : Int){
        loadImgView.setImageResource(resId)
    }

}
