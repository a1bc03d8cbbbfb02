/*
 * Full-screen star-rating dialog that logs exposure and result events. On submit, it sends high
 * ratings to the app market and lower ones to a thank-you toast followed by the feedback page. The
 * init block inflates and wires the layout once, so show re-enables the submit button on each
 * display. dismiss starts a fade-out and leaves the real dismissal to dismissSafely 400 ms later,
 * which runs only while the owning activity is alive and the dialog is showing. starRated and
 * closedByClose decide whether dismiss must still log a zero result, so a close-button or submit
 * result is not logged twice.
 */
package com.dordeno.vivashow.home.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.config.RatingConfig
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.utils.PageRouter
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.vivashow.wiget.StarView

class RatingDialog(context: Context, dialogManager: DialogManager, packageName: String, val source: String?) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    /**
     * Set as soon as any star is chosen, even if the user never submits; after that, dismiss logs
     * no fallback result.
     */
    var starRated = false
    /**
     * Set by the close button, which logs its own zero result, so dismiss skips its fallback log.
     */
    var closedByClose = false

    /**
     * Current star count from StarView; 0 means nothing has been chosen, and submit then does
     * nothing.
     */
    var rating = 0
    val contentView: View
    /**
     * Walks the context to its activity and calls the real Dialog.dismiss only when that activity
     * exists, isn't finishing and the dialog is still showing. Because this runs from a delayed
     * post, any throwable is printed rather than propagated.
     */
    private fun dismissSafely() {
        try {
            val activity = getActivityFromContext(context)
            var isRunning = false
            if (activity != null && !activity.isFinishing && isShowing) {
                isRunning = true
            }
            if (isRunning) {
                super.dismiss()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    init {
        contentView = LayoutInflater.from(this.context).inflate(R.layout.vivashow_home_score_pop_window, null, false)
        setContentView(contentView)
        window?.setBackgroundDrawable(ColorDrawable(this.context.resources.getColor(R.color.black_60)))
        val mStarView = contentView.findViewById<StarView>(R.id.starView)
        val viewClose = contentView.findViewById<View>(R.id.viewClose)
        val viewSubmit = contentView.findViewById<View>(R.id.viewSubmit)
        val textViewStarTip2 = contentView.findViewById<TextView>(R.id.textViewStarTip2)
        val textViewStarTip1 = contentView.findViewById<TextView>(R.id.rateTips)
        // The remote title and text replace the layout's strings only when they are non-empty.
        val config = RatingConfig.getRemoteValue()
        if (!TextUtils.isEmpty(config.rateTitle)) {
            textViewStarTip2.text = config.rateTitle
        }
        if (!TextUtils.isEmpty(config.rateText)) {
            textViewStarTip1.text = config.rateText
        }
        rating = 0
        // The dimming is only visual; the rating check in the click handler is what blocks an
        // empty submit.
        viewSubmit.alpha = 0.5f
        viewClose.setOnClickListener {
            closedByClose = true
            val map = hashMapOf<String, String?>("result" to "0")
            map["from"] = source
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this.context, "App_Rating_Result_V1_0_0", map)
            dismiss()
        }
        // The lambda's rating parameter shadows the field, hence the qualified assignment.
        mStarView.setStarChangeListener { index, rating ->
            starRated = true
            this@RatingDialog.rating = rating
            viewSubmit.alpha = 1.0f
        }
        viewSubmit.setOnClickListener {
            if (rating == 0) return@setOnClickListener
            // Disabled so repeated taps during the 300 ms delay can't log or dismiss again.
            viewSubmit.isEnabled = false
            val maps= HashMap<String, String?>()
            maps["result"] = rating.toString()
            maps["from"] = source
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this.context, "App_Rating_Result_V1_0_0", maps)
            mStarView.postDelayed({ showMarketOrThanks(context, this@RatingDialog, packageName, viewClose, dialogManager) },300)
        }
        //延迟播放动画
        mStarView.postDelayed({ playStarAnimation(mStarView) }, 700)
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. A context that is
     * neither an Activity nor a ContextWrapper yields null.
     */
    fun getActivityFromContext(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        return if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            val baseContext = context.baseContext
            getActivityFromContext(baseContext)
        } else {
            null
        }
    }

    /**
     * Returns before the dialog actually closes: isShowing stays true until dismissSafely runs 400
     * ms later. The zero result is logged here only when neither a star nor the close button was
     * used.
     */
    override fun dismiss() {
        val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        contentView.startAnimation(fadeOut)
        contentView.postDelayed({ dismissSafely() },400)
        if (!starRated && !closedByClose) {
            val map = hashMapOf<String, String?>("result" to "0")
            map["from"] = source
            UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(context, "App_Rating_Result_V1_0_0", map)
        }
    }

    /**
     * Each show logs an exposure and fades the content in, matching the fade-out in dismiss.
     */
    override fun show() {
        super.show()
        // DialogManager reuses this dialog, so submit is enabled again for each show.
        contentView.findViewById<View>(R.id.viewSubmit).isEnabled = true
        val params = HashMap<String, String?>()
        params["from"] = source
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "App_Rating_Exposure_V1_0_0", params)

        val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        contentView.startAnimation(fadeIn)
    }

    companion object {

        /**
         * Invoked from init 700 ms after construction.
         */
        fun playStarAnimation(mStarView: StarView) {
            mStarView.startAnimation()
        }

        fun playStarIntro(mStarView: StarView) {
            mStarView.startAnimation()
        }

        /**
         * Runs 300 ms after submit. It returns early if the activity is gone or the dialog is no
         * longer showing, and otherwise starts the dismissal itself before choosing the next step.
         */
        fun showMarketOrThanks(context: Context?, ratingDialog: RatingDialog, packageName: String?, mViewClose: View, dialogManager: DialogManager) {
            try {
                if (context == null || ratingDialog.getActivityFromContext(context) == null) {
                    return
                }
                val activity = ratingDialog.getActivityFromContext(context)

                if (activity == null || activity.isFinishing || !ratingDialog.isShowing) {
                    return
                }
                ratingDialog.dismiss()
                // Only a rating above 4 opens the market page for packageName, so 4 stars leads to
                // the thank-you path. When no app handles the market URI, startActivity throws and
                // a toast is shown instead.
                if (ratingDialog.rating > 4) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=$packageName")
                        ratingDialog.context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(ratingDialog.context, "App market not found", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    ToastUtils.showResToastTyped(ratingDialog.context, R.string.str_home_thanks_for_your_rating, Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS)
                    // The feedback page opens 1000 ms after the thank-you toast.
                    mViewClose.postDelayed({ openFeedback(dialogManager, context, ratingDialog) }, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * setDialogShow(false) is called before any check, so the manager is told the dialog is
         * gone even when the feedback page is not opened. The feedback route opens only while the
         * activity is still alive.
         */
        fun openFeedback(dialogManager: DialogManager, context: Context?, ratingDialog: RatingDialog) {
            try {
                dialogManager.setDialogShow(false)
                if (context != null && ratingDialog.getActivityFromContext(context) != null) {
                    val activity = ratingDialog.getActivityFromContext(context)
                    // the rating dialog has already been dismissed by the time this runs
                    if (activity != null && !activity.isFinishing) {
                        PageRouter.openFragmentWithIntentForResult(ratingDialog.context, "http://home/FragmentFeedback", null, -1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
