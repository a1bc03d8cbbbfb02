/*
 * Maps TemplateEntity objects to and from the TEMPLATE_ENTITY SQLite table through greenDAO's
 * AbstractDao, which drives inserts, queries and updates by calling the hooks here. Each column
 * has a fixed index from 0 to 23. The Properties list, the CREATE TABLE statement, the statement
 * binders (index plus one, since SQL parameters start at 1) and the cursor readers (index plus the
 * row's starting offset) all share that index. Writes flow from the entity's getters into
 * bindValues, and reads flow from a cursor through readEntity into the constructor or setters.
 * After an insert, updateKeyAfterInsert stores the generated row id back into the entity, and any
 * added or reordered field must be changed in all these places together.
 */
package com.dordeno.vivashow.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.vivashow.db.entity.TemplateEntity;

import templatedb.TemplateDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "TEMPLATE_ENTITY".
*/
public class TemplateEntityDao extends AbstractDao<TemplateEntity, Long> {

    /**
     * The same name is also written out inside the createTable and dropTable SQL, so a rename has
     * to be made in all three places.
     */
    public static final String TABLENAME = "TEMPLATE_ENTITY";

    /**
     * Properties of entity TemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that the cursor readers add to the offset. The
         * true flag marks the primary key, whose column is named _id, the name Android cursor
         * adapters require for a row id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive property type maps to a NOT NULL INTEGER column, while String maps to a
         * nullable TEXT column.
         */
        public final static Property templateLongId = new Property(1, long.class, "templateLongId", false, "TEMPLATE_LONG_ID");
        public final static Property templateId = new Property(2, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property templateTitle = new Property(3, String.class, "templateTitle", false, "TEMPLATE_TITLE");
        public final static Property templateIcon = new Property(4, String.class, "templateIcon", false, "TEMPLATE_ICON");
        public final static Property projectUrl = new Property(5, String.class, "projectUrl", false, "PROJECT_URL");
        public final static Property subtype = new Property(6, String.class, "subtype", false, "SUBTYPE");
        public final static Property tcid = new Property(7, String.class, "tcid", false, "TCID");
        public final static Property thumbPath = new Property(8, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property videoPath = new Property(9, String.class, "videoPath", false, "VIDEO_PATH");
        /**
         * Worked case of the index rule: videoNoWaterMarkPath is index 10, lives in column
         * VIDEO_NO_WATER_MARK_PATH, binds at parameter 11 and is read at offset + 10.
         */
        public final static Property videoNoWaterMarkPath = new Property(10, String.class, "videoNoWaterMarkPath", false, "VIDEO_NO_WATER_MARK_PATH");
        public final static Property videoType = new Property(11, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property categoryId = new Property(12, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property duration = new Property(13, long.class, "duration", false, "DURATION");
        public final static Property musicId = new Property(14, String.class, "musicId", false, "MUSIC_ID");
        /**
         * width and height are Java ints. They are bound with bindLong and read back with getInt.
         */
        public final static Property width = new Property(15, int.class, "width", false, "WIDTH");
        public final static Property height = new Property(16, int.class, "height", false, "HEIGHT");
        public final static Property makeTime = new Property(17, long.class, "makeTime", false, "MAKE_TIME");
        public final static Property makeFlag = new Property(18, int.class, "makeFlag", false, "MAKE_FLAG");
        public final static Property fileId = new Property(19, String.class, "fileId", false, "FILE_ID");
        public final static Property taskId = new Property(20, String.class, "taskId", false, "TASK_ID");
        public final static Property businessId = new Property(21, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property failMsg = new Property(22, String.class, "failMsg", false, "FAIL_MSG");
        public final static Property failType = new Property(23, int.class, "failType", false, "FAIL_TYPE");
    }


    /**
     * Passes a null session to AbstractDao, for use of this DAO without a session object.
     */
    public TemplateEntityDao(DaoConfig config) {
        super(config, null);
    }
    
    /**
     * Takes the session of the templatedb package; the next overload accepts any
     * AbstractDaoSession.
     */
    public TemplateEntityDao(DaoConfig config, TemplateDaoSession daoSession) {
        super(config, daoSession);
    }

    public TemplateEntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS "TEMPLATE_ENTITY" (...),
        // which does nothing when the table already exists. With false, an existing table makes
        // the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The seven NOT NULL columns are exactly the entity's primitive fields, which cannot hold
        // null. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEMPLATE_LONG_ID\" INTEGER NOT NULL ," + // 1: templateLongId
                "\"TEMPLATE_ID\" TEXT," + // 2: templateId
                "\"TEMPLATE_TITLE\" TEXT," + // 3: templateTitle
                "\"TEMPLATE_ICON\" TEXT," + // 4: templateIcon
                "\"PROJECT_URL\" TEXT," + // 5: projectUrl
                "\"SUBTYPE\" TEXT," + // 6: subtype
                "\"TCID\" TEXT," + // 7: tcid
                "\"THUMB_PATH\" TEXT," + // 8: thumbPath
                "\"VIDEO_PATH\" TEXT," + // 9: videoPath
                "\"VIDEO_NO_WATER_MARK_PATH\" TEXT," + // 10: videoNoWaterMarkPath
                "\"VIDEO_TYPE\" TEXT," + // 11: videoType
                "\"CATEGORY_ID\" TEXT," + // 12: categoryId
                "\"DURATION\" INTEGER NOT NULL ," + // 13: duration
                "\"MUSIC_ID\" TEXT," + // 14: musicId
                "\"WIDTH\" INTEGER NOT NULL ," + // 15: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 16: height
                "\"MAKE_TIME\" INTEGER NOT NULL ," + // 17: makeTime
                "\"MAKE_FLAG\" INTEGER NOT NULL ," + // 18: makeFlag
                "\"FILE_ID\" TEXT," + // 19: fileId
                "\"TASK_ID\" TEXT," + // 20: taskId
                "\"BUSINESS_ID\" TEXT," + // 21: businessId
                "\"FAIL_MSG\" TEXT," + // 22: failMsg
                "\"FAIL_TYPE\" INTEGER NOT NULL );"); // 23: failType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "TEMPLATE_ENTITY" and succeeds
        // even when the table is absent. With false, a missing table makes the statement fail, and
        // in either case all rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, TemplateEntity entity) {
        // One prepared statement can be executed for several entities in turn. Clearing resets
        // every parameter to NULL, so a field that is null here and skipped below is stored as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally to match their NOT NULL columns, so an unset
        // value is stored as 0.
        stmt.bindLong(2, entity.getTemplateLongId());
 
        // The parameter number is the property index plus one: templateId is index 2 and binds at
        // 3.
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(3, templateId);
        }
 
        String templateTitle = entity.getTemplateTitle();
        if (templateTitle != null) {
            stmt.bindString(4, templateTitle);
        }
 
        String templateIcon = entity.getTemplateIcon();
        if (templateIcon != null) {
            stmt.bindString(5, templateIcon);
        }
 
        String projectUrl = entity.getProjectUrl();
        if (projectUrl != null) {
            stmt.bindString(6, projectUrl);
        }
 
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(7, subtype);
        }
 
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(8, tcid);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(9, thumbPath);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(10, videoPath);
        }
 
