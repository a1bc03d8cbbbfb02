/*
 * Shows at most one dialog at a time from a fixed set: rating, update, promotion popup, community
 * select and interest select. Each method that shows a dialog first checks the shared
 * hasDialogShow flag, and most of them also check that the context is usable. It then creates or
 * reuses the dialog, shows it, sets the flag and binds the host lifecycle. Most of these dialogs
 * get a dismiss listener that clears the flag again. When a FragmentActivity host reaches
 * ON_DESTROY, the observer calls callOnDestroy, which dismisses and drops every tracked dialog.
 * The rating and popup dialogs are throttled by times and counts stored through PreferenceHelper.
 */
package com.dordeno.vivashow.home.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import com.dordeno.vivashow.config.RatingConfig
import com.dordeno.vivashow.utils.DateUtils2
import com.lorlavia.lib.annotation.LeafType
import com.selterel.garvotia.module.service.dialog.IDialogService
import com.selterel.garvotia.module.service.update.UpdateVersionResponse
import tree.Branch
import tree.Leaf

@Leaf(branch = Branch(name = "com.dordeno.vivashow.home.RouterMapHome"), leafType = LeafType.SERVICE)
class DialogManager : IDialogService {
    /**
     * These fields hold the dialogs this instance created, so callOnDestroy can dismiss them; the
     * rate and update dialogs can also be reused on a later call.
     */
    private var rateDialog: RatingDialog? = null
    private var updateDialog: UpdateDialog? = null
    private var uniteAppDialog: PopupDialog? = null
    private var communitySelectDialog: CommunitySelectDialog? = null
    private var interestSelectDialog: InterestSelectDialog? = null
    /**
     * This is false while the popup dialog from showUniteDialog is up, and its dismiss listener
     * sets it back to true.
     */
    private var needDismissUniteDialog = true

    override fun onRelease() {

    }

