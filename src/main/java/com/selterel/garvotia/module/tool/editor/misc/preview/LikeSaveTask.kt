/*
 * Deletes the given like record through the shared TemplateDatabase DAO; dealLikeClickTask calls
 * this on Dispatchers.IO.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import app.template.storage.TemplateLikeEntity

/**
 * 从数据库移除点赞记录
 */
internal suspend fun saveLikeRemoval(likedData: TemplateLikeEntity) {
    val instance = TemplateDatabase.getInstance()
    instance.templateDao.delete(likedData)
}
