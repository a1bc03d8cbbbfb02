/*
 * Maps TemplateRoll entities to a one-column SQLite table whose only column is an integer primary
 * key, through greenDAO's AbstractDao. The static createTable and dropTable manage the schema.
 * bindValues fills insert and update statements from an entity, and readKey and readEntity rebuild
 * keys and entities from cursor rows. After an insert, updateKeyAfterInsert writes the generated
 * row id back into the entity.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TemplateRoll;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TemplateRoll, keyed by id. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class TemplateRollDao extends AbstractDao<TemplateRoll, Long> {

    public static final String TABLENAME = "TEMPLATE_ROLL";

    public static class Properties {
        /**
         * Ordinal 0 maps the field id to the column _id, and true marks it as the primary key.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
    }

    public TemplateRollDao(DaoConfig config) {
        super(config);
    }

    public TemplateRollDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public TemplateRollDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so an insert that leaves _id
        // unbound gets a generated id.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_ROLL\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_ROLL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateRoll entity) {
        // Clearing first means a statement reused for an entity with a null id binds NULL rather
        // than the previous entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateRoll entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first turns a NULL column into a null key instead of a numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TemplateRoll readEntity(Cursor cursor, int offset) {
        return new TemplateRoll(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, TemplateRoll entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateRoll entity, long rowId) {
        // For example, rowId 7 sets the entity's id to 7 and returns 7 as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TemplateRoll entity) {
        // A null entity yields a null key rather than a call on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TemplateRoll entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
