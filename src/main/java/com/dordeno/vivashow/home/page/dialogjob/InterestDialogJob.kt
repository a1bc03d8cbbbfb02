/*
 * Wraps the interest-selection dialog as a dialog job, with the same stage handling as the
 * community job. canShow allows the dialog only when the remote interest config is open and the
 * dialog has never been shown or was last shown more than 15 days ago. When it won't show, canShow
 * instead consumes a pending dialogVisible flag left by the community dialog and posts the reset
 * events. showDialog records the show time before asking the dialog service to show it. On
 * dismiss, it either consumes that flag or calls back to the runner.
 */
package com.dordeno.vivashow.home.page.dialogjob

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config3.AppConfig
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import com.dordeno.vivashow.entity.InterestConfig
import com.dordeno.vivashow.entity.InterestConfigDefaultsKt.createDefaultInterestConfig
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.LanguageChangeEvent
import com.dordeno.vivashow.eventbus.NeedBackToHomeEvent
import com.dordeno.vivashow.home.page.home.HomeDialogViewModel
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.selterel.garvotia.module.service.dialog.IDialogService

class InterestDialogJob : DialogJobTask {

    var state = 100
    /**
     * Set by restoreState but never read in this class.
     */
    var bundle: Bundle? = null

    override fun restoreState(bundle: Bundle) {
        this.bundle = bundle
    }

    override fun setStage(stage: Int) {
        // Stage 102 is kept once reached
        if (state != 102) {
            state = stage
        }
    }

    override fun getStage(): Int {
        return state
    }

    override fun canShow(context: Context): Boolean {
        val config = loadConfig()
        // A null config, from a missing remote value on the release key, counts as the feature
        // being off.
        if (config != null && config.isOpen) {
            // A stored 0 is the getLong default, so 0 means no show has been recorded yet.
            val lastShowTime = PreferenceHelper.getLong("sp_key_last_show_interest_time", 0)
            if (lastShowTime == 0L || DateUtils2.isOlderThanDays(lastShowTime, 15)) {
                return true
            }
        }
        // The cast throws ClassCastException if the context is not a FragmentActivity. This path
        // runs whenever the dialog won't show, so a flag set by the community dialog is still
        // cleared and the resets are still posted.
        ViewModelProvider(context as FragmentActivity).get(HomeDialogViewModel::class.java)
            .let {
                if (it.dialogVisible) {
                    it.dialogVisible = false
                    postResetEvents()
                }
            }
        return false
    }

    override fun showDialog(context: Context, activity: FragmentActivity, callback: () -> Unit) {
        "showInterest".logInfo("Dialog")
        // This is written before the dialog is requested, so the 15-day window counts from this
        // attempt.
        PreferenceHelper.putLong("sp_key_last_show_interest_time", System.currentTimeMillis())

        ModuleServiceMgr.getService(IDialogService::class.java)
            .showInterestSelectDialog(
                context,
                false,
                object : IDialogService.DialogCallback {
                    override fun onShow(dialog: DialogInterface?) {

                    }

                    override fun onDismiss(dialog: DialogInterface?) {
                        ViewModelProvider(activity).get(HomeDialogViewModel::class.java)
                            .let {
                            //等待下一个弹窗
                            if (it.dialogVisible) {
                                // The flag is cleared on this path.
                                it.dialogVisible = false
                                postResetEvents()
                            } else {
                                // The runner is called back only when no flag is pending. On the
                                // flag path, the reset events are posted instead.
                                callback()
                            }
                        }
                    }

                    override fun onConfirm() {
                        // Posts the resets without calling callback.
                        postResetEvents()
                    }

                })
    }

    /**
     * Reloads the config on every call; nothing is cached.
     */
    fun getConfig(): InterestConfig? {
        return loadConfig()
    }

    fun loadConfig(): InterestConfig? {
        // Launches from a notification and debug builds read the debug key, and all others read
        // the release key.
        var result: InterestConfig? = RemoteConfigManager.getInstance().getObject(
            if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                "debug_new_interest_config"
            } else {
                "RELEASE_NEW_INTEREST_CONFIG"
            },
            InterestConfig::class.java
        )
        // The built-in default applies only on the debug or notification path. On the release key,
        // a missing value stays null.
        if (result == null && (AppConfig.fromNotification || AppConfig.debugEnabled)) {
            result =  createDefaultInterestConfig()
        }
        return result
    }

    /**
     * Posts a language-change event on the global bus and a back-to-home event tagged "setting" on
     * the bus named EVENT_BUS_MODULE_GLOBAL.
     */
    fun postResetEvents() {
        EventBusModules.getGlobalBus().post(LanguageChangeEvent.getInstance())
        EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL")
            .post(NeedBackToHomeEvent.newInstance("setting"))
    }
}
