/*
 * Uploads a chosen photo to COS on the IO dispatcher while a loading indicator shows, then passes
 * the cloud URL to the mast service to open a preview page for the current template. The URL comes
 * from the shared AIfaceProcesser singleton rather than from the upload result. It is cleared at
 * the end so a later upload cannot reuse it.
 */
package com.selterel.vivashow

import android.text.TextUtils
import android.widget.Toast
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.H265Support
import com.tencent.cos.xml.model.CosXmlResult
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.aiface.AIfaceProcesser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common3.LoadingManager

/**
 * Requires findTemplate() and template to be non-null once a cloud URL is present, otherwise the
 * !! throws.
 */
private suspend fun GalleryTemplateActivity.uploadFile(photoPath: String) {
    var mGenerateVideoPath = photoPath
    var cosXmlResult: CosXmlResult? = null
    LoadingManager.showLoading(this@uploadFile)
    val startTime = System.currentTimeMillis()
    withContext(Dispatchers.IO) {
        // The same path is passed as both arguments. The callback's result is read only after
        // withContext returns, so if it is not set by then the upload counts as failed.
        uploadPhotoToCos(mGenerateVideoPath, mGenerateVideoPath, this@uploadFile) {
            cosXmlResult = it
        }
    }
    cosXmlResult?.apply {
        // A non-200 code or a message other than "OK" is reported with elapsed whole seconds, but
        // the flow still continues to the cloud URL check.
        if (httpCode != 200 || !httpMessage.equals("OK")) {
            this@uploadFile.reportAiFaceFailure(httpMessage, ((System.currentTimeMillis() - startTime) / 1000).toString())
        }
    } ?: run {
        ToastUtils.showToastDuration(this@uploadFile, "picture upload failed", Toast.LENGTH_SHORT)
        LoadingManager.dismissLoading()
        return
    }

    LoadingManager.dismissLoading()

    val cloudPath = AIfaceProcesser.getInstance().accessUrl
    if (!TextUtils.isEmpty(cloudPath)) {
        val astService = ModuleServiceMgr.getService(
            ImAstService::class.java
        )
        val uploadParam = UploadTemplateParams()
        uploadParam.templateId = findTemplate()!!.ttid
        uploadParam.categoryId = categoryId
        uploadParam.categoryName = categoryName
        uploadParam.fromPos = fromPos
        uploadParam.from = from
        // Whole seconds by integer division; for example, 3500 ms gives 3.
        uploadParam.uploadDuration = (System.currentTimeMillis() - startTime) / 1000
        uploadParam.videoPath = H265Support.getVideoUrl(template!!)
        uploadParam.setmVideoType("template")
        uploadParam.cloudPath = cloudPath
        // The watermark flag is 1 only when the watermark ad is ready.
        if (WatermarkAdPresenterHelperImpl.getInstance().isAdReady()) {
            uploadParam.isNeedWaterMark = 1
        } else {
            uploadParam.isNeedWaterMark = 0
        }
        astService.openPreviewPageWithExpType(
            this@uploadFile,
            uploadParam,
            template,
            galleryParams,
            null,
            null,
            0,
            secondTabRecord
        )
    } else {
        ToastUtils.showToastDuration(this@uploadFile, "upload error", Toast.LENGTH_SHORT)
    }
    // Runs after both the preview and the error toast paths.
    AIfaceProcesser.getInstance().accessUrl = ""
}
