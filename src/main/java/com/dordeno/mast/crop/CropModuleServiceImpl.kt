package com.dordeno.mast.crop

import android.app.Activity
import android.os.Bundle
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.ICropModuleService
import tree.Branch
import tree.Leaf

/**
 * Opens the crop page for the editors. The branch name must equal the full class name of
 * CropMetaInfo.
 */
@Leaf(branch = Branch(name = "com.dordeno.mast.crop.CropMetaInfo"), leafType = LeafType.SERVICE)
class CropModuleServiceImpl : ICropModuleService {

    /**
     * Gallery flow: the photo at index aspectType of the gallery args is cropped, then the gallery
     * opens again with the cropped file in its place.
     */
    override fun actionStartCropAfterGoGallery(activity: Activity, path: String?, aspectType: Int, extras: Bundle?) {
        CropActivity.launchFromEdit(activity, path, aspectType, extras)
    }

    /**
     * Result flow. The editors pass, in this order: the photo, where the crop was opened from
     * ("edit"), the template, its category id and name, and the request code.
     */
    override fun actionStartCropActivityForResult(
        activity: Activity,
        originPath: String?,
        templateCode: String,
        vidTemplate: VidTemplate?,
        from: String?,
        originCategoryId: String?,
        process: Int,
    ) {
        CropActivity.launchForResult(activity, originPath, templateCode, vidTemplate, from, originCategoryId, process)
    }

    override fun onRelease() {
    }
}
