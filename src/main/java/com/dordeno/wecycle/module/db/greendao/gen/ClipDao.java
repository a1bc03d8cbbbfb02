/*
 * Maps Clip objects to rows of the CLIP table and back for the greenDAO AbstractDao base class.
 * The static createTable and dropTable helpers build schema statements and run them against a
 * Database. The two bindValues overloads copy an entity's fields into statement parameters, and
 * readKey and the two readEntity methods read them back out of a cursor row. After an insert, the
 * row id SQLite reports is written back into the entity's id, so the object carries the key it was
 * stored under.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.Clip;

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
 * DAO for table "CLIP".
 */
public class ClipDao extends AbstractDao<Clip, Long> {

    /**
     * Table name as it appears, quoted, in the createTable and dropTable statements.
     */
    public static final String TABLENAME = "CLIP";

    /**
     * Properties of entity Clip.
     */
    public static class Properties {
        /**
         * The leading numbers follow the column order in createTable, the cursor offsets in
         * readEntity and the bind indexes in bindValues (one higher). Keep all four in step when
         * adding a column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property url = new Property(1, String.class, "url", false, "URL");
        /**
         * Latitude and Longitude are primitive doubles backed by NOT NULL REAL columns, so
         * readEntity reads them without a null check.
         */
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        /**
         * Poi through Time are nullable TEXT columns and may come back from the cursor as null.
         */
        public final static Property Poi = new Property(4, String.class, "poi", false, "POI");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property Province = new Property(6, String.class, "province", false, "PROVINCE");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
    }


    /**
     * Builds the DAO without a session, so the base class receives null for it.
     */
    public ClipDao(DaoConfig config) {
        super(config, null);
    }

    /**
     * The two session constructors accept either the concrete DaoSession or any AbstractDaoSession
     * and pass it straight to the base class.
     */
    public ClipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public ClipDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, and creation fails if CLIP already exists.
        // With true, the call can be repeated without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite treats it as the row id. When it is left
        // unbound on insert, SQLite picks the value, and updateKeyAfterInsert then copies that
        // value into the entity.
        SqlUtils.execConcatenatedSql("CREATE TABLE ", constraint, "\"CLIP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"POI\" TEXT," + // 4: poi
                "\"CITY\" TEXT," + // 5: city
                "\"PROVINCE\" TEXT," + // 6: province
                "\"COUNTRY\" TEXT," + // 7: country
                "\"TIME\" TEXT);", db); // 8: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails. With true, that case
        // does nothing.
        SqlBuilderUtils.appendAndExecSql(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"CLIP\"", db);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Clip entity) {
        // Every null field below is skipped rather than bound, so it ends up NULL only because of
        // this reset. If the statement was used before, the previous entity's value would
        // otherwise be written in its place.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // Latitude and longitude are primitives, so they are bound every time, matching their NOT
        // NULL columns.
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());

        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(5, poi);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Clip entity) {
        // Does the same binding as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement; the two overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());

        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(5, poi);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at offset. A NULL there yields a null key instead of relying on what getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Clip readEntity(Cursor cursor, int offset) {
        // offset is where the CLIP columns begin in the cursor row. With offset 3, for example, id
        // is read from column 3 and time from column 11.
        Clip entity = new Clip( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.getDouble(offset + 2), // latitude
                cursor.getDouble(offset + 3), // longitude
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // poi
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // province
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Clip entity, int offset) {
        // Refills an existing Clip in place from the same columns as the two-argument readEntity.
        // Every field is overwritten, and NULL columns set the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setPoi(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public final Long updateKeyAfterInsert(Clip entity, long rowId) {
        // For this table rowId equals _id, because _id aliases the SQLite row id, so the entity
        // now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Clip entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Clip entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that Clip objects may be refilled in place, which is what the
        // three-argument readEntity does.
        return true;
    }

}
