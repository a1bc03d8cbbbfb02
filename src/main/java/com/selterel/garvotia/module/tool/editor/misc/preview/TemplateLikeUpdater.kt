/*
 * Looks up a template's stored like record by ttid and binds the like icon on the main thread,
 * ignoring any failure.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TemplateWheelAdapter.updateTemplateLike(
    template: VidTemplate,
    holder: TemplateWheelAdapter.TemplateViewHolder
) {
    try {
        // The query runs on the caller's dispatcher, and only the binding step switches to Main.
        val ins = TemplateDatabase.getInstance().templateDao
        val inter = ins.query(template.ttid)
        // 查询结果切回主线程更新 holder
        withContext(Dispatchers.Main) {
            bindLikeIcon(holder, inter, this@updateTemplateLike, template)
        }
    } catch (_: Exception) {
    }
}
