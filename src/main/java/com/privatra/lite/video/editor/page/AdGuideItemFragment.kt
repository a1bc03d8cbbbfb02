/*
 * One page of a three-page guide, picked by a position stored in the fragment arguments: it sets
 * the title, image and indicator dots for that page and loops a Lottie loading animation. The
 * animation runs until showBanner swaps the loading area for a supplied ad view. Lifecycle events
 * and taps on the next button are forwarded to a PageCallback as a 1-based page number.
 * setAdGuideItemListener must be called before these events, and showBanner only has an effect
 * once onViewCreated has bound the views.
 */
package com.privatra.lite.video.editor.page

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.privatra.lite.video.editor.R
import com.privatra.lite.video.editor.databinding.FragmentAdGuideItemBinding
import com.dordeno.vivashow.base.BaseFragment
import app.image.ImageLoader2

class AdGuideItemFragment : BaseFragment<FragmentAdGuideItemBinding>(
    FragmentAdGuideItemBinding::inflate
) {

    companion object {
        private const val EXT_POS = "ext_pos"

        /**
         * The position goes into the arguments Bundle, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(pos: Int): AdGuideItemFragment {
            val bundle = Bundle()
            bundle.putInt(EXT_POS, pos)

            val fragment = AdGuideItemFragment()
            fragment.arguments = bundle

            return fragment
        }
    }


    override fun afterInject() {
    }

    override fun returnPageName(): String {
        // For example, curPos 1 yields "SplashAdGuide2Fragment".
        return "SplashAdGuide${getLogPos()}Fragment"
    }

    /**
     * Stays null until setAdGuideItemListener runs, and every call on it is null-safe, so events
     * that happen earlier are dropped.
     */
    private var adGuideItemListener: PageCallback? = null

    private var llAdBannerParent: LinearLayout? = null
    private var llAdLoading: LinearLayout? = null
    private var ivAdLoading: LottieAnimationView? = null
    private var tvNext: TextView? = null

    private var ivIndicator1: ImageView? = null
    private var ivIndicator2: ImageView? = null
    private var ivIndicator3: ImageView? = null


    private var ivImg: ImageView? = null
    private var tvTitle: TextView? = null

    /**
     * Read once. It falls back to 0 when there are no arguments.
     */
    private val curPos: Int by lazy {
        arguments?.getInt(EXT_POS) ?: 0
    }

    // 1-based page number reported to the listener
    private val listenerPosParam: Int by lazy {
        // For example, curPos 0 gives 1 and 1 gives 2, while 2 or any other value, including a
        // negative one, gives 3.
        if (curPos == 0) 1 else if (curPos == 1) 2 else 3
    }

    /**
     * Same mapping as listenerPosParam but as text, so the two must be kept in step.
     */
    private fun getLogPos(): String {
        return when (curPos) {
            0 -> {
                "1"
            }
            1 -> {
                "2"
            }
            else -> {
                "3"
            }
        }
    }

    /**
     * Stops the endless animation and drops its listeners before the view goes away, then reports
     * onItemLoaded and detaches any ad view from the banner container.
     */
    override fun onDestroyView() {
        ivAdLoading?.cancelAnimation()
        ivAdLoading?.removeAllAnimatorListeners()
        adGuideItemListener?.onItemLoaded(listenerPosParam)
        llAdBannerParent?.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // After showBanner has hidden the loading container, there is nothing to pause.
        if (llAdLoading?.visibility == View.VISIBLE) {
            ivAdLoading?.pauseAnimation()
        }
        // Fires on every pause, not only on the first one.
        adGuideItemListener?.onItemFailed(listenerPosParam)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, before the animation is restarted.
        adGuideItemListener?.onItemClicked(listenerPosParam)
        if (llAdLoading?.visibility == View.VISIBLE) {
            ivAdLoading?.resumeAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        llAdBannerParent = view.findViewById(R.id.ll_ad_banner_parent)
        llAdLoading = view.findViewById(R.id.ll_ad_loading)
        ivAdLoading = view.findViewById(R.id.loadingview)
        tvNext = view.findViewById(R.id.tv_next)
        ivIndicator1 = view.findViewById(R.id.iv_indicator1)
        ivIndicator2 = view.findViewById(R.id.iv_indicator2)
        ivIndicator3 = view.findViewById(R.id.iv_indicator3)

        tvTitle = view.findViewById(R.id.tv_title)
        ivImg = view.findViewById(R.id.iv_img)

        // A tap on the next button reports onItemShown with the 1-based page number.
        tvNext?.setOnClickListener {
            adGuideItemListener?.onItemShown(listenerPosParam)
        }


        // The else branch covers position 2 and any unexpected value, so exactly one indicator is
        // ever enabled.
        when(curPos) {
            0 -> {
                tvTitle?.text = "COLORFUL TEMPLATE"
                ImageLoader2.loadImage(ivImg,R.drawable.mast_splash_guide_ad_pic_1)
                ivIndicator1?.isEnabled = true
                ivIndicator2?.isEnabled = false
                ivIndicator3?.isEnabled = false
            }

            1 -> {
                tvTitle?.text = "FACE SWAP"
                ImageLoader2.loadImage(ivImg,R.drawable.mast_splash_guide_ad_pic_2)
                ivIndicator1?.isEnabled = false
                ivIndicator2?.isEnabled = true
                ivIndicator3?.isEnabled = false
            }

            else -> {
                tvTitle?.text = "AI EFFECT"
                ImageLoader2.loadImage(ivImg,R.drawable.mast_splash_guide_ad_pic_3)
                ivIndicator1?.isEnabled = false
                ivIndicator2?.isEnabled = false
                ivIndicator3?.isEnabled = true
            }
        }

        // Starts from frame 0 and repeats forever, until showBanner or onDestroyView cancels it.
        ivAdLoading?.let {
           with(it) {
                progress = 0.0f
                repeatCount = ValueAnimator.INFINITE
                imageAssetsFolder = "/"
                setAnimation("cloud_template_export.json")
                playAnimation()
            }
        }
    }

    fun setAdGuideItemListener(listener: PageCallback) {
        adGuideItemListener = listener
    }

    /**
     * If this is called before onViewCreated, every null-safe call does nothing. adView must not
     * already have a parent, or addView throws.
     */
    fun showBanner(adView: View) {

        ivAdLoading?.cancelAnimation()

        llAdLoading?.removeAllViews()
        llAdLoading?.visibility = View.GONE

        llAdBannerParent?.removeAllViews()
        llAdBannerParent?.visibility = View.VISIBLE
        llAdBannerParent?.addView(adView, 0)
    }
}
