/*
 * Produces a cover thumbnail for the current project and reports the outcome to a callback.
 * applyEffect checks the current project and calls onFinish on the listener. It then packs size,
 * frame position, storyboard and output path into a CoverTask and hands it to doContinuation.
 * doContinuation runs a flow on the IO dispatcher that copies the storyboard's data clip, sizes
 * and grabs one frame, and writes it to the file. The result is collected on the main thread,
 * where the listener gets onSuccess or onFailed and a behaviour event is sent, with a shared
 * error-message reference carrying any failure reason from the flow to the collector.
 */
package com.selterel.mobile.engineapi.api.project

import android.graphics.Bitmap
import android.text.TextUtils
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService
import appcontext.AppContextHolder
import editor.ClipInfo
import app.bgm.ProjectManager
import app.bgm.VideoUtils
import java.io.File
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.log.Logger
import app.export.ExportImageUtil
import jallarix.engine.clip.QClip
import jallarix.engine.clip.QEffect
import jallarix.engine.storyboard.QStoryboard
import jallarix.utils.QAndroidBitmapFactory
import jallarix.utils.QBitmap
import jallarix.utils.QBitmapFactory
import jallarix.utils.QColorSpace

internal class ProjectAPIImpl(private val request: ProjectOperator.ProjectDataHolder) : ProjectOperator {
    private val projectManager: ProjectManager = ProjectManager.getInstance()

    override fun applyEffect(listener: ProjectOperator.EffectCallback, coverProgress: Int) {
        val projectItem: ClipInfo? = projectManager.getCurrentProjectInfo()
        // Returns before onFinish, so the listener gets no callback at all when there is no project
        // or path.
        if (projectItem == null || TextUtils.isEmpty(projectItem.path)) {
            Logger.error("ProjectAPI - saveCover(): mProjectItem == null || TextUtils.isEmpty(mProjectItem.strPrjURL)  ")
            return
        }
        // onFinish fires before any thumbnail work starts, so the real outcome arrives later
        // through onSuccess or onFailed.
        listener.onFinish()
        Logger.debug("ProjectAPI-coverProgress$coverProgress")
        val coverTask = CoverTask()
        // Width and height are taken from projectItem.rotation and projectItem.volume as they
        // stand, and coverProgress becomes the frame position later passed to
        // VideoUtils.getThumbnailFrame.
        coverTask.width = projectItem.rotation
        coverTask.height = projectItem.volume
        coverTask.index = coverProgress
        coverTask.storyboard = request.getStoryboard()
        coverTask.filePath = projectItem.thumbPath
        doContinuation(coverTask, listener)
    }

    fun doContinuation(task: CoverTask?, listener: ProjectOperator.EffectCallback?) {

        /**
         * 定义一个结果收集器 (ResultCollector)：
         */
        class ResultCollector(
            private val listener: ProjectOperator.EffectCallback?,
            private val errorMsg: Ref.ObjectRef<String>
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                reportResult(value)
            }

            /**
             * Runs on the main dispatcher as the flow's collector. It calls the listener first,
             * then sends COVER_EXPORT_EVENT with "result" set to "success" or "fail" and "error"
             * set to "none" or the message the flow wrote before emit(false).
             */
            private suspend fun reportResult(result: Boolean) {
                val map: HashMap<String, String> = HashMap<String, String>()
                if (result) {
                    listener?.onSuccess(QEffect())
                } else {
                    Logger.info("ThumbTask", "Error:" + errorMsg.element)
                    listener?.onFailed(errorMsg.element)
                }

                map.put("result", if (result) "success" else "fail")
                map.put("error", if (result) "none" else errorMsg.element)

                ModuleServiceMgr.getService(
                    XYUserBehaviorService::class.java
                )?.onKVEvent(AppContextHolder.getContext(), COVER_EXPORT_EVENT, map)
            }
        }

