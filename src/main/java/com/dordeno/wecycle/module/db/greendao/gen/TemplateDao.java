/*
 * Maps Template objects to rows of the TEMPLATE table and back, as a greenDAO AbstractDao keyed by
 * a Long id. Properties gives each field an ordinal, and that ordinal ties the other code
 * together. createTable lists the columns in ordinal order. Both bindValues overloads bind field
 * ordinal i to statement parameter i + 1. Both readEntity methods read field ordinal i from cursor
 * column offset + i. updateKeyAfterInsert writes the row id that SQLite assigned back into the
 * entity. Adding or moving a column means editing Properties, createTable, both bindValues
 * overloads and both readEntity methods together, or values land in the wrong columns.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.Template;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import templatedb.SqlBuilderUtils;
import templatedb.SqlUtils;

/**
 * The Long key is the Template id, stored in the "_id" column; null while a new Template has not
 * been inserted yet.
 */
public class TemplateDao extends AbstractDao<Template, Long> {

    /**
     * Same table name that createTable and dropTable spell out in quotes; the three must stay
     * equal.
     */
    public static final String TABLENAME = "TEMPLATE";

    /**
     * Column descriptors in storage order: the first argument is the ordinal, the fourth marks the
     * primary key, and the last is the SQL column name. Only idProperty is the primary key and it
     * maps to "_id", so ordinal 0 is bound as parameter 1 and read at cursor offset + 0.
     */
    public static class Properties {
        public static final Property idProperty =
                new Property(0, Long.class, "id", true, "_id");
        public static final Property titleProperty = new Property(1, String.class, "title", false, "TITLE");
        /**
         * int-typed fields such as this one become INTEGER NOT NULL columns, while String fields
         * become nullable TEXT columns.
         */
        public static final Property verProperty = new Property(2, int.class, "ver", false, "VER");
        public static final Property ordernoProperty = new Property(3, int.class, "orderno", false, "ORDERNO");
        public static final Property tcidProperty = new Property(4, int.class, "tcid", false, "TCID");
        public static final Property iconProperty = new Property(5, String.class, "icon", false, "ICON");
        public static final Property introProperty = new Property(6, String.class, "intro", false, "INTRO");
        public static final Property langProperty = new Property(7, String.class, "lang", false, "LANG");
        public static final Property countryProperty = new Property(8, String.class, "country", false, "COUNTRY");
        public static final Property previewurlProperty =
                new Property(9, String.class, "previewurl", false, "PREVIEWURL");
        public static final Property previewtypeProperty =
                new Property(10, int.class, "previewtype", false, "PREVIEWTYPE");
        public static final Property publishtimeProperty =
                new Property(11, String.class, "publishtime", false, "PUBLISHTIME");
        public static final Property expiretimeProperty =
                new Property(12, String.class, "expiretime", false, "EXPIRETIME");
        public static final Property filesizeProperty =
                new Property(13, int.class, "filesize", false, "FILESIZE");
        public static final Property appminverProperty =
                new Property(14, String.class, "appminver", false, "APPMINVER");
        public static final Property downurlProperty = new Property(15, String.class, "downurl", false, "DOWNURL");
        public static final Property sceneProperty = new Property(16, String.class, "scene", false, "SCENE");
        public static final Property scenecodeProperty =
                new Property(17, int.class, "scenecode", false, "SCENECODE");
        public static final Property authorProperty = new Property(18, String.class, "author", false, "AUTHOR");
        public static final Property infoMarkProperty =
                new Property(19, int.class, "infoMark", false, "INFO_MARK");
        public static final Property downFlagProperty =
                new Property(20, int.class, "downFlag", false, "DOWN_FLAG");
        public static final Property delFlagProperty = new Property(21, int.class, "delFlag", false, "DEL_FLAG");
        public static final Property appFlagProperty = new Property(22, int.class, "appFlag", false, "APP_FLAG");
        /**
         * The one long-typed field, so it is bound with bindLong and read back with getLong rather
         * than getInt.
         */
        public static final Property updatetimeProperty =
                new Property(23, long.class, "updatetime", false, "UPDATETIME");
        public static final Property filePathProperty =
                new Property(24, String.class, "filePath", false, "FILE_PATH");
        public static final Property fromTypeProperty =
                new Property(25, int.class, "fromType", false, "FROM_TYPE");
        public static final Property layoutFlagProperty =
                new Property(26, int.class, "layoutFlag", false, "LAYOUT_FLAG");
        public static final Property extInfoProperty =
                new Property(27, String.class, "extInfo", false, "EXT_INFO");
        public static final Property configureCountProperty =
                new Property(28, int.class, "configureCount", false, "CONFIGURE_COUNT");
        /**
         * Stored as INTEGER: bindValues writes 1 or 0, and readEntity treats any non-zero value as
         * true.
         */
        public static final Property needDownloadProperty =
                new Property(29, boolean.class, "needDownload", false, "NEED_DOWNLOAD");
        public static final Property catagoryIDProperty =
                new Property(30, int.class, "catagoryID", false, "CATAGORY_ID");
        public static final Property stateProperty = new Property(31, int.class, "state", false, "STATE");
        public static final Property eventProperty = new Property(32, String.class, "event", false, "EVENT");
        public static final Property businessTypeProperty =
                new Property(33, int.class, "businessType", false, "BUSINESS_TYPE");
    }

