/*
 * Maps Project objects to rows of the PROJECT SQLite table through greenDAO's AbstractDao, with
 * the url text column as primary key. Each Property's index n is the column's position:
 * createTable declares the columns in that order, both bindValues overloads bind field n to
 * statement parameter n + 1, and both readEntity methods read column offset + n. AbstractDao uses
 * bindValues when writing, and readEntity and readKey when loading a cursor row; getKey, hasKey
 * and updateKeyAfterInsert identify rows by url. Adding, removing or moving a column needs
 * matching edits in Properties, createTable, both bindValues overloads and both readEntity
 * methods.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.Project;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import templatedb.SqlBuilderUtils;
import templatedb.SqlUtils;

/** 
 * DAO for table "PROJECT".
*/
public class ProjectDao extends AbstractDao<Project, String> {

    /**
     * Same table name that appears quoted in the createTable and dropTable SQL; keep the three in
     * step.
     */
    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity Project.
    */
    public static class Properties {
        /**
         * id is stored as a NOT NULL integer but is not the primary key (fourth argument false),
         * so it does not identify rows for this DAO.
         */
        public final static Property id = new Property(0, long.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * url is the only property flagged as primary key, which is why readKey reads column
         * offset + 2 and getKey returns getUrl.
         */
        public final static Property url = new Property(2, String.class, "url", true, "URL");
        public final static Property ExportUrl = new Property(3, String.class, "exportUrl", false, "EXPORT_URL");
        public final static Property ClipCount = new Property(4, int.class, "clipCount", false, "CLIP_COUNT");
        public final static Property Duration = new Property(5, int.class, "duration", false, "DURATION");
        public final static Property Thumbnail = new Property(6, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(9, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property IsDeleted = new Property(10, int.class, "isDeleted", false, "IS_DELETED");
        /**
         * The column really is named STREAM_WITTH here and in createTable; queries built from this
         * Property rely on the two spellings matching.
         */
        public final static Property StreamWitth = new Property(11, int.class, "streamWitth", false, "STREAM_WITTH");
        public final static Property StreamHeight = new Property(12, int.class, "streamHeight", false, "STREAM_HEIGHT");
        public final static Property EditCode = new Property(13, int.class, "editCode", false, "EDIT_CODE");
        public final static Property VideoDesc = new Property(14, String.class, "videoDesc", false, "VIDEO_DESC");
        public final static Property Extras = new Property(15, String.class, "extras", false, "EXTRAS");
        public final static Property IsModified = new Property(16, int.class, "isModified", false, "IS_MODIFIED");
        public final static Property MusicInfo = new Property(17, String.class, "musicInfo", false, "MUSIC_INFO");
        public final static Property CoverTime = new Property(18, int.class, "coverTime", false, "COVER_TIME");
        public final static Property MusicPath = new Property(19, String.class, "musicPath", false, "MUSIC_PATH");
        public final static Property Templates = new Property(20, String.class, "templates", false, "TEMPLATES");
        public final static Property CameraTemplates = new Property(21, String.class, "cameraTemplates", false, "CAMERA_TEMPLATES");
        public final static Property Functions = new Property(22, String.class, "functions", false, "FUNCTIONS");
        public final static Property CameraFunctions = new Property(23, String.class, "cameraFunctions", false, "CAMERA_FUNCTIONS");
    };


    /**
     * Builds the DAO with no session; the null goes straight to AbstractDao.
     */
    public ProjectDao(DaoConfig config) {
        super(config, null);
    }
    
    public ProjectDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Overload for the app's own DaoSession type; it makes the same super call as the
     * AbstractDaoSession constructor.
     */
    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "PROJECT" (", so
        // calling it on a database that already has the table does not raise an error; with false
        // the clause is omitted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive int or long field is declared INTEGER NOT NULL, and every String field
        // is nullable TEXT; readEntity depends on this, reading ints with getInt and no null
        // check, but testing isNull before each getString.
        SqlUtils.execConcatenatedSql("CREATE TABLE ", constraint, "\"PROJECT\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 2: url
                "\"EXPORT_URL\" TEXT," + // 3: exportUrl
                "\"CLIP_COUNT\" INTEGER NOT NULL ," + // 4: clipCount
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"THUMBNAIL\" TEXT," + // 6: thumbnail
                "\"VERSION\" TEXT," + // 7: version
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"MODIFY_TIME\" TEXT," + // 9: modifyTime
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"STREAM_WITTH\" INTEGER NOT NULL ," + // 11: streamWitth
                "\"STREAM_HEIGHT\" INTEGER NOT NULL ," + // 12: streamHeight
                "\"EDIT_CODE\" INTEGER NOT NULL ," + // 13: editCode
                "\"VIDEO_DESC\" TEXT," + // 14: videoDesc
                "\"EXTRAS\" TEXT," + // 15: extras
                "\"IS_MODIFIED\" INTEGER NOT NULL ," + // 16: isModified
                "\"MUSIC_INFO\" TEXT," + // 17: musicInfo
                "\"COVER_TIME\" INTEGER NOT NULL ," + // 18: coverTime
                "\"MUSIC_PATH\" TEXT," + // 19: musicPath
                "\"TEMPLATES\" TEXT," + // 20: templates
                "\"CAMERA_TEMPLATES\" TEXT," + // 21: cameraTemplates
                "\"FUNCTIONS\" TEXT," + // 22: functions
                "\"CAMERA_FUNCTIONS\" TEXT);", // 23: cameraFunctions
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional "IF EXISTS " text sits between the DROP TABLE builder and the quoted table
        // name, so dropping a table that is not there fails only when ifExists is false.
        SqlBuilderUtils.appendAndExecSql(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"PROJECT\"", db);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Project entity) {
        // The statement may be reused for many rows, so old values are cleared first; otherwise a
        // null String field, which is skipped below, would keep the previous row's value instead
        // of being written as NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so field index n binds to parameter n + 1: id (0) goes
        // to 1, url (2) to 3, cameraFunctions (23) to 24.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        // A null String is left unbound; after clearBindings an unbound parameter is written as
        // SQL NULL, which the nullable TEXT columns accept.
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        // url is TEXT PRIMARY KEY NOT NULL, so a Project with a null url leaves parameter 3 as
        // NULL and SQLite rejects the row; callers must set url before inserting.
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String exportUrl = entity.getExportUrl();
        if (exportUrl != null) {
            stmt.bindString(4, exportUrl);
        }
        // int fields cannot be null, so they are always bound; bindLong widens the int value to
        // long.
        stmt.bindLong(5, entity.getClipCount());
        stmt.bindLong(6, entity.getDuration());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(10, modifyTime);
        }
        // isDeleted and isModified are plain int flags here, bound like any other number; nothing
        // in this DAO limits them to 0 or 1.
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getStreamWitth());
        stmt.bindLong(13, entity.getStreamHeight());
        stmt.bindLong(14, entity.getEditCode());
 
        String videoDesc = entity.getVideoDesc();
        if (videoDesc != null) {
            stmt.bindString(15, videoDesc);
        }
 
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(16, extras);
        }
        stmt.bindLong(17, entity.getIsModified());
 
        String musicInfo = entity.getMusicInfo();
        if (musicInfo != null) {
            stmt.bindString(18, musicInfo);
        }
        stmt.bindLong(19, entity.getCoverTime());
 
        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(20, musicPath);
        }
 
