/*
 * Toggles a template's like state based on whether a stored record exists. With no record, the
 * liked UI is shown on the main thread and a new TemplateLikeEntity is inserted. With a record,
 * the plain UI is shown and the record is deleted on IO before returning. The query and insert run
 * on whichever dispatcher calls this function.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.database.sqlite.SQLiteConstraintException
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.template.storage.TemplateLikeEntity

/**
 * 处理点赞点击
 */
internal suspend fun dealLikeClickTask(
    template: VidTemplate,
    holder: com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.TemplateViewHolder,
    adapter: TemplateWheelAdapter
) {
    val ttid = template.ttid
    val likedData = TemplateDatabase.getInstance().templateDao.query(ttid)
    if (likedData == null) {
        withContext(Dispatchers.Main) {
            unlikedUiUpdate(holder, adapter, template)
        }
    } else {
        withContext(Dispatchers.Main) {
            likedUiUpdate(holder, adapter, template)
        }
        // Removal runs on IO, and this function waits for the delete before returning.
        withContext(Dispatchers.IO) {
            saveLikeRemoval(likedData)
        }
        return
    }
    val saveId = template.ttid
    if (saveId.isNullOrEmpty()) return

    // The insert stamps the like with the current time. A SQLiteConstraintException from it is
    // caught and ignored, so the row already stored stays and the click does not crash.
    try {
        val instance = TemplateDatabase.getInstance()
        instance.templateDao.insert(
            TemplateLikeEntity(
                template.ttid ?: "",
                template,
                template.publishtime,
                System.currentTimeMillis()
            )
        )
    } catch (_: SQLiteConstraintException) {
        // 重复插入忽略
    }
}
