/*
 * Room type converters that store a VidTemplate as a Gson JSON string. fromJson produces the
 * string and toJson parses it back.
 */
package app.template.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.lorlavia.mobile.tools.service.template.VidTemplate

class VidTemplateConverter {

    @TypeConverter
    fun fromJson(template: VidTemplate): String {
        return Gson().toJson(template)
    }

    @TypeConverter
    fun toJson(template: String): VidTemplate {
        return Gson().fromJson(template, VidTemplate::class.java)
    }

}
