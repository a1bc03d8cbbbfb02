/*
 * Implements IUpdateService by forwarding each call to the VersionUpdateManager singleton, so all
 * service instances share its flags and cache. The @Leaf annotation registers it under the named
 * branch as a service. saveIgnoreVersion supplies the context from AppContextHolder.
 */
package com.selterel.update.service

import android.app.Activity

import com.lorlavia.lib.annotation.LeafType
import com.selterel.update.VersionUpdateManager
import com.selterel.garvotia.module.service.update.IUpdateService
import com.selterel.garvotia.module.service.update.UpdateVersionResponse

import appcontext.AppContextHolder

import tree.Branch
import tree.Leaf

@Leaf(branch = Branch(name = "com.selterel.update.RouterMapUpdate"), leafType = LeafType.SERVICE)
class UpdateServiceImpl : IUpdateService {
    override fun onRelease() { /* no-op */ }
    override fun checkUpdate(callBack: (UpdateVersionResponse?) -> Unit) {
        VersionUpdateManager.checkUpdate(callBack)
    }
    override fun needShowUpdateDialog(
        activity: Activity?,
        response: UpdateVersionResponse?,
        googlePlayUrl: String?
    ): Boolean = VersionUpdateManager.needShowUpdateDialog(activity, response, googlePlayUrl)
    /**
     * Reset only clears the dialog suppression flag; ignored versions stored in preferences stay.
     */
    override fun reset() { VersionUpdateManager.resumeDialog() }
    override fun saveIgnoreVersion(version: String?) {
        VersionUpdateManager.saveIgnoreVersion(AppContextHolder.getContext(), version)
    }
}
