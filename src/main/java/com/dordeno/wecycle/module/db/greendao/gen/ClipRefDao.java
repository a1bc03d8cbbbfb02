/*
 * Maps ClipRef objects to rows of the CLIP_REF table and back for the greenDAO base class. Each
 * row pairs a prjId with a clipId under its own _id. The static helpers create or drop the table.
 * bindValues writes an entity into statement parameters 1 to 3, and readEntity reads columns
 * offset through offset plus 2 back into an object. After an insert, updateKeyAfterInsert stores
 * the new row id in the entity.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.ClipRef;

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
 * DAO for table "CLIP_REF".
 */
public class ClipRefDao extends AbstractDao<ClipRef, Long> {

    public static final String TABLENAME = "CLIP_REF";

    /**
     * Properties of entity ClipRef.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * prjId and clipId are primitive longs backed by NOT NULL columns. They are therefore
         * bound on every call and read without a null check.
         */
        public final static Property prjId = new Property(1, long.class, "prjId", false, "PRJ_ID");
        public final static Property clipId = new Property(2, long.class, "clipId", false, "CLIP_ID");
    }


    /**
     * Builds the DAO without a session, so the base class receives null.
     */
    public ClipRefDao(DaoConfig config) {
        super(config, null);
    }

    public ClipRefDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public ClipRefDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which lets the call run again on
        // an existing table without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite row id. The two link columns are plain
        // integers, and this statement declares no index or reference on them.
        SqlUtils.execConcatenatedSql("CREATE TABLE ", constraint, "\"CLIP_REF\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRJ_ID\" INTEGER NOT NULL ," + // 1: prjId
                "\"CLIP_ID\" INTEGER NOT NULL );", db); // 2: clipId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        SqlBuilderUtils.appendAndExecSql(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"CLIP_REF\"", db);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ClipRef entity) {
        // Resets all parameters first. If the statement was used before, a skipped null id then
        // ends up NULL rather than the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // For a ClipRef without an id, parameter 1 stays NULL, so SQLite assigns the id on
            // insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPrjId());
        stmt.bindLong(3, entity.getClipId());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ClipRef entity) {
        // Must bind the same indexes as the SQLiteStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPrjId());
        stmt.bindLong(3, entity.getClipId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClipRef readEntity(Cursor cursor, int offset) {
        // With offset 0, id, prjId and clipId come from columns 0, 1 and 2. A NULL id becomes
        // null, while the two links are read as plain longs.
        ClipRef entity = new ClipRef( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // prjId
                cursor.getLong(offset + 2) // clipId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClipRef entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrjId(cursor.getLong(offset + 1));
        entity.setClipId(cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(ClipRef entity, long rowId) {
        // Copies the new row id into the entity, since _id is the row id for this table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClipRef entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClipRef entity) {
        // The caller must pass a non-null entity here; getKey is the variant that accepts null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
