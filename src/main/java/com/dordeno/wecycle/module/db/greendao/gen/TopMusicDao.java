/*
 * Converts TopMusic objects to and from rows of an eight-column table for greenDAO's AbstractDao.
 * Three columns are primitive longs declared NOT NULL (id aside, DURATION and DATE); the text
 * columns may be NULL. bindValues writes an entity into statement parameters 1 to 8 before an
 * insert. readEntity reads the same columns back, either into a new object or into an existing
 * one. The column list in createTable, the Properties ordinals, the bind indices and the read
 * offsets all follow one order, so a column added or moved must change in each place together.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TopMusic;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TopMusic, keyed by id. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class TopMusicDao extends AbstractDao<TopMusic, Long> {

    public static final String TABLENAME = "TOP_MUSIC";

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
     * Ordinal n is bind parameter n + 1 and cursor column offset + n, so duration (ordinal 3)
     * binds as parameter 4.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property path = new Property(1, String.class, "path", false, "PATH");
        public static final Property title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * long.class rather than Long.class marks a primitive field, which is why DURATION is
         * declared NOT NULL and bound and read without a null check; the same holds for date.
         */
        public static final Property duration = new Property(3, long.class, "duration", false, "DURATION");
        public static final Property artist = new Property(4, String.class, "artist", false, "ARTIST");
        public static final Property coverUrl = new Property(5, String.class, "coverUrl", false, "COVER_URL");
        public static final Property date = new Property(6, long.class, "date", false, "DATE");
        public static final Property lrcPath = new Property(7, String.class, "lrcPath", false, "LRC_PATH");
    }

    public TopMusicDao(DaoConfig config) {
        super(config);
    }

    public TopMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public TopMusicDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals; with ifNotExists true the
        // statement begins CREATE TABLE IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_MUSIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PATH\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"ARTIST\" TEXT ," +
                "\"COVER_URL\" TEXT ," +
                "\"DATE\" INTEGER NOT NULL ," +
                "\"LRC_PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_MUSIC\"");
    }

    /**
     * Strings are bound only when non-null; skipped slots stay NULL because clearBindings ran
     * first, so an earlier row's value cannot linger in them.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TopMusic entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // A primitive always has a value, so it is bound unconditionally; an unset duration goes
        // in as 0.
        stmt.bindLong(4, entity.getDuration());
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
        stmt.bindLong(7, entity.getDate());
        String lrcPath = entity.getLrcPath();
        if (lrcPath != null) {
            stmt.bindString(8, lrcPath);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopMusic entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getDuration());
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
        stmt.bindLong(7, entity.getDate());
        String lrcPath = entity.getLrcPath();
        if (lrcPath != null) {
            stmt.bindString(8, lrcPath);
        }
    }

    /**
     * Reads only the key column, so a caller can get the id without building the whole object.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Arguments follow the constructor's parameter order. With offset 3 (columns of an earlier
     * table first), title comes from cursor column 5 and date from column 9. A NULL text column
     * becomes null, not an empty string.
     */
    @Override
    public TopMusic readEntity(Cursor cursor, int offset) {
        return new TopMusic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * Overwrites every field of the given object, including id, so nothing from its earlier state
     * is kept.
     */
    @Override
    public void readEntity(Cursor cursor, TopMusic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check because DURATION is NOT NULL in the schema.
        entity.setDuration(cursor.getLong(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setLrcPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The id comes from the insert's row id, which SQLite uses as _id for an INTEGER PRIMARY KEY.
     */
    @Override
    protected final Long updateKeyAfterInsert(TopMusic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-tolerant: a null entity yields a null key.
     */
    @Override
    public Long getKey(TopMusic entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True only once the object has an id, either assigned before insert or set by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(TopMusic entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
