/*
 * Provides a single process-wide Room database that stores TemplateLikeEntity rows, using
 * VidTemplateConverter for column conversion, and exposes them through TemplateDao2. getInstance
 * builds it on first use from the application context in AppContextHolder.
 */
package com.selterel.garvotia.module.tool.editor.misc.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.template.storage.TemplateDao2
import app.template.storage.TemplateLikeEntity
import app.template.storage.VidTemplateConverter
import appcontext.AppContextHolder

@Database(entities = [(TemplateLikeEntity::class)], exportSchema = false, version = 2)
@TypeConverters(VidTemplateConverter::class)
abstract class TemplateDatabase : RoomDatabase() {
    companion object {
        fun getInstance(): TemplateDatabase {
            // The volatile field is read once without a lock, then checked again inside
            // synchronized, so two threads that race on first use still build only one database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase()
                    .also { instance = it }
            }
        }

        fun buildDatabase(): TemplateDatabase {
            val context = AppContextHolder.getContext()
            return Room.databaseBuilder(
                context,
                TemplateDatabase::class.java, "mastTemplate"
            ).build()
        }

        @Volatile
        private var instance: TemplateDatabase? = null
    }

    abstract val templateDao: TemplateDao2
}
