/*
 * Maps TemplateNetCache objects, 62 columns each, to rows of the TEMPLATE_NET_CACHE SQLite table
 * and back, as a greenDAO AbstractDao keyed by a Long. createTable and dropTable manage the
 * schema. greenDAO calls the two bindValues overloads to fill insert and update statements,
 * readEntity and readKey to rebuild objects from cursor rows, and updateKeyAfterInsert to store
 * the new row id in ttidLong. Each column has one position shared by the CREATE statement, the
 * Properties ordinal, the bind index minus one, the cursor offset and the TemplateNetCache
 * constructor argument order. Adding, removing or reordering a column means changing all of them
 * together.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TemplateNetCache;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TemplateNetCache, keyed by ttidLong. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class TemplateNetCacheDao extends AbstractDao<TemplateNetCache, Long> {

    /**
     * Table name greenDAO uses. The CREATE and DROP statements below write the same name as a
     * literal, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "TEMPLATE_NET_CACHE";

    /**
     * Column metadata used to build queries, with ordinals 0 to 61 in table order. The field name
     * need not match the entity property: the third argument is the entity property name and the
     * fifth is the column name.
     */
    public static class Properties {
        /**
         * The only Property flagged true as primary key. It maps the ttidLong property to
         * TTID_LONG, the first column.
         */
        public static final Property ttidLongProperty = new Property(0, Long.class, "ttidLong", true, "TTID_LONG");
        public static final Property ttid = new Property(1, String.class, "ttid", false, "TTID");
        public static final Property title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * String properties such as titleFromTemplate map to TEXT columns that accept NULL. A null
         * value is stored by skipping its bind.
         */
        public static final Property titleFromTemplate = new Property(3, String.class, "titleFromTemplate", false, "TITLE_FROM_TEMPLATE");
        public static final Property intro = new Property(4, String.class, "intro", false, "INTRO");
        /**
         * keyProperty describes the biz property and BIZ column at position 5. It is not the table
         * key, which is ttidLongProperty.
         */
        public static final Property keyProperty = new Property(5, String.class, "biz", false, "BIZ");
        /**
         * idProperty is the int property id in column ID at position 6. It is an ordinary NOT NULL
         * column, separate from the primary key.
         */
        public static final Property idProperty = new Property(6, int.class, "id", false, "ID");
        public static final Property appmaxcode = new Property(7, String.class, "appmaxcode", false, "APPMAXCODE");
        public static final Property appmincode = new Property(8, String.class, "appmincode", false, "APPMINCODE");
        /**
         * aticId at ordinal 9 is an int, so its ATIC_ID column is NOT NULL and readEntity reads it
         * at offset + 9 with no null test.
         */
        public static final Property aticId = new Property(9, int.class, "aticId", false, "ATIC_ID");
        public static final Property audioFlag = new Property(10, int.class, "audioFlag", false, "AUDIO_FLAG");
        public static final Property author = new Property(11, String.class, "author", false, "AUTHOR");
        public static final Property channel = new Property(12, String.class, "channel", false, "CHANNEL");
        public static final Property downcount = new Property(13, int.class, "downcount", false, "DOWNCOUNT");
        public static final Property downurl = new Property(14, String.class, "downurl", false, "DOWNURL");
        public static final Property duration = new Property(15, String.class, "duration", false, "DURATION");
        public static final Property event = new Property(16, String.class, "event", false, "EVENT");
        public static final Property eventFromTemplateInfo = new Property(17, String.class, "eventFromTemplateInfo", false, "EVENT_FROM_TEMPLATE_INFO");
        public static final Property eventchildno = new Property(18, int.class, "eventchildno", false, "EVENTCHILDNO");
        public static final Property eventno = new Property(19, int.class, "eventno", false, "EVENTNO");
        public static final Property extendFromTemplateInfoCountry = new Property(20, String.class, "extendFromTemplateInfoCountry", false, "EXTEND_FROM_TEMPLATE_INFO_COUNTRY");
        public static final Property extraInfo = new Property(21, String.class, "extraInfo", false, "EXTRA_INFO");
        public static final Property fileformat = new Property(22, String.class, "fileformat", false, "FILEFORMAT");
        public static final Property filename = new Property(23, String.class, "filename", false, "FILENAME");
        public static final Property filesize = new Property(24, int.class, "filesize", false, "FILESIZE");
        public static final Property width = new Property(25, int.class, "width", false, "WIDTH");
        public static final Property height = new Property(26, int.class, "height", false, "HEIGHT");
        public static final Property hotflag = new Property(27, int.class, "hotflag", false, "HOTFLAG");
        public static final Property icon = new Property(28, String.class, "icon", false, "ICON");
        public static final Property infoMark = new Property(29, int.class, "infoMark", false, "INFO_MARK");
        public static final Property lang = new Property(30, String.class, "lang", false, "LANG");
        public static final Property likecount = new Property(31, int.class, "likecount", false, "LIKECOUNT");
        public static final Property newflag = new Property(32, int.class, "newflag", false, "NEWFLAG");
        public static final Property orderno = new Property(33, int.class, "orderno", false, "ORDERNO");
        public static final Property points = new Property(34, int.class, "points", false, "POINTS");
        public static final Property previewtype = new Property(35, int.class, "previewtype", false, "PREVIEWTYPE");
        public static final Property previewurl = new Property(36, String.class, "previewurl", false, "PREVIEWURL");
        /**
         * The only long property besides the key. It is read with getLong, so values beyond the
         * int range survive; the other numeric properties are int.
         */
        public static final Property publishtime = new Property(37, long.class, "publishtime", false, "PUBLISHTIME");
        public static final Property recommendflag = new Property(38, int.class, "recommendflag", false, "RECOMMENDFLAG");
        public static final Property scenecode = new Property(39, int.class, "scenecode", false, "SCENECODE");
        public static final Property showImg = new Property(40, String.class, "showImg", false, "SHOW_IMG");
        public static final Property subtype = new Property(41, String.class, "subtype", false, "SUBTYPE");
        public static final Property tcid = new Property(42, String.class, "tcid", false, "TCID");
        public static final Property templateCode = new Property(43, String.class, "templateCode", false, "TEMPLATE_CODE");
        public static final Property templateRule = new Property(44, String.class, "templateRule", false, "TEMPLATE_RULE");
        public static final Property templateExtend = new Property(45, String.class, "templateExtend", false, "TEMPLATE_EXTEND");
        public static final Property templateImgLength = new Property(46, int.class, "templateImgLength", false, "TEMPLATE_IMG_LENGTH");
        public static final Property templateTextLength = new Property(47, int.class, "templateTextLength", false, "TEMPLATE_TEXT_LENGTH");
        public static final Property traceId = new Property(48, String.class, "traceId", false, "TRACE_ID");
        public static final Property type = new Property(49, int.class, "type", false, "TYPE");
        public static final Property ver = new Property(50, int.class, "ver", false, "VER");
        public static final Property creatorAddress = new Property(51, String.class, "creatorAddress", false, "CREATOR_ADDRESS");
        public static final Property creatorAvatarUrl = new Property(52, String.class, "creatorAvatarUrl", false, "CREATOR_AVATAR_URL");
        public static final Property creatorBirthday = new Property(53, String.class, "creatorBirthday", false, "CREATOR_BIRTHDAY");
        public static final Property creatorCountry = new Property(54, String.class, "creatorCountry", false, "CREATOR_COUNTRY");
        public static final Property creatorExtendInfo = new Property(55, String.class, "creatorExtendInfo", false, "CREATOR_EXTEND_INFO");
        /**
         * creatorGender is the only int among the creator fields. The other creator columns are
         * nullable TEXT.
         */
        public static final Property creatorGender = new Property(56, int.class, "creatorGender", false, "CREATOR_GENDER");
        public static final Property creatorId = new Property(57, String.class, "creatorId", false, "CREATOR_ID");
        public static final Property creatorLanguage = new Property(58, String.class, "creatorLanguage", false, "CREATOR_LANGUAGE");
        public static final Property creatorName = new Property(59, String.class, "creatorName", false, "CREATOR_NAME");
        /**
         * A primitive boolean, stored as INTEGER 0 or 1 in a NOT NULL column.
         */
        public static final Property currentCacheData = new Property(60, boolean.class, "currentCacheData", false, "CURRENT_CACHE_DATA");
        /**
         * flag, ordinal 61, is the last column. A column appended after it would take ordinal 62,
         * parameter 63 and cursor offset + 62.
         */
        public static final Property flag = new Property(61, int.class, "flag", false, "FLAG");
    }

    /**
     * Constructor without a session. The other two forward a session, one typed as DaoSession and
     * one as greenDAO's AbstractDaoSession, so the caller's declared session type picks the
     * overload.
     */
    public TemplateNetCacheDao(DaoConfig config) {
        super(config);
    }

    public TemplateNetCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public TemplateNetCacheDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS, which leaves an existing table
        // untouched. With false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Text columns allow NULL, while every column backed by a Java primitive is NOT NULL.
        // TTID_LONG as INTEGER PRIMARY KEY is SQLite's row id, so an insert that leaves it NULL
        // gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_NET_CACHE\" (" +
                "\"TTID_LONG\" INTEGER PRIMARY KEY ," +
                "\"TTID\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"TITLE_FROM_TEMPLATE\" TEXT ," +
                "\"INTRO\" TEXT ," +
                "\"BIZ\" TEXT ," +
                "\"ID\" INTEGER NOT NULL ," +
                "\"APPMAXCODE\" TEXT ," +
                "\"APPMINCODE\" TEXT ," +
                "\"ATIC_ID\" INTEGER NOT NULL ," +
                "\"AUDIO_FLAG\" INTEGER NOT NULL ," +
                "\"AUTHOR\" TEXT ," +
                "\"CHANNEL\" TEXT ," +
                "\"DOWNCOUNT\" INTEGER NOT NULL ," +
                "\"DOWNURL\" TEXT ," +
                "\"DURATION\" TEXT ," +
                "\"EVENT\" TEXT ," +
                "\"EVENT_FROM_TEMPLATE_INFO\" TEXT ," +
                "\"EVENTCHILDNO\" INTEGER NOT NULL ," +
                "\"EVENTNO\" INTEGER NOT NULL ," +
                "\"EXTEND_FROM_TEMPLATE_INFO_COUNTRY\" TEXT ," +
                "\"EXTRA_INFO\" TEXT ," +
                "\"FILEFORMAT\" TEXT ," +
                "\"FILENAME\" TEXT ," +
                "\"FILESIZE\" INTEGER NOT NULL ," +
                "\"WIDTH\" INTEGER NOT NULL ," +
                "\"HEIGHT\" INTEGER NOT NULL ," +
                "\"HOTFLAG\" INTEGER NOT NULL ," +
                "\"ICON\" TEXT ," +
                "\"INFO_MARK\" INTEGER NOT NULL ," +
                "\"LANG\" TEXT ," +
                "\"LIKECOUNT\" INTEGER NOT NULL ," +
                "\"NEWFLAG\" INTEGER NOT NULL ," +
                "\"ORDERNO\" INTEGER NOT NULL ," +
                "\"POINTS\" INTEGER NOT NULL ," +
                "\"PREVIEWTYPE\" INTEGER NOT NULL ," +
                "\"PREVIEWURL\" TEXT ," +
                "\"PUBLISHTIME\" INTEGER NOT NULL ," +
                "\"RECOMMENDFLAG\" INTEGER NOT NULL ," +
                "\"SCENECODE\" INTEGER NOT NULL ," +
                "\"SHOW_IMG\" TEXT ," +
                "\"SUBTYPE\" TEXT ," +
                "\"TCID\" TEXT ," +
                "\"TEMPLATE_CODE\" TEXT ," +
                "\"TEMPLATE_RULE\" TEXT ," +
                "\"TEMPLATE_EXTEND\" TEXT ," +
                "\"TEMPLATE_IMG_LENGTH\" INTEGER NOT NULL ," +
                "\"TEMPLATE_TEXT_LENGTH\" INTEGER NOT NULL ," +
                "\"TRACE_ID\" TEXT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"VER\" INTEGER NOT NULL ," +
                "\"CREATOR_ADDRESS\" TEXT ," +
                "\"CREATOR_AVATAR_URL\" TEXT ," +
                "\"CREATOR_BIRTHDAY\" TEXT ," +
                "\"CREATOR_COUNTRY\" TEXT ," +
                "\"CREATOR_EXTEND_INFO\" TEXT ," +
                "\"CREATOR_GENDER\" INTEGER NOT NULL ," +
                "\"CREATOR_ID\" TEXT ," +
                "\"CREATOR_LANGUAGE\" TEXT ," +
                "\"CREATOR_NAME\" TEXT ," +
                "\"CURRENT_CACHE_DATA\" INTEGER NOT NULL ," +
                "\"FLAG\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; with true, a
        // missing table is ignored.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_NET_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateNetCache entity) {
        // Earlier bindings are cleared because a statement may be reused across entities. Each
        // null String or key below is simply not bound. Without this step it would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long ttidLong = entity.getTtidLong();
        // Leaving parameter 1 unbound for a null key lets SQLite choose the row id on insert.
        if (ttidLong != null) {
            stmt.bindLong(1, ttidLong);
        }
        String ttid = entity.getTtid();
        // The same test repeats for every String column below: a value is bound only when it is
        // not null, otherwise the parameter stays NULL.
        if (ttid != null) {
            stmt.bindString(2, ttid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String titleFromTemplate = entity.getTitleFromTemplate();
        if (titleFromTemplate != null) {
            stmt.bindString(4, titleFromTemplate);
        }
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(6, biz);
        }
        // Primitive fields are bound unconditionally because they cannot be null and their columns
        // are NOT NULL. A zero id is stored as 0, not NULL. id is ordinal 6, hence parameter 7.
        stmt.bindLong(7, entity.getId());
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(8, appmaxcode);
        }
        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(9, appmincode);
        }
        // aticId and audioFlag are ints widened by bindLong. readEntity reads them back with
        // getInt at offset + 9 and offset + 10.
        stmt.bindLong(10, entity.getAticId());
        stmt.bindLong(11, entity.getAudioFlag());
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(13, channel);
        }
        stmt.bindLong(14, entity.getDowncount());
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(15, downurl);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(16, duration);
        }
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(17, event);
        }
        String eventFromTemplateInfo = entity.getEventFromTemplateInfo();
        if (eventFromTemplateInfo != null) {
            stmt.bindString(18, eventFromTemplateInfo);
        }
        // eventchildno and eventno sit at ordinals 18 and 19, so they bind to parameters 19 and 20
        // and are read at offset + 18 and offset + 19.
        stmt.bindLong(19, entity.getEventchildno());
        stmt.bindLong(20, entity.getEventno());
        String extendFromTemplateInfoCountry = entity.getExtendFromTemplateInfoCountry();
        if (extendFromTemplateInfoCountry != null) {
            stmt.bindString(21, extendFromTemplateInfoCountry);
        }
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(22, extraInfo);
        }
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(23, fileformat);
        }
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(24, filename);
        }
        // Four consecutive int columns, FILESIZE through HOTFLAG, fill parameters 25 to 28.
        stmt.bindLong(25, entity.getFilesize());
        stmt.bindLong(26, entity.getWidth());
        stmt.bindLong(27, entity.getHeight());
        stmt.bindLong(28, entity.getHotflag());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(29, icon);
        }
        // infoMark sits between the ICON and LANG text columns, so conditional and unconditional
        // binds alternate here exactly as the table's columns do.
        stmt.bindLong(30, entity.getInfoMark());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(31, lang);
        }
        stmt.bindLong(32, entity.getLikecount());
        stmt.bindLong(33, entity.getNewflag());
        stmt.bindLong(34, entity.getOrderno());
        stmt.bindLong(35, entity.getPoints());
        stmt.bindLong(36, entity.getPreviewtype());
        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(37, previewurl);
        }
        // publishtime is bound as a long with no narrowing, at parameter 38 for ordinal 37.
        stmt.bindLong(38, entity.getPublishtime());
        stmt.bindLong(39, entity.getRecommendflag());
        stmt.bindLong(40, entity.getScenecode());
        String showImg = entity.getShowImg();
        if (showImg != null) {
            stmt.bindString(41, showImg);
        }
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(42, subtype);
        }
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(43, tcid);
        }
        String templateCode = entity.getTemplateCode();
        if (templateCode != null) {
            stmt.bindString(44, templateCode);
        }
        String templateRule = entity.getTemplateRule();
        if (templateRule != null) {
            stmt.bindString(45, templateRule);
        }
        String templateExtend = entity.getTemplateExtend();
        if (templateExtend != null) {
            stmt.bindString(46, templateExtend);
        }
        stmt.bindLong(47, entity.getTemplateImgLength());
        stmt.bindLong(48, entity.getTemplateTextLength());
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(49, traceId);
        }
        stmt.bindLong(50, entity.getType());
        stmt.bindLong(51, entity.getVer());
        String creatorAddress = entity.getCreatorAddress();
        if (creatorAddress != null) {
            stmt.bindString(52, creatorAddress);
        }
        String creatorAvatarUrl = entity.getCreatorAvatarUrl();
        if (creatorAvatarUrl != null) {
            stmt.bindString(53, creatorAvatarUrl);
        }
        String creatorBirthday = entity.getCreatorBirthday();
        if (creatorBirthday != null) {
            stmt.bindString(54, creatorBirthday);
        }
        String creatorCountry = entity.getCreatorCountry();
        if (creatorCountry != null) {
            stmt.bindString(55, creatorCountry);
        }
        String creatorExtendInfo = entity.getCreatorExtendInfo();
        if (creatorExtendInfo != null) {
            stmt.bindString(56, creatorExtendInfo);
        }
        // creatorGender at parameter 57 is the only unconditional bind among the creator columns,
        // parameters 52 to 60.
        stmt.bindLong(57, entity.getCreatorGender());
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(58, creatorId);
        }
        String creatorLanguage = entity.getCreatorLanguage();
        if (creatorLanguage != null) {
            stmt.bindString(59, creatorLanguage);
        }
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(60, creatorName);
        }
        // The boolean becomes 1 for true and 0 for false. readEntity turns it back by testing for
        // non-zero.
        stmt.bindLong(61, entity.getCurrentCacheData() ? 1L : 0L);
        // Parameter 62 is the highest index bound, so the statement must have exactly 62
        // placeholders.
        stmt.bindLong(62, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateNetCache entity) {
        // Same sequence as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // two must stay identical in order and null handling so rows come out the same whichever
        // statement type greenDAO uses.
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
        String titleFromTemplate = entity.getTitleFromTemplate();
        if (titleFromTemplate != null) {
            stmt.bindString(4, titleFromTemplate);
        }
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(6, biz);
        }
        stmt.bindLong(7, entity.getId());
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(8, appmaxcode);
        }
        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(9, appmincode);
        }
        stmt.bindLong(10, entity.getAticId());
        stmt.bindLong(11, entity.getAudioFlag());
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(13, channel);
        }
        stmt.bindLong(14, entity.getDowncount());
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(15, downurl);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(16, duration);
        }
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(17, event);
        }
        String eventFromTemplateInfo = entity.getEventFromTemplateInfo();
        if (eventFromTemplateInfo != null) {
            stmt.bindString(18, eventFromTemplateInfo);
        }
        stmt.bindLong(19, entity.getEventchildno());
        stmt.bindLong(20, entity.getEventno());
        String extendFromTemplateInfoCountry = entity.getExtendFromTemplateInfoCountry();
        if (extendFromTemplateInfoCountry != null) {
            stmt.bindString(21, extendFromTemplateInfoCountry);
        }
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(22, extraInfo);
        }
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(23, fileformat);
        }
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(24, filename);
        }
        stmt.bindLong(25, entity.getFilesize());
        stmt.bindLong(26, entity.getWidth());
        stmt.bindLong(27, entity.getHeight());
        stmt.bindLong(28, entity.getHotflag());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(29, icon);
        }
        stmt.bindLong(30, entity.getInfoMark());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(31, lang);
        }
        stmt.bindLong(32, entity.getLikecount());
        stmt.bindLong(33, entity.getNewflag());
        stmt.bindLong(34, entity.getOrderno());
        stmt.bindLong(35, entity.getPoints());
        stmt.bindLong(36, entity.getPreviewtype());
        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(37, previewurl);
        }
        stmt.bindLong(38, entity.getPublishtime());
        stmt.bindLong(39, entity.getRecommendflag());
        stmt.bindLong(40, entity.getScenecode());
        String showImg = entity.getShowImg();
        if (showImg != null) {
            stmt.bindString(41, showImg);
        }
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(42, subtype);
        }
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(43, tcid);
        }
        String templateCode = entity.getTemplateCode();
        if (templateCode != null) {
            stmt.bindString(44, templateCode);
        }
        String templateRule = entity.getTemplateRule();
        if (templateRule != null) {
            stmt.bindString(45, templateRule);
        }
        String templateExtend = entity.getTemplateExtend();
        if (templateExtend != null) {
            stmt.bindString(46, templateExtend);
        }
        stmt.bindLong(47, entity.getTemplateImgLength());
        stmt.bindLong(48, entity.getTemplateTextLength());
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(49, traceId);
        }
        stmt.bindLong(50, entity.getType());
        stmt.bindLong(51, entity.getVer());
        String creatorAddress = entity.getCreatorAddress();
        if (creatorAddress != null) {
            stmt.bindString(52, creatorAddress);
        }
        String creatorAvatarUrl = entity.getCreatorAvatarUrl();
        if (creatorAvatarUrl != null) {
            stmt.bindString(53, creatorAvatarUrl);
        }
        String creatorBirthday = entity.getCreatorBirthday();
        if (creatorBirthday != null) {
            stmt.bindString(54, creatorBirthday);
        }
        String creatorCountry = entity.getCreatorCountry();
        if (creatorCountry != null) {
            stmt.bindString(55, creatorCountry);
        }
        String creatorExtendInfo = entity.getCreatorExtendInfo();
        if (creatorExtendInfo != null) {
            stmt.bindString(56, creatorExtendInfo);
        }
        stmt.bindLong(57, entity.getCreatorGender());
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(58, creatorId);
        }
        String creatorLanguage = entity.getCreatorLanguage();
        if (creatorLanguage != null) {
            stmt.bindString(59, creatorLanguage);
        }
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(60, creatorName);
        }
        stmt.bindLong(61, entity.getCurrentCacheData() ? 1L : 0L);
        stmt.bindLong(62, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key. offset is where this table's columns begin in the cursor and is
        // nonzero when they follow other columns: with offset 10, the key is column 10 and flag is
        // column 71.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TemplateNetCache readEntity(Cursor cursor, int offset) {
        // Passes the 62 values in column order to the TemplateNetCache constructor, whose
        // parameter order must match. Strings and the key become null for SQL NULL. Int columns
        // use getInt with no null check because they are NOT NULL, and publishtime uses getLong.
        // currentCacheData at offset + 60 becomes getShort != 0, so a stored 1 gives true.
        return new TemplateNetCache(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getInt(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.getInt(offset + 24),
                cursor.getInt(offset + 25),
                cursor.getInt(offset + 26),
                cursor.getInt(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
                cursor.getInt(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
                cursor.getInt(offset + 31),
                cursor.getInt(offset + 32),
                cursor.getInt(offset + 33),
                cursor.getInt(offset + 34),
                cursor.getInt(offset + 35),
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),
                cursor.getLong(offset + 37),
                cursor.getInt(offset + 38),
                cursor.getInt(offset + 39),
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40),
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41),
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42),
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43),
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44),
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45),
                cursor.getInt(offset + 46),
                cursor.getInt(offset + 47),
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48),
                cursor.getInt(offset + 49),
                cursor.getInt(offset + 50),
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51),
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52),
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53),
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54),
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55),
                cursor.getInt(offset + 56),
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57),
                cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58),
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59),
                cursor.getShort(offset + 60) != 0,
                cursor.getInt(offset + 61));
    }

    @Override
    public void readEntity(Cursor cursor, TemplateNetCache entity, int offset) {
        // Refreshes an existing object in place rather than building a new one. It uses one setter
        // per column with the same offsets and null handling as the constructing readEntity.
        entity.setTtidLong(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTtid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitleFromTemplate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBiz(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // id at offset + 6 is read without a null test, relying on the NOT NULL column.
        entity.setId(cursor.getInt(offset + 6));
        entity.setAppmaxcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppmincode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAticId(cursor.getInt(offset + 9));
        entity.setAudioFlag(cursor.getInt(offset + 10));
        entity.setAuthor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChannel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDowncount(cursor.getInt(offset + 13));
        entity.setDownurl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDuration(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEvent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEventFromTemplateInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEventchildno(cursor.getInt(offset + 18));
        entity.setEventno(cursor.getInt(offset + 19));
        entity.setExtendFromTemplateInfoCountry(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtraInfo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFileformat(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFilename(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // filesize, width, height and hotflag come from offset + 24 to offset + 27, matching
        // parameters 25 to 28 in bindValues.
        entity.setFilesize(cursor.getInt(offset + 24));
        entity.setWidth(cursor.getInt(offset + 25));
        entity.setHeight(cursor.getInt(offset + 26));
        entity.setHotflag(cursor.getInt(offset + 27));
        entity.setIcon(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setInfoMark(cursor.getInt(offset + 29));
        entity.setLang(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLikecount(cursor.getInt(offset + 31));
        entity.setNewflag(cursor.getInt(offset + 32));
        entity.setOrderno(cursor.getInt(offset + 33));
        entity.setPoints(cursor.getInt(offset + 34));
        entity.setPreviewtype(cursor.getInt(offset + 35));
        entity.setPreviewurl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // publishtime is read as a long, matching the bindLong at parameter 38.
        entity.setPublishtime(cursor.getLong(offset + 37));
        entity.setRecommendflag(cursor.getInt(offset + 38));
        entity.setScenecode(cursor.getInt(offset + 39));
        entity.setShowImg(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setSubtype(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setTcid(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setTemplateCode(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setTemplateRule(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setTemplateExtend(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setTemplateImgLength(cursor.getInt(offset + 46));
        entity.setTemplateTextLength(cursor.getInt(offset + 47));
        entity.setTraceId(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setType(cursor.getInt(offset + 49));
        entity.setVer(cursor.getInt(offset + 50));
        entity.setCreatorAddress(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setCreatorAvatarUrl(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setCreatorBirthday(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setCreatorCountry(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setCreatorExtendInfo(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setCreatorGender(cursor.getInt(offset + 56));
        entity.setCreatorId(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setCreatorLanguage(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setCreatorName(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // Any non-zero stored value counts as true; only 0 gives false.
        entity.setCurrentCacheData(cursor.getShort(offset + 60) != 0);
        entity.setFlag(cursor.getInt(offset + 61));
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateNetCache entity, long rowId) {
        // Called after an insert. Since TTID_LONG is the INTEGER PRIMARY KEY, rowId is the key
        // value: an entity inserted with a null ttidLong that gets row id 42 now has ttidLong 42
        // and can later be updated or deleted by key.
        entity.setTtidLong(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TemplateNetCache entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getTtidLong() : null;
    }

    @Override
    public boolean hasKey(TemplateNetCache entity) {
        // True once a key exists, whether set by the caller before insert or written by
        // updateKeyAfterInsert.
        return entity.getTtidLong() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks TemplateNetCache objects as mutable, which updateKeyAfterInsert and
        // the three-argument readEntity depend on.
        return true;
    }
}
