/*
 * Routes clicks from the template preview list to the view holder for one gallery panel. A photo
 * tap becomes the holder's item click, and the add button reopens the gallery. Both handlers
 * ignore the GalleryOutParams they receive.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.garvotia.module.tool.editor.misc.adapter.TemplatePreviewAdapter
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel

internal class PreviewItemListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val panel: GalleryPanel,
) : TemplatePreviewAdapter.TemplatePreviewClickListener {

    override fun onSelectWithUrl(galleryOutParams: GalleryOutParams, imagePath: String, itemView: View, index: Int) {
        holder.onPhotoItemClick(panel, imagePath, index, itemView)
    }

    override fun onAddClick(galleryOutParams: GalleryOutParams) {
        // Records "picture" before opening the gallery, then reports the album page entry. Both
        // operation and mViewModelMast must be non-null or the !! throws.
        fragment.operation!!.add("picture")
        holder.openGallery(panel)
        fragment.mViewModelMast!!.reportAlbumPageEnter()
    }
}