        String templates = entity.getTemplates();
        if (templates != null) {
            stmt.bindString(21, templates);
        }
 
        String cameraTemplates = entity.getCameraTemplates();
        if (cameraTemplates != null) {
            stmt.bindString(22, cameraTemplates);
        }
 
        String functions = entity.getFunctions();
        if (functions != null) {
            stmt.bindString(23, functions);
        }
 
        String cameraFunctions = entity.getCameraFunctions();
        if (cameraFunctions != null) {
            stmt.bindString(24, cameraFunctions);
        }
    }

    /**
     * Same field-to-parameter mapping as the DatabaseStatement overload, but for Android's
     * SQLiteStatement; the two must stay identical or rows would differ by which statement type
     * AbstractDao uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Project entity) {
        // Cleared for the same reason as in the other overload, so skipped null fields become NULL
        // rather than stale values.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String exportUrl = entity.getExportUrl();
        if (exportUrl != null) {
            stmt.bindString(4, exportUrl);
        }
        stmt.bindLong(5, entity.getClipCount());
        stmt.bindLong(6, entity.getDuration());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(10, modifyTime);
        }
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getStreamWitth());
        stmt.bindLong(13, entity.getStreamHeight());
        stmt.bindLong(14, entity.getEditCode());
 
        String videoDesc = entity.getVideoDesc();
        if (videoDesc != null) {
            stmt.bindString(15, videoDesc);
        }
 
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(16, extras);
        }
        stmt.bindLong(17, entity.getIsModified());
 
        String musicInfo = entity.getMusicInfo();
        if (musicInfo != null) {
            stmt.bindString(18, musicInfo);
        }
        stmt.bindLong(19, entity.getCoverTime());
 
        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(20, musicPath);
        }
 
        String templates = entity.getTemplates();
        if (templates != null) {
            stmt.bindString(21, templates);
        }
 
        String cameraTemplates = entity.getCameraTemplates();
        if (cameraTemplates != null) {
            stmt.bindString(22, cameraTemplates);
        }
 
        String functions = entity.getFunctions();
        if (functions != null) {
            stmt.bindString(23, functions);
        }
 
        String cameraFunctions = entity.getCameraFunctions();
        if (cameraFunctions != null) {
            stmt.bindString(24, cameraFunctions);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the url column, at position 2 counted from offset; for example, if a query
        // puts this table's columns after five others, offset is 5 and url is read from cursor
        // column 7.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Project constructor's parameter order, which here matches
        // column order 0 to 23; int columns use getInt with no null check because createTable
        // makes them NOT NULL.
        Project entity = new Project( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // exportUrl
            cursor.getInt(offset + 4), // clipCount
            cursor.getInt(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // modifyTime
            cursor.getInt(offset + 10), // isDeleted
            cursor.getInt(offset + 11), // streamWitth
            cursor.getInt(offset + 12), // streamHeight
            cursor.getInt(offset + 13), // editCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoDesc
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extras
            cursor.getInt(offset + 16), // isModified
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // musicInfo
            cursor.getInt(offset + 18), // coverTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // musicPath
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // templates
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cameraTemplates
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // functions
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // cameraFunctions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Fills an existing Project in place with the same offset + n mapping as the other
        // readEntity; any column change must be made in both methods.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Setting url here replaces the entity's key, so an object reused for another row takes on
        // that row's identity in getKey and hasKey.
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExportUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClipCount(cursor.getInt(offset + 4));
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifyTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDeleted(cursor.getInt(offset + 10));
        entity.setStreamWitth(cursor.getInt(offset + 11));
        entity.setStreamHeight(cursor.getInt(offset + 12));
        entity.setEditCode(cursor.getInt(offset + 13));
        entity.setVideoDesc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtras(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsModified(cursor.getInt(offset + 16));
        entity.setMusicInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCoverTime(cursor.getInt(offset + 18));
        entity.setMusicPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTemplates(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCameraTemplates(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFunctions(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCameraFunctions(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(Project entity, long rowId) {
        // rowId is not used: the key is the text url the entity already carries, not the SQLite
        // row number, so inserting leaves the key unchanged.
        return entity.getUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Project entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Project entity) {
        // true once url is set; a Project whose url is still null counts as having no key.
        return entity.getUrl() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows by url and refill loaded entities
        // through the in-place readEntity.
        return true;
    }
    
}
