/*
 * Handles a template config request, and every outcome ends by opening the gallery for the
 * template. Error and exception paths open it after the base handling. A successful response with
 * non-empty data first switches the template to forced cloud processing with pre-process value 0.
 * The gallery call takes its remaining settings from the presenter, which is then told the gallery
 * opened.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.app.Activity
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.template.TemplateConfig
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams

@Suppress("CallbackName")
internal class TemplateConfigCallback(
    private val template: VidTemplate,
    private val galleryService: IGalleryService,
    private val activity: Activity,
    private val galleryOutParams: GalleryOutParams?,
    private val templateType: IGalleryService.TemplateType,
    private val presenter: TemplateWheelPresenterImpl
) : RetrofitCallback<TemplateConfig>() {
    override fun onError(errCode: Int, errorMessage: String) {
        super.onError(errCode, errorMessage)
        openGallery()
    }

    override fun onException(e: Throwable) {
        super.onException(e)
        openGallery()
    }

    override fun onSuccess(t: TemplateConfig?) {
        // A null response, or one with empty data, leaves the template settings as they were.
        if (t != null && t.data.isNotEmpty()) {
            template.isForceCloud = true
            template.setCloudPreProcess(0)
        }
        openGallery()
    }

    private fun openGallery() {
        val galleryService = this@TemplateConfigCallback.galleryService
        galleryService.openGalleryForTemplate(
            activity, null, null,
            if (galleryOutParams == null) ArrayList() else ArrayList(galleryOutParams.files),
            template.templateImgLength, templateType,
            template, 0, presenter.templateFrom, presenter.categoryName,
            "preview_page",
            presenter.sourceFrom, null, presenter.galleryExtra, true,
            presenter.galleryConfig
        )
        presenter.onGalleryOpened()
    }
}