    /**
     * Builds the DAO without a session, passing null to AbstractDao.
     */
    public TemplateDao(DaoConfig db) {
        super(db, null);
    }

    /**
     * The two session overloads pass the session straight to AbstractDao; they differ only in the
     * declared session type.
     */
    public TemplateDao(DaoConfig db, DaoSession daoSession) {
        super(db, daoSession);
    }

    public TemplateDao(DaoConfig db, AbstractDaoSession daoSession) {
        super(db, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Becomes "IF NOT EXISTS " when ifNotExists is true, else empty, so creating an existing
        // table is skipped instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Pieces handed with db to SqlUtils.execConcatenatedSql: "CREATE TABLE ", the optional
        // clause, then the column list in ordinal order. "_id" is INTEGER PRIMARY KEY, which
        // SQLite treats as the rowid, so inserting a NULL id makes SQLite pick the key. Primitive
        // fields are declared NOT NULL because bindValues always binds them.
        SqlUtils.execConcatenatedSql("CREATE TABLE ",
                constraint,
                "\"TEMPLATE\" (" + // 0: _id
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: title
                "\"TITLE\" TEXT," + // 2: ver
                "\"VER\" INTEGER NOT NULL ," + // 3: orderno
                "\"ORDERNO\" INTEGER NOT NULL ," + // 4: tcid
                "\"TCID\" INTEGER NOT NULL ," + // 5: icon
                "\"ICON\" TEXT," + // 6: intro
                "\"INTRO\" TEXT," + // 7: lang
                "\"LANG\" TEXT," + // 8: country
                "\"COUNTRY\" TEXT," + // 9: previewurl
                "\"PREVIEWURL\" TEXT," + // 10: previewtype
                "\"PREVIEWTYPE\" INTEGER NOT NULL ," + // 11: publishtime
                "\"PUBLISHTIME\" TEXT," + // 12: expiretime
                "\"EXPIRETIME\" TEXT," + // 13: filesize
                "\"FILESIZE\" INTEGER NOT NULL ," + // 14: appminver
                "\"APPMINVER\" TEXT," + // 15: downurl
                "\"DOWNURL\" TEXT," + // 16: scene
                "\"SCENE\" TEXT," + // 17: scenecode
                "\"SCENECODE\" INTEGER NOT NULL ," + // 18: author
                "\"AUTHOR\" TEXT," + // 19: infoMark
                "\"INFO_MARK\" INTEGER NOT NULL ," + // 20: downFlag
                "\"DOWN_FLAG\" INTEGER NOT NULL ," + // 21: delFlag
                "\"DEL_FLAG\" INTEGER NOT NULL ," + // 22: appFlag
                "\"APP_FLAG\" INTEGER NOT NULL ," + // 23: updatetime
                "\"UPDATETIME\" INTEGER NOT NULL ," + // 24: filePath
                "\"FILE_PATH\" TEXT," + // 25: fromType
                "\"FROM_TYPE\" INTEGER NOT NULL ," + // 26: layoutFlag
                "\"LAYOUT_FLAG\" INTEGER NOT NULL ," + // 27: extInfo
                "\"EXT_INFO\" TEXT," + // 28: configureCount
                "\"CONFIGURE_COUNT\" INTEGER NOT NULL ," + // 29: needDownload
                "\"NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 30: catagoryID
                "\"CATAGORY_ID\" INTEGER NOT NULL ," + // 31: state
                "\"STATE\" INTEGER NOT NULL ," + // 32: event
                "\"EVENT\" TEXT," + // 33: businessType
                "\"BUSINESS_TYPE\" INTEGER NOT NULL );",
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Pieces passed to SqlBuilderUtils.appendAndExecSql: the "DROP TABLE " builder, "IF EXISTS
        // " only when ifExists is true, then the quoted table name, so a missing table is
        // tolerated only when asked.
        SqlBuilderUtils.appendAndExecSql(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "",
                "\"TEMPLATE\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Template entity) {
        // Prepared statements are reused across entities; without clearing, a null field here
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite receives NULL for "_id" and assigns a
        // new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Same pattern for every String field: skipped when null so the TEXT column stores NULL.
        // For example, title is ordinal 1 and goes to parameter 2.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // int fields need no null check and are always bound, which keeps the NOT NULL INTEGER
        // columns satisfied.
        stmt.bindLong(3, entity.getVer());
        stmt.bindLong(4, entity.getOrderno());
        stmt.bindLong(5, entity.getTcid());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(8, lang);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(9, country);
        }

        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(10, previewurl);
        }
        stmt.bindLong(11, entity.getPreviewtype());

        String publishtime = entity.getPublishtime();
        if (publishtime != null) {
            stmt.bindString(12, publishtime);
        }

        String expiretime = entity.getExpiretime();
        if (expiretime != null) {
            stmt.bindString(13, expiretime);
        }
        stmt.bindLong(14, entity.getFilesize());

        String appminver = entity.getAppminver();
        if (appminver != null) {
            stmt.bindString(15, appminver);
        }

        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(16, downurl);
        }

        String scene = entity.getScene();
        if (scene != null) {
            stmt.bindString(17, scene);
        }
        stmt.bindLong(18, entity.getScenecode());

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(19, author);
        }
        stmt.bindLong(20, entity.getInfoMark());
        stmt.bindLong(21, entity.getDownFlag());
        stmt.bindLong(22, entity.getDelFlag());
        stmt.bindLong(23, entity.getAppFlag());
        stmt.bindLong(24, entity.getUpdatetime());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(25, filePath);
        }
        stmt.bindLong(26, entity.getFromType());
        stmt.bindLong(27, entity.getLayoutFlag());

        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(28, extInfo);
        }
        stmt.bindLong(29, entity.getConfigureCount());
        // The boolean is stored as 1L or 0L because SQLite has no boolean type.
        stmt.bindLong(30, entity.getNeedDownload() ? 1L : 0L);
        stmt.bindLong(31, entity.getCatagoryID());
        stmt.bindLong(32, entity.getState());

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(33, event);
        }
        // Last parameter, 34, is ordinal 33 plus one and matches the 34 columns created by
        // createTable.
        stmt.bindLong(34, entity.getBusinessType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Template entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getVer());
        stmt.bindLong(4, entity.getOrderno());
        stmt.bindLong(5, entity.getTcid());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(8, lang);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(9, country);
        }

        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(10, previewurl);
        }
        stmt.bindLong(11, entity.getPreviewtype());

        String publishtime = entity.getPublishtime();
        if (publishtime != null) {
            stmt.bindString(12, publishtime);
        }

        String expiretime = entity.getExpiretime();
        if (expiretime != null) {
            stmt.bindString(13, expiretime);
        }
        stmt.bindLong(14, entity.getFilesize());

        String appminver = entity.getAppminver();
        if (appminver != null) {
            stmt.bindString(15, appminver);
        }

        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(16, downurl);
        }

        String scene = entity.getScene();
        if (scene != null) {
            stmt.bindString(17, scene);
        }
        stmt.bindLong(18, entity.getScenecode());

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(19, author);
        }
        stmt.bindLong(20, entity.getInfoMark());
        stmt.bindLong(21, entity.getDownFlag());
        stmt.bindLong(22, entity.getDelFlag());
        stmt.bindLong(23, entity.getAppFlag());
        stmt.bindLong(24, entity.getUpdatetime());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(25, filePath);
        }
        stmt.bindLong(26, entity.getFromType());
        stmt.bindLong(27, entity.getLayoutFlag());

        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(28, extInfo);
        }
        stmt.bindLong(29, entity.getConfigureCount());
        stmt.bindLong(30, entity.getNeedDownload() ? 1L : 0L);
        stmt.bindLong(31, entity.getCatagoryID());
        stmt.bindLong(32, entity.getState());

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(33, event);
        }
        stmt.bindLong(34, entity.getBusinessType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first entity column; a NULL there yields a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Template readEntity(Cursor cursor, int offset) {
        Template entity =
                new Template(
                        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                        cursor.isNull(offset + 1)
                                ? null
                                : cursor.getString(offset + 1), // title
                        cursor.getInt(offset + 2), // ver
                        cursor.getInt(offset + 3), // orderno
                        cursor.getInt(offset + 4), // tcid
                        cursor.isNull(offset + 5)
                                ? null
                                : cursor.getString(offset + 5), // icon
                        cursor.isNull(offset + 6)
                                ? null
                                : cursor.getString(offset + 6), // intro
                        cursor.isNull(offset + 7)
                                ? null
                                : cursor.getString(offset + 7), // lang
                        cursor.isNull(offset + 8)
                                ? null
                                : cursor.getString(offset + 8), // country
                        cursor.isNull(offset + 9)
                                ? null
                                : cursor.getString(offset + 9), // previewurl
                        cursor.getInt(offset + 10), // previewtype
                        cursor.isNull(offset + 11)
                                ? null
                                : cursor.getString(offset + 11), // publishtime
                        cursor.isNull(offset + 12)
                                ? null
                                : cursor.getString(offset + 12), // expiretime
                        cursor.getInt(offset + 13), // filesize
                        cursor.isNull(offset + 14)
                                ? null
                                : cursor.getString(offset + 14), // appminver
                        cursor.isNull(offset + 15)
                                ? null
                                : cursor.getString(offset + 15), // downurl
                        cursor.isNull(offset + 16)
                                ? null
                                : cursor.getString(offset + 16), // scene
                        cursor.getInt(offset + 17), // scenecode
                        cursor.isNull(offset + 18)
                                ? null
                                : cursor.getString(offset + 18), // author
                        cursor.getInt(offset + 19), // infoMark
                        cursor.getInt(offset + 20), // downFlag
                        cursor.getInt(offset + 21), // delFlag
                        cursor.getInt(offset + 22), // appFlag
                        cursor.getLong(offset + 23), // updatetime
                        cursor.isNull(offset + 24)
                                ? null
                                : cursor.getString(offset + 24), // filePath
                        cursor.getInt(offset + 25), // fromType
                        cursor.getInt(offset + 26), // layoutFlag
                        cursor.isNull(offset + 27)
                                ? null
                                : cursor.getString(offset + 27), // extInfo
                        cursor.getInt(offset + 28), // configureCount
                        cursor.getShort(offset + 29) != 0, // needDownload
                        cursor.getInt(offset + 30), // catagoryID
                        cursor.getInt(offset + 31), // state
                        cursor.isNull(offset + 32)
                                ? null
                                : cursor.getString(offset + 32), // event
                        cursor.getInt(offset + 33) // businessType
                        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Template entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVer(cursor.getInt(offset + 2));
        entity.setOrderno(cursor.getInt(offset + 3));
        entity.setTcid(cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLang(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCountry(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPreviewurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPreviewtype(cursor.getInt(offset + 10));
        entity.setPublishtime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExpiretime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilesize(cursor.getInt(offset + 13));
        entity.setAppminver(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDownurl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setScene(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setScenecode(cursor.getInt(offset + 17));
        entity.setAuthor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setInfoMark(cursor.getInt(offset + 19));
        entity.setDownFlag(cursor.getInt(offset + 20));
        entity.setDelFlag(cursor.getInt(offset + 21));
        entity.setAppFlag(cursor.getInt(offset + 22));
        // updatetime uses getLong so values beyond the int range are not cut off.
        entity.setUpdatetime(cursor.getLong(offset + 23));
        entity.setFilePath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFromType(cursor.getInt(offset + 25));
        entity.setLayoutFlag(cursor.getInt(offset + 26));
        entity.setExtInfo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setConfigureCount(cursor.getInt(offset + 28));
        // Reads the 0/1 flag written by bindValues; any non-zero value becomes true.
        entity.setNeedDownload(cursor.getShort(offset + 29) != 0);
        entity.setCatagoryID(cursor.getInt(offset + 30));
        entity.setState(cursor.getInt(offset + 31));
        entity.setEvent(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBusinessType(cursor.getInt(offset + 33));
    }

    @Override
    public final Long updateKeyAfterInsert(Template entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Template entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Template entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
