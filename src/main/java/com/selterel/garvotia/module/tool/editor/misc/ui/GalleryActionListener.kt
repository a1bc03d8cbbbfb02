/*
 * Handles a dialog's three outcomes for one gallery panel. Confirm does nothing. Cancel gathers
 * the template's state from the fragment's view model into gallery arguments and hands them, with
 * the stored path and type, to the crop service. Retry records a picture operation and reopens the
 * gallery.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.os.Bundle
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.selterel.garvotia.module.service.ICropModuleService
import com.selterel.garvotia.module.tool.editor.misc.dialog.DialogActionListener
import com.selterel.garvotia.module.tool.editor.misc.manager.PhotoPanelManager
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel

internal class GalleryActionListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val panel: GalleryPanel,
    private val path: String,
    private val type: Int,
) : DialogActionListener {
    override fun onConfirm() {}

    override fun onCancel() {
        // Every view model read below uses !!, so mViewModelMast must be set before the dialog is
        // cancelled or this throws. The service lookup is nullable, and a null result means no
        // crop is started.
        val cropModuleService =
            ModuleServiceMgr.getService(ICropModuleService::class.java)
        val vidTemplate = fragment.mViewModelMast!!.template
        val templateImgCount = vidTemplate.templateImgLength
        // usedCount is how many clip engine models the view model already holds, passed next to
        // the template's image length.
        val usedCount = fragment.mViewModelMast!!.getClipEngineModels().size
        val currentMusicData =
            fragment.mViewModelMast!!.getMusicOutParams()
        val originalPhotos = fragment.mViewModelMast!!.getOriginalImageList()
        val templateType = IGalleryService.TemplateType.Mast
        val template = fragment.mViewModelMast!!.template
        val key = fragment.mViewModelMast!!.getCategoryId()
        val title = fragment.mViewModelMast!!.getCategoryName()
        val mode = fragment.mViewModelMast!!.getFromPos()
        val operation = fragment.operation

        val sourceArgs: Bundle = PhotoPanelManager.buildGalleryArgs(
            panel,
            templateImgCount,
            usedCount,
            currentMusicData,
            originalPhotos,
            templateType,
            template,
            key,
            title,
            mode,
            operation,
            fragment.mViewModelMast!!.getFrom(),
        )

        cropModuleService?.actionStartCropAfterGoGallery(
            fragment.requireActivity(),
            path, type, sourceArgs,
        )
    }

    /**
     * Same steps as the preview's add action: operation must be non-null, and the album-page
     * report is sent only after the gallery has been opened.
     */
    override fun onRetry() {
        fragment.operation!!.add("picture")
        holder.openGallery(panel)
        fragment.mViewModelMast!!.reportAlbumPageEnter()
    }
}