        String videoNoWaterMarkPath = entity.getVideoNoWaterMarkPath();
        if (videoNoWaterMarkPath != null) {
            stmt.bindString(11, videoNoWaterMarkPath);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(12, videoType);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(13, categoryId);
        }
        stmt.bindLong(14, entity.getDuration());
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(15, musicId);
        }
        // int values are widened to long for bindLong and stored as INTEGER. readEntity narrows
        // them back with getInt.
        stmt.bindLong(16, entity.getWidth());
        stmt.bindLong(17, entity.getHeight());
        stmt.bindLong(18, entity.getMakeTime());
        stmt.bindLong(19, entity.getMakeFlag());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(20, fileId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(21, taskId);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(22, businessId);
        }
 
        String failMsg = entity.getFailMsg();
        if (failMsg != null) {
            stmt.bindString(23, failMsg);
        }
        // Parameter 24 is the last one, matching the 24 columns. A new column needs a new
        // parameter here and in the other overload.
        stmt.bindLong(24, entity.getFailType());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the platform SQLiteStatement.
     * The two must stay identical, or rows written through each path would differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TemplateEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTemplateLongId());
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(3, templateId);
        }
 
        String templateTitle = entity.getTemplateTitle();
        if (templateTitle != null) {
            stmt.bindString(4, templateTitle);
        }
 
        String templateIcon = entity.getTemplateIcon();
        if (templateIcon != null) {
            stmt.bindString(5, templateIcon);
        }
 
        String projectUrl = entity.getProjectUrl();
        if (projectUrl != null) {
            stmt.bindString(6, projectUrl);
        }
 
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(7, subtype);
        }
 
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(8, tcid);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(9, thumbPath);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(10, videoPath);
        }
 
        String videoNoWaterMarkPath = entity.getVideoNoWaterMarkPath();
        if (videoNoWaterMarkPath != null) {
            stmt.bindString(11, videoNoWaterMarkPath);
        }
 
        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(12, videoType);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(13, categoryId);
        }
        stmt.bindLong(14, entity.getDuration());
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(15, musicId);
        }
        stmt.bindLong(16, entity.getWidth());
        stmt.bindLong(17, entity.getHeight());
        stmt.bindLong(18, entity.getMakeTime());
        stmt.bindLong(19, entity.getMakeFlag());
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(20, fileId);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(21, taskId);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(22, businessId);
        }
 
        String failMsg = entity.getFailMsg();
        if (failMsg != null) {
            stmt.bindString(23, failMsg);
        }
        stmt.bindLong(24, entity.getFailType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset. A NULL there gives a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateEntity readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor order, which equals column order. The offset lets this
        // entity's columns start partway into a wider row: with offset 5, the key comes from
        // column 5 and failType from column 28.
        TemplateEntity entity = new TemplateEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // templateLongId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // templateId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // templateTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // templateIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // projectUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subtype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tcid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumbPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // videoPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // videoNoWaterMarkPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // categoryId
            cursor.getLong(offset + 13), // duration
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // musicId
            cursor.getInt(offset + 15), // width
            cursor.getInt(offset + 16), // height
            cursor.getLong(offset + 17), // makeTime
            cursor.getInt(offset + 18), // makeFlag
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fileId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // taskId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // businessId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // failMsg
            cursor.getInt(offset + 23) // failType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, including id, so an object
        // already held in memory is refreshed rather than replaced. Primitive columns are read
        // without a null check because their columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateLongId(cursor.getLong(offset + 1));
        entity.setTemplateId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTemplateTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTemplateIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProjectUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTcid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideoNoWaterMarkPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategoryId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDuration(cursor.getLong(offset + 13));
        entity.setMusicId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWidth(cursor.getInt(offset + 15));
        entity.setHeight(cursor.getInt(offset + 16));
        entity.setMakeTime(cursor.getLong(offset + 17));
        entity.setMakeFlag(cursor.getInt(offset + 18));
        entity.setFileId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTaskId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBusinessId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFailMsg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFailType(cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TemplateEntity entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it makes hasKey true for later
        // updates and deletes, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TemplateEntity entity) {
        // A null entity gives a null key instead of an exception. Otherwise the result is the id,
        // which stays null until the entity is inserted or given one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TemplateEntity entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert filled
        // it in. It does not check that a row with that id exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Declares that entities can be changed in place, which is what updateKeyAfterInsert and
        // the readEntity overload that fills an existing object rely on.
        return true;
    }
    
}