        // GlobalScope ties this work to no lifecycle, so it keeps running after the caller is
        // gone; flowOn moves only the producer to IO while collection stays on Main.
        GlobalScope.launch(Dispatchers.Main) {
            // ResultCollector reads this same Ref, so the producer must set element before each
            // emit(false).
            var errorMsg: Ref.ObjectRef<String> = Ref.ObjectRef()
            errorMsg.element = ""
            flow {
                Logger.info("ThumbTask", "开始截取封面: " + task?.filePath)
                // Without a current slideshow, the task's storyboard is duplicated into a fresh
                // QStoryboard, which stays empty when task or its storyboard is null; otherwise
                // the slideshow's own storyboard is used directly.
                val storyboard: QStoryboard? =
                    if (projectManager.getCurrentSlideShow() == null) {
                        val duplicateStoryboard = QStoryboard()
                        if (task != null && task.storyboard != null) {
                            task.storyboard!!.duplicate(duplicateStoryboard)
                        }
                        duplicateStoryboard
                    } else {
                        projectManager.getCurrentProject().slideShow.GetStoryboard()
                    }
                val thumnailClip = QClip()
                val duplicateResult = storyboard?.getDataClip()?.duplicate(thumnailClip)
                // A null result means there was no storyboard or data clip, and any non-zero code
                // is an engine failure; either way the new clip is released and false is emitted.
                if (duplicateResult == null || duplicateResult != 0) {
                    thumnailClip.unInit()
                    errorMsg.element = "复制clip失败 "
                    emit(false)
                    return@flow
                }

                // The fallback of 1 applies only when task is null, since width and height are
                // non-null Ints.
                val orignalW: Int = if (task?.width != null) task.width else 1
                val originalH: Int = if (task?.height != null) task.height else 1
                val thumbW: Int
                val thumbH: Int
                // Picks the limiting side against a 720x1280 box. A 1920x1080 source has ratio
                // 1.78 > 0.5625, so width is 720 and height 720/1920*1080 = 405 before alignment.
                // A 1080x1920 source has ratio exactly 0.5625, so the else branch gives height
                // 1280 and width 1280/1920*1080 = 720.
                val (w, h) =
                    if (orignalW * 1.0f / originalH > 1.0f * 720 / 1280) {
                        thumbW = 720
                        thumbH = (thumbW * 1.0f / orignalW * originalH).toInt()
                        Pair(VideoUtils.alignUp(thumbW, 4), VideoUtils.alignUp(thumbH, 4))
                    } else {
                        thumbH = 1280
                        thumbW = (thumbH * 1.0f / originalH * orignalW).toInt()
                        Pair(VideoUtils.alignUp(thumbW, 4), VideoUtils.alignUp(thumbH, 4))
                    }

                Logger.info(
                    TAG,
                    "getClipThumbnail w: $w/h: $h"
                )

                val createThumbnailManager = thumnailClip.createThumbnailManager(
                    w, h,
                    65538, false, false
                )
                if (createThumbnailManager != 0) {
                    thumnailClip.unInit()
                    errorMsg.element = "createThumbnailManager failed: $createThumbnailManager"
                    emit(false)
                    return@flow
                }

                val temp_w: Int
                val temp_h: Int
                // If either side came out as zero, both bitmaps are allocated at the 720x1280
                // default instead.
                if (w == 0 || h == 0) {
                    temp_w = 720
                    temp_h = 1280
                } else {
                    temp_w = w
                    temp_h = h
                }

                val qbitmap: QBitmap = QBitmapFactory.createQBitmapBlank(
                    temp_w, temp_h, QColorSpace.QPAF_RGB32_A8R8G8B8
                )
                val bitmap = Bitmap.createBitmap(
                    temp_w, temp_h,
                    Bitmap.Config.ARGB_8888
                )
                // Any earlier cover at the path is deleted first, so after a failure below no old
                // image remains there.
                val file = File(task?.filePath)
                if (file.exists()) {
                    file.delete()
                    Logger.info("ThumbTask", "file.exists() ")
                }
                // Uses frame position 0 when task is null.
                val i = task?.index ?: 0
                //VideoUtils.getThumbnailFrame 从Clip中获取一定的帧作为缩略图。
                val getFrameResult = VideoUtils.getThumbnailFrame(
                    thumnailClip, qbitmap,
                    i, false
                )
                // On failure, both bitmaps, the thumbnail manager and the clip are all released
                // before false is reported.
                if (getFrameResult != 0) {
                    qbitmap.recycle()
                    bitmap.recycle()
                    thumnailClip.destroyThumbnailManager()
                    thumnailClip.unInit()
                    errorMsg.element = "getClipThumbnail failed: $getFrameResult"
                    emit(false)
                    return@flow
                }

                val transFormResult =
                    QAndroidBitmapFactory.transformQBitmapIntoBitmap(qbitmap, bitmap)
                if (transFormResult != 0) {
                    errorMsg.element = "transformQBitmapIntoBitmap failed: $transFormResult"
                    emit(false)
                    return@flow
                }

                // Saving must come before recycling, because the save reads the pixels of bitmap.
                ExportImageUtil.saveBitmap(task?.filePath, bitmap)
                qbitmap.recycle()
                bitmap.recycle()

                thumnailClip.destroyThumbnailManager()
                thumnailClip.unInit()

                // Reached only when every engine step returned 0.
                emit(true)
            }.flowOn(Dispatchers.IO)
                .collect(ResultCollector(listener, errorMsg))
        }
    }

    /**
     * Holds one cover request. applyEffect overwrites all five fields, so the 720x1280 and index 0
     * defaults take effect only for a CoverTask it did not fill.
     */
    inner class CoverTask {
        var width = 720
        var height = 1280
        var index = 0
        var storyboard: QStoryboard? = null
        var filePath: String? = null
    }

    companion object {
        const val TAG = "IEnginePro-ProjectAPI"
        /**
         * Key of the behaviour event that carries the result map through XYUserBehaviorService.
         */
        const val COVER_EXPORT_EVENT = "Cover_Export_Result_V3_4_1"
    }
}
