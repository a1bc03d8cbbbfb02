/*
 * Drives the Google Play in-app update flow from one shared object whose fields hold the update
 * manager, the result launcher, the last fetched update info and the remote update config.
 * registerActivityLauncher must run first, because it creates the manager and launcher and clears
 * them when the activity is destroyed. loadUpdateInfo then fetches update info asynchronously and
 * reads the config. After that, checkPendingUpdate or tryStartUpdate starts a flexible or
 * immediate flow according to updateType. Install progress reaches handleInstallState through a
 * registered listener, which posts GpAppUpdateInstallEvent once the download finishes so the home
 * screen can offer installation.
 */
package com.dordeno.vivashow.home.service

import android.app.Activity.RESULT_OK
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextHolder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.eventbus.EventBusModules
import app.json.RemoteConfigManager

object GPAppUpdateService {
    /**
     * Created in registerActivityLauncher and reset to null when that activity is destroyed; both
     * update flows need it to receive the Play result.
     */
    private var installLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set only by handleAppUpdateInfo after an asynchronous fetch, so it stays null until that
     * callback runs.
     */
    private var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Survives activity destroys; while it is null, tips count as shown and no update type counts
     * as configured.
     */
    private var updateConfig: GPAppUpdateConfig? = null

    /**
     * A single stored listener instance, so unregisterListener in onDestroy removes the same
     * object that registerListener added.
     */
    private val installStateListener = InstallStateUpdatedListener { state: InstallState -> handleInstallState(state) }

    /**
     * Only DOWNLOADED and DOWNLOADING are acted on; every other status is ignored.
     */
    fun handleInstallState(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            //通知主页弹窗
            EventBusModules.getGlobalBus().post(GpAppUpdateInstallEvent(true))
        } else if (state.installStatus() == InstallStatus.DOWNLOADING) {
            println("app update downloading => ${state.bytesDownloaded()} / ${state.totalBytesToDownload()}")
        }
    }


    /**
     * 检测是否有待完成更新
     */
    fun checkPendingUpdate(): Boolean {
        // A download that finished earlier is reported first. Otherwise the flow starts here only
        // when tips are turned off, and a false result lets the caller show its own tip instead.
        if (appUpdateInfo?.installStatus() == InstallStatus.DOWNLOADED) {
            //通知主页弹出操作弹窗
            EventBusModules.getGlobalBus().post(GpAppUpdateInstallEvent(true))
            return true
        } else {
            if (!shouldShowUpdateTips()) {
                return tryStartUpdate()
            }
        }
        return false
    }

    /**
     * 启动安装应用更新
     */
    fun startUpdateFlow() {
        // Flexible is checked first: completeUpdate installs an already downloaded flexible
        // update, so when both types are allowed the immediate branch is never reached.
        if (appUpdateInfo != null && appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) == true) {
            appUpdateManager?.completeUpdate()
        } else if (appUpdateInfo != null && appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) == true) {
            // If no launcher is registered, nothing happens.
            installLauncher?.let { installLauncher ->
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    installLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    /**
     * 是否有可用更新
     */
    fun isUpdateAvailable(): Boolean {
        // && binds tighter than ||, so the last two checks together mean that neither type is
        // allowed. A null config does not equal 0, so with no config and an available update that
        // allows FLEXIBLE this returns true.
        if (updateConfig?.updateType == 0 ||
            appUpdateInfo?.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE ||
            appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) != true &&
            appUpdateInfo?.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) != true
        ) {
            return false
        }
        return true
    }

    fun shouldShowUpdateTips(): Boolean {
        return updateConfig?.needShowUpdateTips ?: true
    }


    /**
     * 获取应用更新信息
     */
    fun loadUpdateInfo() {
        // The success callback runs later, while the config below is assigned at once, so
        // updateConfig is normally set before handleAppUpdateInfo runs; with no manager yet,
        // nothing is fetched but the config is still read.
        appUpdateManager?.getAppUpdateInfo()?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            handleAppUpdateInfo(
                appUpdateInfo
            )
        }

        //更新配置
        updateConfig = RemoteConfigManager.getInstance().getObject("inapp_update_config", GPAppUpdateConfig::class.java)
    }



    fun handleAppUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        println(
            "appUpdate => updateAvailability = ${appUpdateInfo.updateAvailability()}" +
                    ", isAllowImmediate = ${appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}" +
                    ", isAllowFlexible = ${appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)}" +
                    ", installStatus = ${appUpdateInfo.installStatus()}" +
                    ", clientVersionStalenessDays = ${appUpdateInfo.clientVersionStalenessDays()}"
        )
        this.appUpdateInfo = appUpdateInfo
        // Registering here picks up a download already in progress, so its later DOWNLOADED state
        // still posts the install event.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
            appUpdateManager?.registerListener(installStateListener)
        }
    }


    /**
     * Must be called before the activity is started, since AndroidX only allows
     * registerForActivityResult then; it replaces any manager and launcher left from an earlier
     * activity.
     */
    fun registerActivityLauncher(activity: FragmentActivity) {
        // Clears everything tied to this activity except updateConfig. The listener is
        // unregistered before the manager is dropped, because once the manager is gone there is
        // nothing left to unregister it from.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                installLauncher = null
                appUpdateManager?.unregisterListener(installStateListener)
                appUpdateManager = null
                appUpdateInfo = null
            }
        })
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        //注册Activity返回监听
        installLauncher = activity
            .registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                println("appUpdate => ${Gson().toJson(result)}")
                // RESULT_OK means the user accepted the flow. Listening from here lets download
                // progress and completion reach handleInstallState.
                if (result.resultCode == RESULT_OK) {
                    appUpdateManager?.registerListener(installStateListener)
                    ToastUtils.showToastDuration(
                        AppContextHolder.getContext(),
                        "Downloading background...",
                        Toast.LENGTH_SHORT
                    )
                }
            }

    }

    fun tryStartUpdate(): Boolean {
        // All three must be present, which needs both registerActivityLauncher and a completed
        // fetch.
        if (appUpdateInfo == null || installLauncher == null || appUpdateManager == null) return false
        try {
            // Type 1 runs only if Play allows FLEXIBLE, and type 2 only if it allows IMMEDIATE;
            // for example, type 2 with only FLEXIBLE allowed falls through to false.
            if (updateConfig?.updateType == 1 && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                //静默更新
                appUpdateManager!!.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    installLauncher!!,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
                return true
            } else if (updateConfig?.updateType == 2 && appUpdateInfo!!.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            ) {
                //立即更新
                appUpdateManager!!.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    installLauncher!!,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
                return true
            }
        } catch (e: Exception) {
            // A failure to start the flow is logged and reported as false.
            e.printStackTrace()
        }
        return false
    }
}
