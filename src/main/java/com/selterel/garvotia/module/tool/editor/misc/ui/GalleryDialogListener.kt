/*
 * Answers the buttons of a dialog shown for one picked image, identified by its path and position,
 * in a LocalMastFragment. Cancel hands that image to the crop module together with gallery
 * arguments built from the view model. Retry records a "picture" operation and reopens the gallery
 * panel, and confirm does nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.selterel.garvotia.module.service.ICropModuleService
import com.selterel.garvotia.module.tool.editor.misc.dialog.DialogActionListener
import com.selterel.garvotia.module.tool.editor.misc.manager.PhotoPanelManager
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel

/**
 * Listener for gallery dialog user actions
 */
class GalleryDialogListener(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder,
    private val panel: GalleryPanel,
    private val path: String,
    private val position: Int
) : DialogActionListener {
    
    override

    fun onConfirm() {
        // Do nothing
    }

    override

    fun onCancel() {
        // Go to gallery to modify photo
        val imgService = ModuleServiceMgr.getService(ICropModuleService::class.java)
        // The template, image list, category and source context are gathered into the bundle that
        // the crop flow receives along with the path and position.
        val bundle = PhotoPanelManager.buildGalleryArgs(
            panel,
            fragment.mViewModelMast.getTemplate().templateImgLength,
            fragment.mViewModelMast.getOriginalImageList().size,
            fragment.mViewModelMast.getMusicOutParams(),
            fragment.mViewModelMast.getOriginalImageList(),
            IGalleryService.TemplateType.Cloud,
            fragment.mViewModelMast.getTemplate(),
            fragment.mViewModelMast.getCategoryId(),
            fragment.mViewModelMast.getCategoryName(),
            fragment.mViewModelMast.getFromPos(),
            fragment.operation,
            fragment.mViewModelMast.getFrom()
        )
        
        // If no crop module service is registered, the ?. skips the call and the cancel button has
        // no effect.
        imgService?.actionStartCropAfterGoGallery(fragment.requireActivity(), path, position, bundle)
    }

    override

    fun onRetry() {
        // Adds the "picture" step to the fragment's operation list before the gallery reopens; the
        // same list is passed as fragment.operation to later gallery launches. The !! throws if
        // the list is null.
        fragment.operation!!.add("picture")
        holder.openGallery(panel)
        fragment.mViewModelMast.reportAlbumPageEnter()
    }
}
