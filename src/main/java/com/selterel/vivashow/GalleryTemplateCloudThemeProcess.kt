/*
 * Starts cloud processing of the selected gallery photos for the activity's template, choosing
 * between a loading page and a dialog by a remote config flag. Both paths pass the same template,
 * gallery parameters, face points, default images and a read-only copy of paths. Non-pro users
 * send their chosen resolution type, while pro users always send 1.
 */
package com.selterel.vivashow

import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.lorlavia.mobile.tools.service.mast.ImAstService

internal fun cloudThemeProcess(
    mAstService: ImAstService, activity: GalleryTemplateActivity,
    defaultImageList: ArrayList<String>,
    paths: MutableList<String>,
) {
    if (RemoteConfigAccessor.isValmeVikNewProcessOpen()) {
        val uploadParams = GalleryTemplateActivity.getUploadParamsOf(activity)
        // Requires the activity's gallery fragment to be set, because imageFacePointList is read
        // with !! on both paths.
        mAstService.openCloudLoadingPage(
            activity,
            uploadParams,
            activity.template,
            activity.galleryParams,
            null,
            activity.galleryFragment!!.imageFacePointList,
            if (!GalleryTemplateActivity.isProUserOf(activity)) activity.resolutionType else 1,
            defaultImageList,
            paths.toList(),
            activity.secondTabRecord
        )
    } else {
        // Only the dialog path shows the fragment's banner ad cover first; if the fragment is null
        // this step is skipped.
        GalleryTemplateActivity.getGalleryFragment(activity)?.setBannerAdCoverVisible(true)
        mAstService.showCloudDialog(
            activity, activity.uploadParams, activity.template,
            activity.galleryParams,
            null,
            activity.galleryFragment!!.imageFacePointList,
            if (!GalleryTemplateActivity.isProUserOf(activity)) activity.resolutionType else 1,
            activity.from,
            activity.fromPos,
            defaultImageList,
            paths.toList(),
            activity.secondTabRecord
        )
    }
}
