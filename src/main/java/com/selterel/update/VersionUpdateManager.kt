/*
 * Decides whether to offer an app update and shows a blocking dialog for enforced ones.
 * checkUpdate fetches an UpdateVersionResponse through VersionRepository and passes it to the
 * caller. needShowUpdateDialog then either shows a non-cancelable dialog that exits the app, or
 * runs shouldShowUpdateDialog. That check compares the installed version code with the server's
 * and reads a per-version ignore flag from PreferenceHelper. The object also holds a suppression
 * flag and the last non-null response.
 */
package com.selterel.update

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import io.reactivex.Observable

import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.module.service.update.UpdateVersionResponse

import app.config3.AppConfig2
import app.config3.PreferenceHelper

import app.log.Logger

import app.version.VersionRepository

import io.reactivex.android.schedulers.AndroidSchedulers

import appcontext.AppContextHolder

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.system.exitProcess

object VersionUpdateManager {
    private var dialogSuppressed = false
    private var cachedResponse: UpdateVersionResponse? = null

    val ignoreVersionKeyPrefix = "SPKEY_IGNORE_UPDATE_VERSION_"
    val lastUpdateDateKey = "SPKEY_LAST_UPDATE_VERSION_DATE"

    /**
     * Non-null responses are cached before the callback runs. On error the superclass handler runs
     * first and the callback then gets null, so callers see null both for failure and for an empty
     * success.
     */
    fun checkUpdate(callback: (UpdateVersionResponse?) -> Unit) {
        VersionRepository.checkVersion(object :
            RetrofitCallback<UpdateVersionResponse>() {
            override fun onSuccess(response: UpdateVersionResponse?) {
                response?.let { cachedResponse = it }
                callback(response)
            }
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                callback(null)
            }
        })
    }

    fun isDialogSuppressed(): Boolean = dialogSuppressed
    fun suppressDialog() { dialogSuppressed = true }
    fun resumeDialog() { dialogSuppressed = false }

    /**
     * isUpdatedToday is true only when the stored string equals this yyyy-MM-dd text exactly, so
     * the empty default never matches.
     */
    fun getTodayDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
    fun isUpdatedToday(context: Context?): Boolean = getTodayDate() == PreferenceHelper.getString(lastUpdateDateKey, "")
    /**
     * Each version gets its own key, made of the prefix plus the version text; a null version is
     * joined as the text null.
     */
    fun isVersionIgnored(context: Context?, version: String?): Boolean = PreferenceHelper.getBoolean(ignoreVersionKeyPrefix + version, false)
    fun saveIgnoreVersion(context: Context, version: String?) { PreferenceHelper.putBoolean(ignoreVersionKeyPrefix + version, true) }

    fun shouldShowUpdateDialog(context: Context?, model: UpdateVersionResponse?): Boolean {
        // A version code that fails to read or parse becomes -1, which the next check turns into
        // false.
        val currentVersion = try {
            AppConfig2.getJallaRixVersionCode(AppContextHolder.getContext()).toInt()
        } catch (e: Exception) { e.printStackTrace(); -1 }

        if (currentVersion < 0) {
            Logger.info("VersionUpdateManager", "有升级但是不弹窗，因为当前版本获取失败")
            return false
        }
        // A missing model counts as code 0, so it never prompts. For example, installed 41 against
        // server 42 goes on to the ignore check, while 42 against 42 stops here.
        if (currentVersion >= (model?.appVersionCode ?: 0)) {
            Logger.info("VersionUpdateManager", "有升级但是不弹窗，因为当前版本比配置版本高")
            return false
        }
        if (isVersionIgnored(context, model?.appVersion)) {
            Logger.info("VersionUpdateManager", "有升级但是不弹窗，因为用户忽略了这个版本")
            return false
        }
        Logger.info("VersionUpdateManager", "有升级并且要弹窗")
        return true
    }

    fun needShowUpdateDialog(activity: Activity?, model: UpdateVersionResponse?, googlePlayUrl: String?): Boolean {
        // Enforced updates show their own dialog and still return false. Anything else, including
        // a null model, goes through the optional checks.
        if (model != null && 1 == model.isEnforceUpdate) {
            showEnforcedUpdate(activity, model, googlePlayUrl)
            return false
        } else {
            return shouldShowUpdateDialog(activity, model)
        }
    }

    private fun showEnforcedUpdate(activity: Activity?, model: UpdateVersionResponse?, googlePlayUrl: String?) {
        // Delivers on the Android main thread, so this is safe to call from a network callback
        // thread before any dialog UI is touched.
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showUpdateDialog(activity, model, googlePlayUrl) }
    }

    private fun showUpdateDialog(activity: Activity?, model: UpdateVersionResponse?, googlePlayUrl: String?) {
        activity?.let {
            AlertDialog.Builder(it, R.style.CustomAlertDialog)
                // Forced update: once the dialog goes away the app is closed
                .setOnDismissListener { _ ->
                    exitApp(it)
                }
                .setCancelable(false)
                .setTitle(model?.title)
                .setMessage(model?.description)
                .setPositiveButton(R.string.str_update) { dialog, which -> openStore(googlePlayUrl, it, dialog, which) }
                .show()
        }
    }

    private fun openStore(googlePlayUrl: String?, activity: Activity, dialog: DialogInterface, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The parameter is used as the package id in a market link. If no app handles it, the
        // exception is swallowed; the button press still dismisses the dialog, which exits the
        // app.
        intent.data = Uri.parse("market://details?id=$googlePlayUrl")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles the store link.
        }
    }

    private fun exitApp(activity: Activity) {
        activity.finish()
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }
}
