/*
 * Maps TemplateLocal objects to rows of the TEMPLATE_LOCAL SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long. createTable and dropTable manage the schema. The greenDAO base
 * class calls bindValues to fill insert and update statements, readEntity and readKey to rebuild
 * objects from cursor rows, and updateKeyAfterInsert to store the new row id in ttidLong. The
 * CREATE column order, the Properties ordinals, the bind indexes and the cursor offsets must all
 * agree, so a new column goes at the same position in each.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TemplateLocal;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TemplateLocal, keyed by ttidLong. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class TemplateLocalDao extends AbstractDao<TemplateLocal, Long> {

    /**
     * Table name greenDAO uses. The CREATE and DROP statements below write the same name as a
     * literal, so a rename must change all three.
     */
    public static final String TABLENAME = "TEMPLATE_LOCAL";

    /**
     * Column metadata for building queries. The first argument is the column's position in the
     * table, so ttidLong at 0 is TTID_LONG, the first column, and its true flag marks the primary
     * key.
     */
    public static class Properties {
        public static final Property ttidLong = new Property(0, Long.class, "ttidLong", true, "TTID_LONG");
        public static final Property ttid = new Property(1, String.class, "ttid", false, "TTID");
        public static final Property title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property biz = new Property(3, String.class, "biz", false, "BIZ");
        public static final Property filePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public static final Property dirPath = new Property(5, String.class, "dirPath", false, "DIR_PATH");
        public static final Property extraInfo = new Property(6, String.class, "extraInfo", false, "EXTRA_INFO");
        public static final Property hasThumbnailInXyt = new Property(7, boolean.class, "hasThumbnailInXyt", false, "HAS_THUMBNAIL_IN_XYT");
    }

    public TemplateLocalDao(DaoConfig config) {
        super(config);
    }

    public TemplateLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public TemplateLocalDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of making SQLite report an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TTID_LONG as INTEGER PRIMARY KEY is SQLite's row id, so an insert that leaves it NULL
        // gets a fresh id. Only the boolean column is NOT NULL; the String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_LOCAL\" (" +
                "\"TTID_LONG\" INTEGER PRIMARY KEY ," +
                "\"TTID\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"BIZ\" TEXT ," +
                "\"FILE_PATH\" TEXT ," +
                "\"DIR_PATH\" TEXT ," +
                "\"EXTRA_INFO\" TEXT ," +
                "\"HAS_THUMBNAIL_IN_XYT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_LOCAL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateLocal entity) {
        // Clears earlier values because a statement can be reused for several entities. A null
        // field below skips its bind and must then be NULL, not the previous entity's value.
        stmt.clearBindings();
        Long ttidLong = entity.getTtidLong();
        // A null key leaves parameter 1 unbound, so SQLite assigns the row id on insert.
        if (ttidLong != null) {
            stmt.bindLong(1, ttidLong);
        }
        String ttid = entity.getTtid();
        if (ttid != null) {
            stmt.bindString(2, ttid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(4, biz);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        String dirPath = entity.getDirPath();
        if (dirPath != null) {
            stmt.bindString(6, dirPath);
        }
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(7, extraInfo);
        }
        // Always bound, with true as 1 and false as 0, to fill the NOT NULL column.
        stmt.bindLong(8, entity.getHasThumbnailInXyt() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateLocal entity) {
        // Same bindings for Android's SQLiteStatement. Both overloads must keep the same index
        // order so rows are written alike whichever one is used.
        stmt.clearBindings();
        Long ttidLong = entity.getTtidLong();
        if (ttidLong != null) {
            stmt.bindLong(1, ttidLong);
        }
        String ttid = entity.getTtid();
        if (ttid != null) {
            stmt.bindString(2, ttid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(4, biz);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        String dirPath = entity.getDirPath();
        if (dirPath != null) {
            stmt.bindString(6, dirPath);
        }
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(7, extraInfo);
        }
        stmt.bindLong(8, entity.getHasThumbnailInXyt() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key. offset is where this entity's columns start in the cursor, so with
        // offset 3 the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TemplateLocal readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and key and String columns become null when NULL. The
        // last column becomes a boolean by testing for non-zero, so a stored 1 gives true and 0
        // gives false.
        return new TemplateLocal(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getShort(offset + 7) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, TemplateLocal entity, int offset) {
        entity.setTtidLong(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTtid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBiz(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDirPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtraInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHasThumbnailInXyt(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateLocal entity, long rowId) {
        // Called after an insert. For an INTEGER PRIMARY KEY, rowId equals TTID_LONG, so an entity
        // stored under row id 42 now holds ttidLong 42.
        entity.setTtidLong(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TemplateLocal entity) {
        return entity != null ? entity.getTtidLong() : null;
    }

    @Override
    public boolean hasKey(TemplateLocal entity) {
        return entity.getTtidLong() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks TemplateLocal objects as mutable, which updateKeyAfterInsert and
        // the three-argument readEntity rely on.
        return true;
    }
}
