package app.template.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Liked templates (table TemplateLike), newest like first.
 */
@Dao
interface TemplateDao2 {

    @Query("SELECT * FROM TemplateLike ORDER BY saveTime DESC")
    fun findAll(): List<TemplateLikeEntity>

    @Query("SELECT * FROM TemplateLike WHERE ttid = :ttid LIMIT 1")
    fun query(ttid: String?): TemplateLikeEntity?

    /** A row with the same ttid is replaced, which is how a refreshed template is stored again. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: TemplateLikeEntity)

    @Delete
    fun delete(entity: TemplateLikeEntity)
}
