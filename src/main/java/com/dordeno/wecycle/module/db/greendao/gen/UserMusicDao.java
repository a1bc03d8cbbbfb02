/*
 * Moves UserMusic objects in and out of a thirteen-column table through the hooks greenDAO's
 * AbstractDao calls. The id is nullable and, when null at insert, assigned by SQLite and copied
 * back by updateKeyAfterInsert. Nine text columns may be NULL; AUTHOR_ID, AUDIO_TYPE and DURATION
 * are primitive, declared NOT NULL, bound without checks and read without isNull. Writes go entity
 * to statement in bindValues; reads go cursor to entity in readEntity, starting at the caller's
 * offset. The order of columns in createTable, the Properties ordinals, the bind indices and the
 * read offsets are one sequence and must change together.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.UserMusic;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for UserMusic, keyed by id. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class UserMusicDao extends AbstractDao<UserMusic, Long> {

    public static final String TABLENAME = "USER_MUSIC";

    /**
     * Ordinal n is bind parameter n + 1 and cursor column offset + n; author (ordinal 8) binds as
     * parameter 9, duration (ordinal 12) as parameter 13.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property name = new Property(1, String.class, "name", false, "NAME");
        public static final Property title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property path = new Property(3, String.class, "path", false, "PATH");
        public static final Property localPath = new Property(4, String.class, "localPath", false, "LOCAL_PATH");
        public static final Property remotePath = new Property(5, String.class, "remotePath", false, "REMOTE_PATH");
        public static final Property lrcPath = new Property(6, String.class, "lrcPath", false, "LRC_PATH");
        public static final Property coverUrl = new Property(7, String.class, "coverUrl", false, "COVER_URL");
        public static final Property author = new Property(8, String.class, "author", false, "AUTHOR");
        /**
         * A primitive long, so its column is NOT NULL and an unset value is stored as 0.
         */
        public static final Property authorId = new Property(9, long.class, "authorId", false, "AUTHOR_ID");
        public static final Property artist = new Property(10, String.class, "artist", false, "ARTIST");
        /**
         * The only int field; it is stored in an INTEGER column and read back with getInt.
         */
        public static final Property audioType = new Property(11, int.class, "audioType", false, "AUDIO_TYPE");
        public static final Property duration = new Property(12, long.class, "duration", false, "DURATION");
    }

    public UserMusicDao(DaoConfig config) {
        super(config);
    }

    public UserMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public UserMusicDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false the statement starts CREATE TABLE "USER_MUSIC" and fails if the
        // table is already there. The last three columns carry NOT NULL because their fields are
        // primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MUSIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"PATH\" TEXT ," +
                "\"LOCAL_PATH\" TEXT ," +
                "\"REMOTE_PATH\" TEXT ," +
                "\"LRC_PATH\" TEXT ," +
                "\"COVER_URL\" TEXT ," +
                "\"AUTHOR\" TEXT ," +
                "\"AUTHOR_ID\" INTEGER NOT NULL ," +
                "\"ARTIST\" TEXT ," +
                "\"AUDIO_TYPE\" INTEGER NOT NULL ," +
                "\"DURATION\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MUSIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMusic entity) {
        // Resets all 13 parameters, so any string slot skipped below for a null value stays NULL
        // rather than holding a value from the previous row bound through this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(5, localPath);
        }
        String remotePath = entity.getRemotePath();
        if (remotePath != null) {
            stmt.bindString(6, remotePath);
        }
        String lrcPath = entity.getLrcPath();
        if (lrcPath != null) {
            stmt.bindString(7, lrcPath);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(8, coverUrl);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
        // Bound unconditionally: a primitive cannot be null.
        stmt.bindLong(10, entity.getAuthorId());
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(11, artist);
        }
        // The int audioType widens to long for bindLong; cursor.getInt reads it back, so values
        // above the int range never come from this field.
        stmt.bindLong(12, entity.getAudioType());
        stmt.bindLong(13, entity.getDuration());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both bind the same
     * 13 parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMusic entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(5, localPath);
        }
        String remotePath = entity.getRemotePath();
        if (remotePath != null) {
            stmt.bindString(6, remotePath);
        }
        String lrcPath = entity.getLrcPath();
        if (lrcPath != null) {
            stmt.bindString(7, lrcPath);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(8, coverUrl);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
        stmt.bindLong(10, entity.getAuthorId());
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(11, artist);
        }
        stmt.bindLong(12, entity.getAudioType());
        stmt.bindLong(13, entity.getDuration());
    }

    /**
     * Returns null when _id is NULL in the row, which hasKey-style checks treat as not yet stored.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserMusic readEntity(Cursor cursor, int offset) {
        // Values go to the constructor in column order. With offset 4, remotePath comes from
        // cursor column 9, authorId from 13, audioType from 15 and duration from 16. Text columns
        // use isNull, so NULL becomes null; the three NOT NULL columns are read directly.
        return new UserMusic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getLong(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getLong(offset + 12));
    }

    @Override
    public void readEntity(Cursor cursor, UserMusic entity, int offset) {
        // Refills an existing object field by field, id included; the object's previous values are
        // all replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemotePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLrcPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthorId(cursor.getLong(offset + 9));
        entity.setArtist(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getInt matches the int field; the column holds what bindLong stored from that int.
        entity.setAudioType(cursor.getInt(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
    }

    /**
     * The insert's row id equals _id because an INTEGER PRIMARY KEY column is SQLite's rowid; it
     * is stored on the entity and returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserMusic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserMusic entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Expects a non-null entity; true once an id has been set.
     */
    @Override
    public boolean hasKey(UserMusic entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write into existing UserMusic instances, as the
     * three-argument readEntity and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
