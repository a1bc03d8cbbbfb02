/*
 * Runs an app-update prompt as one job in a dialog queue. restoreState stores the bundle holding
 * the update response, canShow decides from that response whether the prompt is due, and
 * showDialog shows a reward dialog first and the update dialog after it. restoreState must run
 * before canShow or showDialog, because both read the response from that bundle. The queue's
 * callback runs when the update dialog is dismissed, or at once when an update is already pending.
 */
package com.dordeno.vivashow.home.page.dialogjob

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import com.dordeno.vivashow.home.service.GPAppUpdateService
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.LocaleHelper
import com.selterel.garvotia.module.service.dialog.IDialogService
import com.selterel.garvotia.module.service.update.UpdateVersionResponse

class UpdateDialogJob : DialogJobTask {

    companion object {
        const val UPDATE_INFO_KEY = "update_info"
    }

    var bundle: Bundle? = null

    /**
     * Stage value read back by the queue; it starts at 100 and, per setStage, stays fixed once it
     * becomes 102.
     */
    var updateState = 100

    override fun canShow(context: Context): Boolean {
        bundle?.let {
            val updateResponse = (it.getSerializable(UPDATE_INFO_KEY))
            if (updateResponse != null) {
                // The remote value takes priority; when it is empty, the context's package name is
                // passed as the market app id instead.
                val marketAppId = RemoteConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0")
                return if (LocaleHelper.getUpdateService().needShowUpdateDialog(
                                (context as Activity),
                                (bundle?.getSerializable(UPDATE_INFO_KEY)) as UpdateVersionResponse,
                                if (TextUtils.isEmpty(marketAppId)) context.getPackageName() else marketAppId
                        )
                ) {
                    true
                } else {
                    // When the update service declines, this one-shot flag still allows the
                    // prompt; it is cleared here, so it grants at most one extra showing.
                    if (PreferenceHelper.getBoolean("pre_referrer_invited_restart", false)) {
                        PreferenceHelper.putBoolean("pre_referrer_invited_restart", false)
                        true
                    } else false
                }
            }
            // A bundle is set, but nothing is stored under UPDATE_INFO_KEY.
            return false
        }
        // No bundle has been restored yet.
        return false
    }

    override fun setStage(stage: Int) {
        // once the stage is 102 it is no longer overwritten
        if (updateState != 102) {
            updateState = stage
        }
    }

    override fun getStage(): Int {
        return updateState
    }

    override fun showDialog(context: Context, activity: FragmentActivity, callback: () -> Unit) {
        val dialogService = ModuleServiceMgr.getService(IDialogService::class.java)
        dialogService.showRewardDialog(context, object : IDialogService.OnAfterCallback {
            override fun onAfter() {
                // With a pending update, the update dialog is skipped and the job finishes at
                // once.
                if (GPAppUpdateService.checkPendingUpdate()) {
                    callback.invoke()
                    return
                }
                val service = ModuleServiceMgr.getService(IDialogService::class.java)
                // The dialog gets the same update response that canShow checked, read again from
                // this job's bundle.
                service.showUpdateDialog(context, bundle?.getSerializable(UPDATE_INFO_KEY) as UpdateVersionResponse, object : IDialogService.DialogCallback {
                    override fun onShow(di: DialogInterface?) {

                    }

                    override fun onConfirm() {

                    }

                    // Only dismissal ends the job; showing and confirming leave the queue waiting.
                    override fun onDismiss(di: DialogInterface?) {
                        callback.invoke()
                    }
                })
            }
        })
    }

    override fun restoreState(bundle: Bundle) {
        this.bundle = bundle
    }
}
