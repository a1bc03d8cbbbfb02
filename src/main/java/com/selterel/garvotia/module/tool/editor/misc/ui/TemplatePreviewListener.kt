/*
 * Handles taps in the template preview list of a LocalMastFragment. Tapping a filled preview opens
 * the photo edit dialog for that slot, passing the tapped view and its image path. Tapping add
 * records a "picture" operation, reopens the gallery panel and reports entering the album page.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.garvotia.module.tool.editor.misc.adapter.TemplatePreviewAdapter
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel

/**
 * Template preview listener for LocalMastFragment
 * 
 * Handles template preview click events including image selection and adding photos.
 * 
 */
class TemplatePreviewListener(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder,
    private val panel: GalleryPanel
) : TemplatePreviewAdapter.TemplatePreviewClickListener {
    
    override
    fun onSelectWithUrl(
        templateInfo: GalleryOutParams,
        preImgPath: String,
        templatePreviewViewImg: View,
        position: Int
    ) {
        holder.showPhotoEditDialog(panel, position, templatePreviewViewImg, preImgPath)
    }
    
    override

    fun onAddClick(templateInfo: GalleryOutParams) {
        // Follows the same order as the retry button of the gallery dialog: record the step, open
        // the gallery, then report the visit. The !! throws if the operation list is null.
        fragment.operation!!.add("picture")
        holder.openGallery(panel)
        fragment.mViewModelMast.reportAlbumPageEnter()
    }
    
}
