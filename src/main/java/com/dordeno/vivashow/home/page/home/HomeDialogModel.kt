/*
 * Shows the home screen's reward dialog and then, once it finishes, the update dialog for the
 * latest update response. showRewardDialog stores the response and defers the work 100 ms on the
 * content view, after which readiness and the activity state are checked again. uniteDialogVisible
 * follows FlagHolder events delivered on the main thread.
 */
package com.dordeno.vivashow.home.page.home

import android.content.Context
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.dialog.IDialogService
import com.selterel.garvotia.module.service.update.UpdateVersionResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.holder.FlagHolder

class HomeDialogModel(val context: Context, val homeView: HomeContract.HomeView) {
    companion object {
        const val RECOMMEND_DIALOG_ID = "750"
        const val LAST_SHOW_RECOMMEND_POP_TIME_KEY = "key_last_show_recommend_pop_time"
    }

    /**
     * Resolved on first access through dialogService, then reused.
     */
    private val dialogServiceLazy = lazy { ModuleServiceMgr.getService(IDialogService::class.java) }
    private var updateResponse: UpdateVersionResponse? = null
    var uniteDialogVisible = true

    val dialogService: IDialogService
        get() = dialogServiceLazy.value

    var dialogState: Int = 0
    var config = IDialogService.UnitiAppDialogConfig()

    fun showRewardDialog(context: Context, updateResponse: UpdateVersionResponse?) {
        if (homeView.activity.isFinishing) {
            return
        }
        // A null argument keeps the previously stored response instead of clearing it.
        updateResponse?.let {
            this.updateResponse = it
        }
        homeView.contentView.postDelayed({
            showRewardDialog2(this)
        }, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeShowUniteDialogEvent(event: FlagHolder) {
        uniteDialogVisible = event.enabled
    }

    private fun showRewardDialog2(model: HomeDialogModel) {
        // Checked only after the delay, so a view not yet ready when the post runs drops both
        // dialogs.
        if (!model.homeView.isReady()) {
            return
        }
        if (!model.homeView.activity.isFinishing) {
            val dialogService = ModuleServiceMgr.getService(IDialogService::class.java)
            dialogService.showRewardDialog(model.homeView.activity, object : IDialogService.OnAfterCallback {
                override fun onAfter() {
                    // Reads updateResponse when the reward dialog finishes, so a response stored
                    // after the post still applies.
                    model.dialogService.showUpdateDialog(model.homeView.activity, model.updateResponse)
                }
            })
        }
    }
}
