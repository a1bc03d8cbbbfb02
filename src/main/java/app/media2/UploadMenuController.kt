/*
 * Drives an overlay upload menu whose three buttons report to an UploadMenuListener. showAnimated
 * makes the overlay visible, fades it in and slides the buttons in from a diagonal offset. Tapping
 * the overlay background runs the reverse animation and hides the overlay only when the fade ends.
 * A button tap calls its listener method and hides the overlay at once, with no animation. Both
 * animations share one offset, computed once in init, and the draft button takes part only when
 * showDraft is true.
 */
package app.media2

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.util.DensityUtils
import com.dordeno.moblie.component.feedback.databinding.QvFbkViewUploadMenuBinding

class UploadMenuController(
    var binding: QvFbkViewUploadMenuBinding,
    var showDraft: Boolean,
    var menuListener: UploadMenuListener
) {

    /**
     * Set in init to 15dp in pixels, so at density 2 it is 30px; offsetY copies it, so buttons
     * move the same distance on both axes.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    init {
        offsetX = DensityUtils.dpToPxInt(binding.root.context, 15)
        offsetY = offsetX
        // Only taps on the overlay background run the animated hide; the button handlers below
        // skip it.
        binding.root.setOnClickListener { hideAnimated() }
        binding.btnDraft.setOnClickListener {
            menuListener.onDraftClick()
            binding.root.visibility = View.GONE
        }
        binding.btnDiscard.setOnClickListener {
            menuListener.onDiscardClick()
            binding.root.visibility = View.GONE
        }
        binding.btnPublish.setOnClickListener {
            menuListener.onPublishClick()
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Fades the overlay over 300ms and slides each button from its place to (-offsetX, +offsetY),
     * left and down.
     */
    private fun hideAnimated() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // GONE is set only after the fade ends, because hiding earlier would cut the fade
                // off.
                binding.root.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        val translateAnimation = TranslateAnimation(
            0f, -offsetX * 1.0f, 0f, offsetY * 1f
        )
        translateAnimation.duration = 300
        // Clearing first cancels any show animation still running, so the hide starts from the
        // current state.
        binding.btnPublish.clearAnimation()
        binding.btnDiscard.clearAnimation()
        binding.root.clearAnimation()
        binding.root.startAnimation(alphaAnimation)
        // One TranslateAnimation instance drives every button, so they move in step.
        binding.btnPublish.startAnimation(translateAnimation)
        binding.btnDiscard.startAnimation(translateAnimation)
        // Without showDraft the draft button was set GONE by showAnimated, so it is not animated
        // here.
        if (showDraft) {
            binding.btnDraft.clearAnimation()
            binding.btnDraft.startAnimation(translateAnimation)
        }
    }

    /**
     * Reverse of hideAnimated: buttons start shifted by (-offsetX, +offsetY) and ease back to
     * their laid-out positions.
     */
    fun showAnimated() {
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.interpolator = CubicBezierInterpolator(0.4f, 0f, 0.02f, 1f)
        alphaAnimation.duration = 300
        val translateAnimation = TranslateAnimation(
            -offsetX * 1.0f, 0f, offsetY * 1f, 0f
        )
        translateAnimation.duration = 300
        translateAnimation.interpolator = CubicBezierInterpolator(0.4f, 0f, 0.02f, 1f)
        // The overlay is made visible before the animations start, so that they can be seen.
        binding.root.visibility = View.VISIBLE
        binding.btnDiscard.clearAnimation()
        binding.btnPublish.clearAnimation()
        binding.root.startAnimation(alphaAnimation)
        binding.btnPublish.startAnimation(translateAnimation)
        binding.btnDiscard.startAnimation(translateAnimation)
        // Draft visibility is set on every show, so a change to showDraft between shows takes
        // effect.
        if (showDraft) {
            binding.btnDraft.visibility = View.VISIBLE
            binding.btnDraft.clearAnimation()
            binding.btnDraft.startAnimation(translateAnimation)
        } else {
            binding.btnDraft.visibility = View.GONE
        }
    }

    interface UploadMenuListener {
        fun onDraftClick()
        fun onDiscardClick()
        fun onPublishClick()
    }
}
