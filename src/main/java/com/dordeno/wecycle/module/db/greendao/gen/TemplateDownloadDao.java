/*
 * Maps TemplateDownload objects to rows of the TEMPLATE_DOWNLOAD table as a greenDAO AbstractDao
 * whose key is the String ttid rather than a numeric row id. Properties fixes three TEXT columns
 * in order (ttid, tcid, downtime). createTable, both bindValues overloads and both readEntity
 * methods follow that same order. Statement parameter i + 1 and cursor column offset + i carry
 * field ordinal i. Because the key is supplied by the caller, inserting does not change the
 * entity's key.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TemplateDownload;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import templatedb.SqlBuilderUtils;
import templatedb.SqlUtils;

public class TemplateDownloadDao extends AbstractDao<TemplateDownload, String> {

    public static final String TABLENAME = "TEMPLATE_DOWNLOAD";

    /**
     * Ordinal 0, ttid, is the only primary key and maps to column "TTID". All three fields are
     * Strings.
     */
    public static class Properties {
        public static final Property ttidProperty =
                new Property(0, String.class, "ttid", true, "TTID");
        public static final Property tcidProperty = new Property(1, String.class, "tcid", false, "TCID");
        public static final Property downtimeProperty =
                new Property(2, String.class, "downtime", false, "DOWNTIME");
    }

    public TemplateDownloadDao(DaoConfig db) {
        super(db, null);
    }

    public TemplateDownloadDao(DaoConfig db, DaoSession daoSession) {
        super(db, daoSession);
    }

    public TemplateDownloadDao(DaoConfig db, AbstractDaoSession daoSession) {
        super(db, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds "IF NOT EXISTS " only when requested, so an existing table is left alone instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TTID is TEXT PRIMARY KEY NOT NULL, so each row needs a ttid and no two rows share one.
        // TCID and DOWNTIME accept NULL.
        SqlUtils.execConcatenatedSql("CREATE TABLE ",
                constraint,
                "\"TEMPLATE_DOWNLOAD\" (" + // 0: ttid
                "\"TTID\" TEXT PRIMARY KEY NOT NULL ," + // 1: tcid
                "\"TCID\" TEXT," + // 2: downtime
                "\"DOWNTIME\" TEXT);",
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        SqlBuilderUtils.appendAndExecSql(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "",
                "\"TEMPLATE_DOWNLOAD\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TemplateDownload entity) {
        // Clearing first stops a null field from reusing the previous entity's binding on a reused
        // statement.
        stmt.clearBindings();

        // A null ttid leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        String ttid = entity.getTtid();
        if (ttid != null) {
            stmt.bindString(1, ttid);
        }

        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(2, tcid);
        }

        String downtime = entity.getDowntime();
        if (downtime != null) {
            stmt.bindString(3, downtime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TemplateDownload entity) {
        stmt.clearBindings();

        String ttid = entity.getTtid();
        if (ttid != null) {
            stmt.bindString(1, ttid);
        }

        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(2, tcid);
        }

        String downtime = entity.getDowntime();
        if (downtime != null) {
            stmt.bindString(3, downtime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Key is the TEXT TTID column at offset + 0; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TemplateDownload readEntity(Cursor cursor, int offset) {
        TemplateDownload entity =
                new TemplateDownload(
                        cursor.isNull(offset + 0)
                                ? null
                                : cursor.getString(offset + 0), // ttid
                        cursor.isNull(offset + 1)
                                ? null
                                : cursor.getString(offset + 1), // tcid
                        cursor.isNull(offset + 2)
                                ? null
                                : cursor.getString(offset + 2) // downtime
                        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TemplateDownload entity, int offset) {
        entity.setTtid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTcid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDowntime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final String updateKeyAfterInsert(TemplateDownload entity, long rowId) {
        return entity.getTtid();
    }

    @Override
    public String getKey(TemplateDownload entity) {
        if (entity != null) {
            return entity.getTtid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateDownload entity) {
        // True only when ttid is set.
        return entity.getTtid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
