/*
 * Decides whether one photo may open the multi-face editor, based on how many faces are detected
 * in it. Detection runs on the IO dispatcher, and the count then picks one of three outcomes: no
 * faces shows a reselect dialog, more than four shows a too-many-faces dialog and logs the count,
 * and one to four opens the editor service with the activity's template and gallery state. Both
 * reselect actions clear every selected photo in the gallery fragment.
 */
package com.selterel.vivashow

import android.graphics.BitmapFactory

import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService

import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检测照片里人脸的数量, 如果数量正常的话, 则进入到制作页面
 */
internal suspend fun checkFaceCountAndOpen(activity: GalleryTemplateActivity, photoPath: String) {
    //1. 检测相册里面的图片, 人脸数量
    val faceCount = withContext(Dispatchers.IO) {
        countFacesInPhoto(photoPath)
    }
    if (faceCount <= 0) {
        //0个人脸出现弹窗
        val noFaceDialog = GalleryTemplateActivity.getNoFaceDialogOf(activity)
        noFaceDialog.setReselectClick {
            GalleryTemplateActivity.getGalleryFragment(activity)
                ?.clearAllSelectedPhoto()
        }
        noFaceDialog.show(activity.supportFragmentManager, "GalleryNoFace")
    } else {
        // For example, 5 faces lands here and logs faceCount as "5", while exactly 4 faces still
        // opens the editor.
        if (faceCount > 4) {
            val faceTooManyDialog = GalleryTemplateActivity.getFaceTooManyDialogOf(activity)
            faceTooManyDialog.setReselectClick {
                GalleryTemplateActivity.getGalleryFragment(activity)
                    ?.clearAllSelectedPhoto()
            }
            faceTooManyDialog.show(activity.supportFragmentManager, "GalleryTooManyFace")

            UserBehaviorServiceHolder
                .getUserBehaviorService()
                .onKVEvent(activity, "Multi_Face_Too_Many_Face", hashMapOf("faceCount" to faceCount.toString()))
        } else {
            // If no editor service is registered, vs is null and nothing opens, and no dialog is
            // shown either.
            val vs = ModuleServiceMgr.getService(IEditorService::class.java)
            vs?.openMultiFaceEffect(
                activity,
                GalleryTemplateActivity.getTemplateOf(activity),
                photoPath,
                activity.galleryParams,
                activity.defaultImageList,
                activity.categoryId,
                activity.categoryName,
                activity.from,
                activity.fromPos,
                activity.secondTabRecord
            )
        }
    }
}

/**
 * Creates a new detector on each call and releases it in finally, so it is freed even when opening
 * the file, decoding or detection throws. The input stream is closed by use before detection runs.
 */
private fun countFacesInPhoto(photoPath: String?): Int {
    val aiFace = QEFaceClient.createAIFace(AIFaceCfg())
    try {
        val stream: InputStream = BufferedInputStream(FileInputStream(photoPath))
        val bitmap = stream.use { BitmapFactory.decodeStream(it) }
        val pFaceResult = aiFace.detectFace(bitmap, false, false)
        // 先读出人脸数量, 再释放检测器
        val faceCount = pFaceResult.faceCount
        return faceCount
    } finally {
        aiFace.release()
    }
}
