/*
 * Shows a full-screen reward promotion with a Lottie animation that starts playing as soon as the
 * view is created. The dialog cannot be cancelled, so only its close and open buttons end it. Each
 * button pauses the animation, logs an event, runs the matching action set by the host through
 * setOnClickOpen or setOnCloseOpen, and then dismisses the dialog.
 */
package com.dordeno.vivashow.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import appcontext.AppContextHolder

class HomeRewardAdPopDialog : DialogFragment() {

    companion object {
        /**
         * Style 0 is DialogFragment.STYLE_NORMAL with the custom theme applied. Setting
         * isCancelable to false stops the back key and outside touches from closing the dialog.
         */
        fun newInstance(): HomeRewardAdPopDialog {
            val bundle = Bundle()
            val dialog = HomeRewardAdPopDialog()
            dialog.setStyle(0, R.style.HomeRewardProDlgTheme)
            dialog.isCancelable = false
            dialog.arguments = bundle
            return dialog
        }
    }

    private var ivClose: ImageView? = null
    private var lottieAnim: LottieAnimationView? = null
    private var ivBtn: ImageView? = null
    /**
     * These actions are held only in fields, not in the arguments bundle. They must be set before
     * a click, or that click only logs and dismisses.
     */
    private var clickOpenAction: (() -> Unit)? = null
    private var clickCloseAction: (() -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.home_reward_ad_pop_dlg,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // Cancelling the animation and removing its listeners before the view is torn down keeps
        // the animation from running against a destroyed view.
        lottieAnim?.cancelAnimation()
        lottieAnim?.removeAllAnimatorListeners()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.iv_close)
        lottieAnim = view.findViewById(R.id.lottie_anim)
        ivBtn = view.findViewById(R.id.iv_btn_open)

        lottieAnim?.playAnimation()

        ivClose?.setOnClickListener {
            lottieAnim?.pauseAnimation()
            log("recommend_pro_giftpop_close")
            clickCloseAction?.invoke()
            // dismissAllowingStateLoss also works after the host has saved its state, which a
            // plain dismiss does not allow.
            dismissAllowingStateLoss()
        }
        ivBtn?.setOnClickListener {
            lottieAnim?.pauseAnimation()
            log("recommend_pro_giftpop_show")
            clickOpenAction?.invoke()
            dismissAllowingStateLoss()
        }

        // The show event is logged every time the view is created.
        log("recommend_pro_giftpop_show")
    }

    fun setOnClickOpen(action: () -> Unit) {
        clickOpenAction = action
    }

    fun setOnCloseOpen(action: () -> Unit) {
        clickCloseAction = action
    }

    /**
     * While the fragment is detached, context is null, so the application context from
     * AppContextHolder is used instead.
     */
    private fun log(eventName: String, maps: HashMap<String, String>? = null) {
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context ?: AppContextHolder.getAppContext(), eventName, maps)
    }


}
