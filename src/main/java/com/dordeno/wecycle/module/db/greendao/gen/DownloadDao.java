/*
 * Maps Download objects to rows of the DOWNLOAD table and back, using the same create, bind and
 * read steps as the other DAOs here. Unlike them, the key is a primitive long. It is bound on
 * every insert and update, read back without a null check, and declared NOT NULL in the table.
 * Apart from the two nullable path strings, remote and local, every column is a NOT NULL integer.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.Download;

import templatedb.SqlUtils;
import templatedb.SqlBuilderUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import app.database2.DaoSession;

/**
 * DAO for table "DOWNLOAD".
 */
public class DownloadDao extends AbstractDao<Download, Long> {

    /**
     * Table name as it appears, quoted, in the create and drop statements.
     */
    public static final String TABLENAME = "DOWNLOAD";

    /**
     * Properties of entity Download.
     */
    public static class Properties {
        /**
         * A primitive long id can never be null, so this DAO has no case where a null id marks a
         * new entity; see hasKey.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Remote = new Property(1, String.class, "remote", false, "REMOTE");
        public final static Property Local = new Property(2, String.class, "local", false, "LOCAL");
        public final static Property MainType = new Property(3, int.class, "mainType", false, "MAIN_TYPE");
        public final static Property SubType = new Property(4, int.class, "subType", false, "SUB_TYPE");
        /**
         * TotalSize, State and Time are 64-bit values stored in INTEGER columns and read with
         * getLong, so their full long range round-trips.
         */
        public final static Property TotalSize = new Property(5, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property State = new Property(6, long.class, "state", false, "STATE");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
    }


    /**
     * Builds the DAO without a session, so the base class receives null.
     */
    public DownloadDao(DaoConfig config) {
        super(config, null);
    }

    public DownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public DownloadDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which lets the call run again on
        // an existing table without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is also NOT NULL here, matching the primitive key. Inserts bind it explicitly, so
        // SQLite never generates it from a NULL.
        SqlUtils.execConcatenatedSql("CREATE TABLE ", constraint, "\"DOWNLOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"REMOTE\" TEXT," + // 1: remote
                "\"LOCAL\" TEXT," + // 2: local
                "\"MAIN_TYPE\" INTEGER NOT NULL ," + // 3: mainType
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 4: subType
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 5: totalSize
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"TIME\" INTEGER NOT NULL );", db); // 7: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        SqlBuilderUtils.appendAndExecSql(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DOWNLOAD\"", db);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Download entity) {
        // Cleared first so that a null remote or local, which is skipped below, ends up NULL
        // rather than a previous row's string.
        stmt.clearBindings();
        // The id is bound unconditionally, so whatever value the object holds, 0 included, becomes
        // _id.
        stmt.bindLong(1, entity.getId());

        String remote = entity.getRemote();
        if (remote != null) {
            stmt.bindString(2, remote);
        }

        String local = entity.getLocal();
        if (local != null) {
            stmt.bindString(3, local);
        }
        // The int types widen to long for binding and are read back with getInt in readEntity.
        stmt.bindLong(4, entity.getMainType());
        stmt.bindLong(5, entity.getSubType());
        stmt.bindLong(6, entity.getTotalSize());
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Download entity) {
        stmt.clearBindings();
        // Binds the same indexes as the SQLiteStatement overload above; keep both in step when
        // columns change.
        stmt.bindLong(1, entity.getId());

        String remote = entity.getRemote();
        if (remote != null) {
            stmt.bindString(2, remote);
        }

        String local = entity.getLocal();
        if (local != null) {
            stmt.bindString(3, local);
        }
        stmt.bindLong(4, entity.getMainType());
        stmt.bindLong(5, entity.getSubType());
        stmt.bindLong(6, entity.getTotalSize());
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made, because the column is NOT NULL and the entity's key type is
        // primitive.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Download readEntity(Cursor cursor, int offset) {
        // With offset 0, mainType and subType come from columns 3 and 4 as int, and totalSize,
        // state and time come from columns 5 to 7 as long.
        Download entity = new Download( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remote
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // local
                cursor.getInt(offset + 3), // mainType
                cursor.getInt(offset + 4), // subType
                cursor.getLong(offset + 5), // totalSize
                cursor.getLong(offset + 6), // state
                cursor.getLong(offset + 7) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Download entity, int offset) {
        // Overwrites every field of an existing Download in place. Only remote and local can
        // become null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setRemote(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMainType(cursor.getInt(offset + 3));
        entity.setSubType(cursor.getInt(offset + 4));
        entity.setTotalSize(cursor.getLong(offset + 5));
        entity.setState(cursor.getLong(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(Download entity, long rowId) {
        // Because _id aliases the row id and the id was bound explicitly, rowId normally equals
        // the id already on the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Download entity) {
        // Returns null for a null entity; otherwise it returns the primitive id, boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Download entity) {
        // Throws for every entity, so callers cannot use hasKey on a Download. getKey still
        // returns its id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
