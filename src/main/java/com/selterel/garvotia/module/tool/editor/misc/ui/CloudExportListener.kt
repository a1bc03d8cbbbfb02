/*
 * Reacts to the buttons of the cloud export state dialog for a LocalMastFragment, reading the
 * template, image list and page context from its view model. Reselect reopens the gallery for a
 * cloud template and then closes the current activity. Quit only closes the activity. The
 * still-make and retry buttons do nothing here.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment

/**
 * Cloud export listener for LocalMastFragment
 * 
 * Handles cloud export state dialog callback.
 * 
 */
class CloudExportListener(private val fragment: LocalMastFragment) : CloudExportStateDialogFragment.CloudOperatorListener {
    override

    fun onReselect() {
        val galleryService = ModuleServiceMgr.getService(IGalleryService::class.java)
        // When the template reports fewer than one image slot, the number of originally picked
        // images is used instead, so a templateImgLength of 0 with 5 images gives 5.
        var templateImgLength = fragment.mViewModelMast.getTemplate().templateImgLength
        if (templateImgLength < 1) {
            templateImgLength = fragment.mViewModelMast.getOriginalImageList().size
        }
        
        galleryService.openGalleryForTemplate(
            fragment.activity, fragment.mViewModelMast.getMusicOutParams(), null,
            fragment.mViewModelMast.getOriginalImageList(), templateImgLength, IGalleryService.TemplateType.Cloud,
            fragment.mViewModelMast.getTemplate(), 1,
            fragment.mViewModelMast.getCategoryId(), fragment.mViewModelMast.getCategoryName(), "edit_page",
            fragment.mViewModelMast.getFromPos(), fragment.operation, fragment.mViewModelMast.getFrom(), false, fragment.mViewModelMast.getSecondTabRecordBean())

        // The activity is closed only after the gallery has been asked to open; the !! throws if
        // the fragment is no longer attached to an activity.
        fragment.activity!!.finish()
    }

    override

    fun onStillMake() {
    }

    override

    fun onRetry() {
    }

    override

    fun onQuit() {
        fragment.activity!!.finish()
    }
}
