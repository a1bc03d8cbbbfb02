/*
 * Lets photo tool screens open the gallery picker in one of two modes, resolving the gallery
 * module service lazily and keeping it for this view model. openGallery checks storage permission
 * first: with it the picker opens at once, and without it a permission proxy fragment is added
 * over the activity content and the same picker call runs from its grant callback.
 */
package com.privatra.library.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.dordeno.vivashow.base.PermissionConfig
import com.dordeno.vivashow.base.PermissionRequest
import com.dordeno.vivashow.base.XYPermissionHelper
import com.dordeno.vivashow.base.XYPermissionProxyFragment
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService

class PhotoEnhancerViewModel : ViewModel() {

    /**
     * Kotlin's lazy runs the lookup on the first getService call and keeps the result, including a
     * null one, so a missing service is not looked up again.
     */
    private val galleryServiceLazy = lazy {
        loadGalleryService()
    }

    fun getService(): IGalleryService?{
        return galleryServiceLazy.value
    }

    /**
     * Only 1 selects "photoEnhancer"; every other value, such as 0 or 2, yields "enhancerPen".
     */
    fun getModeName(type :Int):String{
        return if (type ==1){
            "photoEnhancer"
        }else{
            "enhancerPen"
        }
    }



    fun openGallery(activity: FragmentActivity,type: Int) {
        // Both tool pages take the picked photo under request code 1 and tell the tools apart by
        // their own type.
        if (XYPermissionHelper.hasStoragePermission(activity)) {
            getService()?.openGalleryForToolsForResult(activity, getModeName(type), 1)
        } else {
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if the
            // activity state is already saved.
            activity.supportFragmentManager.beginTransaction().add(
                android.R.id.content,
                XYPermissionProxyFragment.newInstance(
                    PermissionRequest(
                        PermissionConfig.getStoragePermissions(),
                        123,
                        "photoEnhancer",
                        1009
                    ),
                    object : XYPermissionProxyFragment.PermissionCallback {
                        override fun onPermissionsGranted(
                            requestCode: Int,
                            perms: MutableList<String>
                        ) {
                            getService()?.openGalleryForToolsForResult(activity, getModeName(type), 1)
                        }

                        // Denial does nothing, so no gallery opens and the user gets no feedback.
                        override fun onPermissionsDenied(
                            requestCode: Int,
                            perms: MutableList<String>
                        ) {
                        }
                    })
            )
                .commitNowAllowingStateLoss()
        }
    }

    companion object{
        private fun loadGalleryService(): IGalleryService? {
            return ModuleServiceMgr.getService(IGalleryService::class.java)
        }
    }
}
