/*
 * Room table TemplateLike holds one liked template per ttid with publish and save timestamps. The
 * VidTemplate column needs a Room type converter to be stored.
 */
package app.template.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lorlavia.mobile.tools.service.template.VidTemplate

@Entity(tableName = "TemplateLike")
data class TemplateLikeEntity(
    @ColumnInfo(name = "ttid") @PrimaryKey val ttid: String,
    @ColumnInfo(name = "vidTemplate") val template: VidTemplate,
    @ColumnInfo(name = "publishTime") val publishTime: Long,
    @ColumnInfo(name = "saveTime") val saveTime: Long
)
