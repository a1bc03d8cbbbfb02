package com.selterel.garvotia.module.tool.editor.misc.ucenter

import com.dordeno.vivashow.base.XYPermissionProxyFragment

/**
 * Storage permission answer for a tapped creator template: once granted, the template at position
 * opens in the wheel; a denial leaves the page as it is.
 */
class UCenterTemplateClickCallback(
    private val fragment: UCenterFragment,
    private val position: Int
) : XYPermissionProxyFragment.PermissionCallback {

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        fragment.onGetTemplate(position)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }
}
