/*
 * Starts a template preview in three steps that run in order. First it waits for the editor engine
 * to load, then it makes sure storage permission is held. Finally, for AI-face templates not yet
 * agreed to, it shows the face agreement dialog before onComplete. While the engine is not ready,
 * a loading indicator is shown and the engine state is polled every 100 ms. The poll's disposable
 * is kept so cancelEngineCheck can stop it. Permission is asked through a proxy fragment added
 * over the activity's content view and removed once the user answers.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import androidx.fragment.app.FragmentActivity
import app.common3.LoadingManager
import com.dordeno.vivashow.base.PermissionConfig
import com.dordeno.vivashow.base.PermissionRequest
import com.dordeno.vivashow.base.XYPermissionHelper
import com.dordeno.vivashow.base.XYPermissionProxyFragment
import com.dordeno.vivashow.dialog.FaceLegalDialog
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.tool.editor.misc.preview.PreviewCallback
import app.config3.PreferenceHelper
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit

class TemplatePreviewLauncher(
    val activity: FragmentActivity,
    val template: VidTemplate
) {
    /**
     * Polling subscription; it is non-null only after waitForEngineAndPreview had to wait.
     */
    private var disposable: Disposable? = null
    private var permissionFragment: XYPermissionProxyFragment? = null

    /**
     * Does nothing when no proxy fragment is attached. The removal commits at once and allows
     * state loss, so it still runs after the activity has saved its state.
     */
    fun removePermissionFragment() {
        permissionFragment?.let { fragment ->
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            permissionFragment = null
        }
    }

    fun waitForEngineAndPreview(listener: PreviewCallback) {
        val editorService: IEditorService? = ModuleServiceMgr.getService(IEditorService::class.java)
        // A missing editor service is treated like an unloaded engine and leads to polling.
        if (editorService != null && editorService.engineLoadState) {
            requestPermissionAndPreview(listener)
            return
        }
        reportEvent("DEV_CHECK_ENGINE_START")
        LoadingManager.showLoading(activity)
        // re-check the engine state every 100 ms on the main thread
        disposable = io.reactivex.Observable.interval(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ onEngineReady(listener) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    /**
     * Runs on every tick on the main thread; ticks before the engine has loaded do nothing.
     */
    fun onEngineReady(listener: PreviewCallback?) {
        val editorService: IEditorService? = ModuleServiceMgr.getService(IEditorService::class.java)
        if (editorService != null && editorService.engineLoadState) {
            reportEvent("DEV_CHECK_ENGINE_SUCCESS")
            disposable?.dispose()
            // If the activity is finishing, polling stops but no preview is started.
            if (!activity.isFinishing) {
                LoadingManager.dismissLoading()
                requestPermissionAndPreview(listener)
            }
        }
    }

    fun requestPermissionAndPreview(listener: PreviewCallback?) {
        // With permission already held, the proxy fragment is never created.
        if (XYPermissionHelper.hasStoragePermission(activity)) {
            checkAiFaceAndPreview(listener)
            return
        }

        permissionFragment = XYPermissionProxyFragment.newInstance(
            PermissionRequest(PermissionConfig.getStoragePermissions(), 123, "templatePreview", 1007),
            object : XYPermissionProxyFragment.PermissionCallback {
                override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                    // The AI-face check runs before the proxy fragment is removed.
                    checkAiFaceAndPreview(listener)
                    removePermissionFragment()
                }

                override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                    // Denial only removes the fragment; the listener gets no call.
                    removePermissionFragment()
                }
            }
        )
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, permissionFragment!!)
            .commitNowAllowingStateLoss()
    }

    fun checkAiFaceAndPreview(listener: PreviewCallback?) {
        // The preference file and key share one name; agreement defaults to false.
        val agreed = PreferenceHelper.getPreferences("sp_key_face_permission")
            .getBoolean("sp_key_face_permission", false)

        // Non-AI templates, and AI templates already agreed to, complete at once; otherwise
        // AiAgreementListener handles the dialog's answer.
        if (template.isAiFace && !agreed) {
            FaceLegalDialog(activity, AiAgreementListener(listener, this)).show()
            val params = HashMap<String, String>()
            params["template_id"] = template.ttid
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(activity, "AI_Agreement_Exposure", params)
        } else {
            listener?.onComplete()
        }
    }

    fun cancelEngineCheck() {
        // Stops polling but leaves the loading indicator as it is.
        disposable?.dispose()
    }

    /**
     * Events are logged against the launcher's activity; params may be null.
     */
    fun reportEvent(event: String, params: HashMap<String, String>? = null) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(activity, event, params)
    }
}
