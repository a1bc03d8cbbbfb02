/*
 * Maps TemplateCard objects to and from the TEMPLATE_CARD table for greenDAO. Properties describes
 * the five columns, createTable and dropTable manage the schema, bindValues writes an entity into
 * a reused statement, and readKey and readEntity turn a cursor row back into an object. The Long
 * id is the INTEGER PRIMARY KEY, so an entity inserted with a null id gets SQLite's new rowid,
 * which updateKeyAfterInsert copies back. Column order must agree across Properties, the CREATE
 * statement, the bind indexes and the cursor offsets.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TemplateCard;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TemplateCard, keyed by id. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class TemplateCardDao extends AbstractDao<TemplateCard, Long> {

    public static final String TABLENAME = "TEMPLATE_CARD";

    /**
     * Ordinals 0 to 4 are column positions: a column is bound as parameter ordinal + 1 and read at
     * offset + ordinal; the last argument is the SQL column name.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property keyProperty = new Property(1, String.class, "key", false, "KEY");
        public static final Property templateKeyProperty = new Property(2, String.class, "templateKey", false, "TEMPLATE_KEY");
        public static final Property typeProperty = new Property(3, int.class, "type", false, "TYPE");
        public static final Property stateProperty = new Property(4, int.class, "state", false, "STATE");
    }

    public TemplateCardDao(DaoConfig config) {
        super(config);
    }

    public TemplateCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public TemplateCardDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_CARD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"KEY\" TEXT ," +
                "\"TEMPLATE_KEY\" TEXT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"STATE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_CARD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateCard entity) {
        // The statement is reused across entities and null fields are simply not bound, so
        // clearing first stops a previous entity's key or text from carrying over into this row.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving the key unbound inserts NULL into the INTEGER PRIMARY KEY column, which lets
        // SQLite choose the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String templateKey = entity.getTemplateKey();
        if (templateKey != null) {
            stmt.bindString(3, templateKey);
        }
        // type and state are primitive ints in NOT NULL columns, so they are bound on every call
        // with no null test.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateCard entity) {
        // Same binding as the overload above, but for Android's raw SQLiteStatement; the two
        // overloads must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String templateKey = entity.getTemplateKey();
        if (templateKey != null) {
            stmt.bindString(3, templateKey);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TemplateCard readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position. For example, with offset 2 the key comes from
        // cursor column 2 and state from column 6.
        return new TemplateCard(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, TemplateCard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemplateKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateCard entity, long rowId) {
        // Writes SQLite's assigned rowid back so the object can be found, updated or deleted by
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TemplateCard entity) {
        // A null entity yields a null key instead of throwing; hasKey below, by contrast,
        // dereferences its argument and so needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TemplateCard entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