    /**
     * Only a FragmentActivity host gets the observer, so dialogs opened from any other context are
     * not dismissed automatically when it is destroyed.
     */
    private fun bindLifeCycle(context: Context?) {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(mObserver)
        }
    }

    /**
     * Dismisses the tracked dialogs. dismiss() can throw IllegalArgumentException once the window
     * is gone; the flag is still reset in that case.
     */
    override fun callOnDestroy() {
        try {
            rateDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
                rateDialog = null
            }

            communitySelectDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
                communitySelectDialog = null
            }

            updateDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
                updateDialog = null
            }

            uniteAppDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
                uniteAppDialog = null
            }

            interestSelectDialog?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
                interestSelectDialog = null
            }

            hasDialogShow = false
        } catch (e: IllegalArgumentException) {
            e.localizedMessage
            hasDialogShow = false
        }
    }

    /**
     * Lets outside code take or release the shared flag, which blocks or frees every show method
     * in this class.
     */
    fun setDialogShow(dialogShow: Boolean) {
        hasDialogShow = dialogShow
    }

    override fun showCommunitySelectDialog(
        context: Context?,
        eventWrapped: Boolean,
        dialogCallback: IDialogService.DialogCallback?,
    ) {
        if (hasDialogShow) {
            return
        }
        // A null context or a finishing Activity returns without showing anything and leaves the
        // flag unchanged.
        if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        communitySelectDialog = CommunitySelectDialog(context, eventWrapped, dialogCallback).apply {
            setOnDismissListener(DialogDismissListener())
            show()
        }
        hasDialogShow = true
        bindLifeCycle(context)
    }

    override fun showInterestSelectDialog(
        context: Context?,
        eventWrapped: Boolean,
        dialogCallback: IDialogService.DialogCallback,
    ) {
        if (hasDialogShow) {
            return
        }
        if (context == null || (context is Activity && context.isFinishing)) {
            return
        }
        interestSelectDialog = InterestSelectDialog(context, eventWrapped, dialogCallback).apply {
            // The dismiss listener frees the flag and then reports onConfirm when the user
            // confirmed, or onDismiss(null) in every other case.
            setOnDismissListener {
                hasDialogShow = false
                if (interestSelectDialog?.isConfirm == true) {
                    dialogCallback.onConfirm()
                } else {
                    dialogCallback.onDismiss(null)
                }
            }
            show()
        }
        hasDialogShow = true
        bindLifeCycle(context)
    }

    override fun showRateDialog(context: Context?, fromToolExit: Boolean, source: String?) {
        showRateDialog(context, null, fromToolExit, source)
    }
    override fun showRewardDialog(context: Context?, callback: IDialogService.OnAfterCallback?) {
        // No dialog is shown here; the callback runs right away, but only while no other dialog
        // holds the flag.
        if (hasDialogShow || callback == null) return
        callback.onAfter()
    }


    override fun showUniteDialog(
        context: Context?,
        from: Int,
        config: IDialogService.UnitiAppDialogConfig?,
        callback: IDialogService.DialogCallback?
    ) {
        // Unlike the other show methods, every early exit here still calls onDismiss(null), so the
        // caller always gets an answer.
        if (hasDialogShow) {
            callback?.onDismiss(null)
            return
        }
        if (context == null || (context is Activity && context.isFinishing)){
            callback?.onDismiss(null)
            return
        }
        // The default of 0 stands for "never shown". Any show earlier today blocks a new one,
        // which limits this popup to once per day.
        val lastShowTime =
            PreferenceHelper.getLong("SP_UNITE_DIALOG_SHOW_TIME", 0)
        if (DateUtils2.isToday(lastShowTime)) {
            callback?.onDismiss(null)
            return
        }
        // The counter is kept per configId, and config must be non-null here. For example, with
        // displayCount 3 and a stored count of 2, the popup is shown and the count becomes 3, so
        // every later call skips it.
        val key = "SP_UNITE_DIALOG_SHOW_COUNT${config!!.configId}"
        val count = PreferenceHelper.getInt(key, 0)
        if (count >= config.displayCount) {
            callback?.onDismiss(null)
            return
        }
        uniteAppDialog = PopupDialog(context, config).apply {
            setOnDismissListener {
                hasDialogShow = false
                needDismissUniteDialog = true
                callback?.onDismiss(null)
            }
            show()
        }
        needDismissUniteDialog = false
        // The time and the count are written only after show() is called, so early exits never use
        // up the daily or total allowance.
        PreferenceHelper.putLong("SP_UNITE_DIALOG_SHOW_TIME", System.currentTimeMillis())
        PreferenceHelper.putInt(key,count+1)
        hasDialogShow = true
        bindLifeCycle(context)
    }

    companion object {
        /**
         * This flag lives in the companion, so it is shared by every DialogManager instance in the
         * process, not just this one.
         */
        private var hasDialogShow = false

        /** The community dialog's dismiss listener (DialogDismissListener): frees the flag. */
        @JvmStatic
        fun onCommunitySelectDismiss(dialog: DialogInterface?) {
            hasDialogShow = false
        }

        private const val TAG = "DialogManager"
    }

    override fun showUpdateDialog(context: Context?, response: UpdateVersionResponse?) {
        showUpdateDialog(context, response, null)
    }

    override fun showRateDialog(
        context: Context?,
        callback: IDialogService.DialogCallback?,
        fromToolExit: Boolean,
        source: String?
    ) {
        if (hasDialogShow) {
            return
        }
        if (context is Activity && context.isFinishing) {
            return
        }
        val now = System.currentTimeMillis()
        // The elapsed time is measured from the last recorded rate popup; the default of 0 makes
        // the elapsed time very large, so a first call passes.
        val time = now - PreferenceHelper.getLong("SPKEY_LAST_RATE_POP_TIME", 0)
        // dayStep is converted to milliseconds. For example, a dayStep of 3 gives 259,200,000 ms,
        // and a popup only 2 days after the last one is skipped unless fromToolExit is true.
        val day = RatingConfig.getRemoteValue().dayStep * 24 * 60 * 60 * 1000L
        if (time < day && !fromToolExit){
            return
        }
        // The existing dialog is reused only when it was created for the same context
        if (rateDialog == null || rateDialog!!.context != context &&
            (rateDialog!!.context !is ContextThemeWrapper ||
                (rateDialog!!.context as ContextThemeWrapper).baseContext != context)
        ) {
            // The remote config value is used as the app id; when it is null or empty, the app id
            // falls back to the package name of the context.
            val marketAppIdForPreview =
                RemoteConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0")
            var appId = marketAppIdForPreview
            if (TextUtils.isEmpty(appId)) {
                appId = context!!.packageName
            }

            rateDialog = RatingDialog(context!!, this, appId, source).apply {
                setOnDismissListener { dialog ->
                    callback?.onDismiss(dialog)
                    hasDialogShow = false
                }
            }
        } else if (rateDialog!!.isShowing) {
            return
        }
        // Saving the time before show() makes the next throttle interval start from this popup.
        PreferenceHelper.putLong("SPKEY_LAST_RATE_POP_TIME", now)
        // The listener is set again so that a reused dialog reports to this call's callback and
        // not to the one it was created with.
        rateDialog!!.setOnDismissListener { dialog ->
            callback?.onDismiss(dialog)
            hasDialogShow = false
        }
        rateDialog!!.show()
        hasDialogShow = true
        callback?.onShow(rateDialog)
        bindLifeCycle(context)
    }

    override fun showUpdateDialog(
        context: Context?,
        response: UpdateVersionResponse?,
        callback: IDialogService.DialogCallback?
    ) {
        if (hasDialogShow) {
            return
        }
        if (response == null) {
            return
        }
        // The update dialog is rebuilt whenever the context differs by reference. There is no
        // ContextThemeWrapper base-context check here, unlike in showRateDialog.
        if (updateDialog == null || context != updateDialog!!.context) {
            val marketAppIdForPreview =
                RemoteConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0")
            var appId = marketAppIdForPreview
            if (TextUtils.isEmpty(appId)) {
                appId = context!!.packageName
            }
            updateDialog = UpdateDialog(context!!, appId, response).apply {
                setOnDismissListener { dialog ->
                    hasDialogShow = false
                    callback?.onDismiss(dialog)
                }
            }
        }
        updateDialog!!.show()
        hasDialogShow = true
        callback?.onShow(updateDialog)
        bindLifeCycle(context)
    }

    /**
     * On ON_DESTROY the observer removes itself first, so the lifecycle that is being destroyed
     * does not keep it, and then it dismisses every tracked dialog.
     */
    private val mObserver: LifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                callOnDestroy()
            }
        }
    }
}
