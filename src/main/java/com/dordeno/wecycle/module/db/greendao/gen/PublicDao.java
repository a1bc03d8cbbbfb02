/*
 * Maps Public objects to rows of the SQLite table PUBLIC through greenDAO's AbstractDao, with a
 * Long primary key. createTable and dropTable manage the schema. The two bindValues overloads copy
 * an entity's fields into a prepared statement by 1-based index. readKey and both readEntity
 * methods read values back from a cursor, starting at a given column offset. updateKeyAfterInsert
 * stores the generated row id on the entity. The 19 columns use the same order in Properties,
 * createTable, bindValues and readEntity. Nullable object fields become SQL NULL when they are
 * null, while primitive fields are bound every time.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.Public;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import app.database2.DaoSession;

/** 
 * DAO for table "PUBLIC".
*/
public class PublicDao extends AbstractDao<Public, Long> {

    /**
     * createTable and dropTable write the table name "PUBLIC" as a literal instead of using this
     * constant, so renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "PUBLIC";

    /**
     * Properties of entity Public.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each entry is the column's position. It equals the cursor offset
         * read in readEntity, and bind index minus one in bindValues. Adding or reordering a column
         * means changing all five places together.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property projectUrl = new Property(1, String.class, "project_url", false, "PROJECT_URL");
        public final static Property projectTitle = new Property(2, String.class, "project_title", false, "PROJECT_TITLE");
        public final static Property videoDesc = new Property(3, String.class, "video_desc", false, "VIDEO_DESC");
        /**
         * Primitive properties such as this one are NOT NULL in the schema, are bound without a
         * null check, and are read back without an isNull test.
         */
        public final static Property videoDuration = new Property(4, long.class, "video_duration", false, "VIDEO_DURATION");
        public final static Property videoGpsAccuracy = new Property(5, int.class, "video_gps_accuracy", false, "VIDEO_GPS_ACCURACY");
        public final static Property videoLatitude = new Property(6, double.class, "video_latitude", false, "VIDEO_LATITUDE");
        public final static Property videoLongitude = new Property(7, double.class, "video_longitude", false, "VIDEO_LONGITUDE");
        public final static Property videoAddress = new Property(8, String.class, "video_address", false, "VIDEO_ADDRESS");
        public final static Property videoAddressDetail = new Property(9, String.class, "video_address_detail", false, "VIDEO_ADDRESS_DETAIL");
        public final static Property videoThumbnailUrl = new Property(10, String.class, "video_thumbnail_url", false, "VIDEO_THUMBNAIL_URL");
        public final static Property videoLocalUrl = new Property(11, String.class, "video_local_url", false, "VIDEO_LOCAL_URL");
        public final static Property friends = new Property(12, String.class, "friends", false, "FRIENDS");
        public final static Property permission = new Property(13, int.class, "permission", false, "PERMISSION");
        public final static Property shareFlag = new Property(14, long.class, "share_flag", false, "SHARE_FLAG");
        public final static Property shareTypeMask = new Property(15, long.class, "share_type_mask", false, "SHARE_TYPE_MASK");
        /**
         * Declared as Date but kept in an INTEGER column, and converted in both directions by
         * bindValues and readEntity.
         */
        public final static Property modifyTime = new Property(16, java.util.Date.class, "modify_time", false, "MODIFY_TIME");
        public final static Property uploadNodes = new Property(17, String.class, "upload_nodes", false, "UPLOAD_NODES");
        public final static Property localNodes = new Property(18, String.class, "local_nodes", false, "LOCAL_NODES");
    }


    /**
     * Gives the base class a null session, for building this DAO without any DaoSession.
     */
    public PublicDao(DaoConfig config) {
        super(config, null);
    }
    
    /**
     * Takes the app's own DaoSession type, and the next constructor takes the generic
     * AbstractDaoSession; both forward unchanged to the base class.
     */
    public PublicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public PublicDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL starts with CREATE TABLE IF NOT EXISTS "PUBLIC", so
        // running it against an existing table does nothing. When it is false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY, SQLite treats it as the rowid, and an insert with
        // _id left NULL gets a new value. Every column bound unconditionally in bindValues is
        // declared NOT NULL here.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_URL\" TEXT," + // 1: project_url
                "\"PROJECT_TITLE\" TEXT," + // 2: project_title
                "\"VIDEO_DESC\" TEXT," + // 3: video_desc
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 4: video_duration
                "\"VIDEO_GPS_ACCURACY\" INTEGER NOT NULL ," + // 5: video_gps_accuracy
                "\"VIDEO_LATITUDE\" REAL NOT NULL ," + // 6: video_latitude
                "\"VIDEO_LONGITUDE\" REAL NOT NULL ," + // 7: video_longitude
                "\"VIDEO_ADDRESS\" TEXT," + // 8: video_address
                "\"VIDEO_ADDRESS_DETAIL\" TEXT," + // 9: video_address_detail
                "\"VIDEO_THUMBNAIL_URL\" TEXT," + // 10: video_thumbnail_url
                "\"VIDEO_LOCAL_URL\" TEXT," + // 11: video_local_url
                "\"FRIENDS\" TEXT," + // 12: friends
                "\"PERMISSION\" INTEGER NOT NULL ," + // 13: permission
                "\"SHARE_FLAG\" INTEGER NOT NULL ," + // 14: share_flag
                "\"SHARE_TYPE_MASK\" INTEGER NOT NULL ," + // 15: share_type_mask
                "\"MODIFY_TIME\" INTEGER," + // 16: modify_time
                "\"UPLOAD_NODES\" TEXT," + // 17: upload_nodes
                "\"LOCAL_NODES\" TEXT);"); // 18: local_nodes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Public entity) {
        // The statement may be reused across entities, and null fields are skipped rather than
        // bound. Clearing first makes those skipped slots NULL instead of keeping the value left
        // by the previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next rowid, which
        // updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String project_url = entity.getProject_url();
        if (project_url != null) {
            stmt.bindString(2, project_url);
        }
 
        String project_title = entity.getProject_title();
        if (project_title != null) {
            stmt.bindString(3, project_title);
        }
 
        String video_desc = entity.getVideo_desc();
        if (video_desc != null) {
            stmt.bindString(4, video_desc);
        }
        // bindLong takes a long, so int getters such as the GPS accuracy here are widened. For
        // example, an accuracy of 5 is stored as the integer 5.
        stmt.bindLong(5, entity.getVideo_duration());
        stmt.bindLong(6, entity.getVideo_gps_accuracy());
        // Latitude and longitude are bound as REAL doubles with no range check, so any double the
        // entity holds is written unchanged.
        stmt.bindDouble(7, entity.getVideo_latitude());
        stmt.bindDouble(8, entity.getVideo_longitude());
 
        String video_address = entity.getVideo_address();
        if (video_address != null) {
            stmt.bindString(9, video_address);
        }
 
        String video_address_detail = entity.getVideo_address_detail();
        if (video_address_detail != null) {
            stmt.bindString(10, video_address_detail);
        }
 
        String video_thumbnail_url = entity.getVideo_thumbnail_url();
        if (video_thumbnail_url != null) {
            stmt.bindString(11, video_thumbnail_url);
        }
 
        String video_local_url = entity.getVideo_local_url();
        if (video_local_url != null) {
            stmt.bindString(12, video_local_url);
        }
 
        String friends = entity.getFriends();
        if (friends != null) {
            stmt.bindString(13, friends);
        }
        // Permission is an int widened to long, as at index 6. readEntity reads it back with
        // getInt.
        stmt.bindLong(14, entity.getPermission());
        stmt.bindLong(15, entity.getShare_flag());
        stmt.bindLong(16, entity.getShare_type_mask());
 
        // Stored as epoch milliseconds; new Date(1000) is written as 1000. readEntity turns it back
        // with new Date(long).
        java.util.Date modify_time = entity.getModify_time();
        if (modify_time != null) {
            stmt.bindLong(17, modify_time.getTime());
        }
 
        String upload_nodes = entity.getUpload_nodes();
        if (upload_nodes != null) {
            stmt.bindString(18, upload_nodes);
        }
 
        String local_nodes = entity.getLocal_nodes();
        if (local_nodes != null) {
            stmt.bindString(19, local_nodes);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above with the same indexes and null checks. A column
     * change has to be made in both methods, or the two statement paths will write different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Public entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String project_url = entity.getProject_url();
        if (project_url != null) {
            stmt.bindString(2, project_url);
        }
 
        String project_title = entity.getProject_title();
        if (project_title != null) {
            stmt.bindString(3, project_title);
        }
 
        String video_desc = entity.getVideo_desc();
        if (video_desc != null) {
            stmt.bindString(4, video_desc);
        }
        stmt.bindLong(5, entity.getVideo_duration());
        stmt.bindLong(6, entity.getVideo_gps_accuracy());
        stmt.bindDouble(7, entity.getVideo_latitude());
        stmt.bindDouble(8, entity.getVideo_longitude());
 
        String video_address = entity.getVideo_address();
        if (video_address != null) {
            stmt.bindString(9, video_address);
        }
 
        String video_address_detail = entity.getVideo_address_detail();
        if (video_address_detail != null) {
            stmt.bindString(10, video_address_detail);
        }
 
        String video_thumbnail_url = entity.getVideo_thumbnail_url();
        if (video_thumbnail_url != null) {
            stmt.bindString(11, video_thumbnail_url);
        }
 
        String video_local_url = entity.getVideo_local_url();
        if (video_local_url != null) {
            stmt.bindString(12, video_local_url);
        }
 
        String friends = entity.getFriends();
        if (friends != null) {
            stmt.bindString(13, friends);
        }
        stmt.bindLong(14, entity.getPermission());
        stmt.bindLong(15, entity.getShare_flag());
        stmt.bindLong(16, entity.getShare_type_mask());
 
        // Same millisecond conversion as in the other overload. A null date leaves slot 17
        // cleared, so the column is NULL.
        java.util.Date modify_time = entity.getModify_time();
        if (modify_time != null) {
            stmt.bindLong(17, modify_time.getTime());
        }
 
        String upload_nodes = entity.getUpload_nodes();
        if (upload_nodes != null) {
            stmt.bindString(18, upload_nodes);
        }
 
        String local_nodes = entity.getLocal_nodes();
        if (local_nodes != null) {
            stmt.bindString(19, local_nodes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start later in a cursor. For example, with offset 3
        // the key is read from cursor column 3. A NULL value gives a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Public readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, passing constructor arguments in column order 0
        // to 18. Nullable columns are tested with isNull so that SQL NULL becomes Java null.
        // Primitive columns are read directly.
        Public entity = new Public( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // project_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // project_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // video_desc
            cursor.getLong(offset + 4), // video_duration
            cursor.getInt(offset + 5), // video_gps_accuracy
            cursor.getDouble(offset + 6), // video_latitude
            cursor.getDouble(offset + 7), // video_longitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // video_address_detail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // video_thumbnail_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // video_local_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // friends
            cursor.getInt(offset + 13), // permission
            cursor.getLong(offset + 14), // share_flag
            cursor.getLong(offset + 15), // share_type_mask
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // modify_time
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // upload_nodes
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // local_nodes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Public entity, int offset) {
        // Unlike the constructing variant, this fills an existing entity in place and overwrites
        // every field, setting fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideo_desc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideo_duration(cursor.getLong(offset + 4));
        entity.setVideo_gps_accuracy(cursor.getInt(offset + 5));
        entity.setVideo_latitude(cursor.getDouble(offset + 6));
        entity.setVideo_longitude(cursor.getDouble(offset + 7));
        entity.setVideo_address(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideo_address_detail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideo_thumbnail_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideo_local_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFriends(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPermission(cursor.getInt(offset + 13));
        entity.setShare_flag(cursor.getLong(offset + 14));
        entity.setShare_type_mask(cursor.getLong(offset + 15));
        // A stored value of 1000 becomes new Date(1000), and a NULL column gives a null date
        // rather than the epoch.
        entity.setModify_time(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setUpload_nodes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocal_nodes(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Public entity, long rowId) {
        // Because _id aliases the rowid, the rowId of the inserted row is the key. Setting it on
        // the entity lets later updates and deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Public entity) {
        // Returns null for a null entity instead of throwing, and also returns null for an entity
        // that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Public entity) {
        // Dereferences entity directly, so callers must pass a non-null entity. The result is
        // false until an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this table, using the key
        // given by getKey.
        return true;
    }
    
}
