/*
 * Installs the "feature_xyt" dynamic feature module with Play Core split install and then turns
 * its bundled image-effect assets into locally installed templates. Call register() before
 * loadModule(), because a download completes only through stateListener; unregister() detaches it.
 * Whether the module is already present or just installed, control reaches onSuccessfulLoad, which
 * on the main thread runs displayAssets. That copies each asset under "jallarix/imageeffect" into
 * PathConfig.localPath and hands each newly copied file to XytManager.install. Start, success and
 * failure are each reported as analytics events.
 */
package com.dordeno.vivashow.feature

import android.content.res.AssetManager
import androidx.annotation.WorkerThread
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.dordeno.engine.component.template.XytManager
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import java.io.File
import java.util.HashMap
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import appcontext.AppContextHolder
import app.crash.AssetCopier
import app.crash.FileUtils2
import app.crash.PathConfig

/**
 * Dynamic installation of feature modules
 *
 */
class FeatureInstaller {

    companion object {
        /**
         * One shared instance, created on first access under a lock so concurrent callers get the
         * same object.
         */
        val instance: FeatureInstaller by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { newInstance() }
        private fun newInstance(): FeatureInstaller = FeatureInstaller()
    }

    var splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(AppContextHolder.getContext())

    private val moduleName = "feature_xyt"

    fun loadModule() {

        // An installed module skips the download and goes straight to copying assets.
        if (splitInstallManager.installedModules.contains(moduleName)) {
            this.onSuccessfulLoad(moduleName)
        } else {

            val request = SplitInstallRequest.newBuilder()
                .addModule(moduleName)
                .build()

            // The install result is not awaited here; completion, cancel or failure reach
            // stateListener only if register() was called.
            splitInstallManager.startInstall(request)
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "dynamic_feature_load_start", HashMap())
        }
    }

    private val stateListener = SplitInstallStateUpdatedListener { state ->
        val names = state.moduleNames().joinToString(" - ")
        // Only statuses 5, 6 and 7 are handled; progress states such as downloading fall through
        // to the no-op branch.
        when (state.status()) {
            5 /* INSTALLED */ -> {
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "dynamic_feature_load_success", HashMap())
                this.onSuccessfulLoad(names)
            }
            7 /* CANCELED */ -> {
                val map = hashMapOf("reason" to "cancel")
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "dynamic_feature_load_fail", map)
            }
            6 /* FAILED */ -> {
                val map = hashMapOf("reason" to "fail")
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "dynamic_feature_load_fail", map)
            }
            else ->
                 Unit
        }
    }

    fun unregister() {
        splitInstallManager.unregisterListener(stateListener)
    }

    fun register() {
        splitInstallManager.registerListener(stateListener)
    }

    /**
     * Notification that the features have been downloaded
     * @param loadedModule
     */
    fun onSuccessfulLoad(loadedModule: String?) {
        // Runs on the main thread; displayAssets moves each copy to the IO dispatcher itself.
        GlobalScope.launch(Dispatchers.Main) {
            if (loadedModule == moduleName) {
                displayAssets()
            }
        }
    }

    private suspend fun displayAssets() {
        //Context -> new context
        val context = AppContextHolder.getContext().createPackageContext(AppContextHolder.application.packageName, 0)
        SplitCompat.install(context)
        //New content context for features
        val manager: AssetManager = context.assets

        val list = manager.list("jallarix/imageeffect")

        if (list == null || list.isEmpty()) {
            return
        }

        // With no configured local path nothing is copied or installed.
        if(PathConfig.localPath.isNullOrEmpty())
            return

        val localDir = File(PathConfig.localPath)

        if(!localDir.exists()){
            localDir.mkdirs()
        }

        for (fileName in list) {
            // The path is concatenated without a separator, so localPath must end with one:
            // "/data/t/" + "a.xyt" gives "/data/t/a.xyt".
            val outPath = PathConfig.localPath + fileName
            withContext(Dispatchers.IO) {
                try {
                    val assetPath = "jallarix/imageeffect/$fileName"
                    // Only files copied in this run are installed; files already on disk are
                    // skipped, so repeated loads do not reinstall them.
                    if (copyAssets(assetPath, outPath, manager)) {
                        XytManager.install(outPath, null)
                    }
                } catch (e: Exception) {
                    val map = HashMap<String, String?>()
                    map["error"] = e.message
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "dynamic_feature_transform_fail", map)
                }
            }
        }

    }

    /**
     * Copy files from assets directory
     * @param outPath Destination file address
     */
    @WorkerThread
    private fun copyAssets(assetPath: String, outPath: String, manager: AssetManager): Boolean {

        // Returning false on an existing destination means earlier copies are never overwritten.
        if (FileUtils2.isFileExists(outPath)) {
            return false
        }

        return AssetCopier.copyAsset(assetPath, outPath, manager)
    }
}
