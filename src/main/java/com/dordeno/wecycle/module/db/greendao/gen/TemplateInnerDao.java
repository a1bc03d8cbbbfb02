/*
 * Maps TemplateInner objects to the 58-column TEMPLATE_INNER table for greenDAO. Properties fixes
 * each column's position, Java type and SQL name, and createTable emits the matching schema. The
 * two bindValues overloads write field i into a reused statement as parameter i + 1, and both
 * readEntity forms, one constructing and one refilling, read field i from cursor column offset +
 * i. The key is ttidLong, stored in TTID_LONG, the table's INTEGER PRIMARY KEY. A column change
 * must land at the same position in Properties, the CREATE statement, both binders and both
 * readers.
 */
package com.dordeno.wecycle.module.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordeno.wecycle.module.db.entity.TemplateInner;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TemplateInner, keyed by ttidLong. Column i is bound as parameter i + 1 and read at offset + i.
 */
public class TemplateInnerDao extends AbstractDao<TemplateInner, Long> {

    /**
     * Table name constant; the CREATE and DROP statements below spell the name out literally
     * instead of using this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "TEMPLATE_INNER";

    /**
     * Indexes run from 0 to 57 without gaps, and each is the column's position in the CREATE
     * statement, its bind parameter minus one, and its cursor offset. A constant's Java name is
     * not always its column's name (see indexes 4 and 5), so go by the SQL name in the last
     * argument.
     */
    public static class Properties {
        /**
         * The only property with true as its fourth argument, which marks TTID_LONG as the primary
         * key; it is a Long so an unsaved entity can carry null.
         */
        public static final Property ttidLongProperty = new Property(0, Long.class, "ttidLong", true, "TTID_LONG");
        /**
         * TTID is a separate nullable TEXT column; nothing in this DAO converts between it and
         * ttidLong or keeps the two in step.
         */
        public static final Property ttid = new Property(1, String.class, "ttid", false, "TTID");
        public static final Property title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property intro = new Property(3, String.class, "intro", false, "INTRO");
        /**
         * Named keyProperty but bound to the entity's biz field and the BIZ column at index 4, so
         * conditions built on this constant filter BIZ.
         */
        public static final Property keyProperty = new Property(4, String.class, "biz", false, "BIZ");
        /**
         * Named idProperty but it is the ordinary int ID column at index 5, NOT NULL and not the
         * key; lookups by primary key go through ttidLongProperty and TTID_LONG.
         */
        public static final Property idProperty = new Property(5, int.class, "id", false, "ID");
        /**
         * appmaxcode and appmincode are kept as nullable TEXT rather than numbers, so comparisons
         * on them in SQL are text comparisons.
         */
        public static final Property appmaxcode = new Property(6, String.class, "appmaxcode", false, "APPMAXCODE");
        public static final Property appmincode = new Property(7, String.class, "appmincode", false, "APPMINCODE");
        public static final Property aticId = new Property(8, int.class, "aticId", false, "ATIC_ID");
        public static final Property audioFlag = new Property(9, int.class, "audioFlag", false, "AUDIO_FLAG");
        public static final Property author = new Property(10, String.class, "author", false, "AUTHOR");
        public static final Property channel = new Property(11, String.class, "channel", false, "CHANNEL");
        public static final Property downcount = new Property(12, int.class, "downcount", false, "DOWNCOUNT");
        public static final Property downurl = new Property(13, String.class, "downurl", false, "DOWNURL");
        /**
         * Unlike the numeric columns around it, duration is a String stored as TEXT, so it can be
         * null and sorts as text; for example, "90" sorts after "100".
         */
        public static final Property duration = new Property(14, String.class, "duration", false, "DURATION");
        public static final Property event = new Property(15, String.class, "event", false, "EVENT");
        public static final Property eventchildno = new Property(16, int.class, "eventchildno", false, "EVENTCHILDNO");
        public static final Property eventno = new Property(17, int.class, "eventno", false, "EVENTNO");
        public static final Property extraInfo = new Property(18, String.class, "extraInfo", false, "EXTRA_INFO");
        public static final Property fileformat = new Property(19, String.class, "fileformat", false, "FILEFORMAT");
        public static final Property filename = new Property(20, String.class, "filename", false, "FILENAME");
        public static final Property filesize = new Property(21, int.class, "filesize", false, "FILESIZE");
        public static final Property width = new Property(22, int.class, "width", false, "WIDTH");
        public static final Property height = new Property(23, int.class, "height", false, "HEIGHT");
        public static final Property hotflag = new Property(24, int.class, "hotflag", false, "HOTFLAG");
        public static final Property icon = new Property(25, String.class, "icon", false, "ICON");
        public static final Property infoMark = new Property(26, int.class, "infoMark", false, "INFO_MARK");
        public static final Property lang = new Property(27, String.class, "lang", false, "LANG");
        public static final Property likecount = new Property(28, int.class, "likecount", false, "LIKECOUNT");
        public static final Property newflag = new Property(29, int.class, "newflag", false, "NEWFLAG");
        /**
         * orderno is an int NOT NULL column; this DAO applies no ordering itself, so queries must
         * sort on it explicitly.
         */
        public static final Property orderno = new Property(30, int.class, "orderno", false, "ORDERNO");
        public static final Property points = new Property(31, int.class, "points", false, "POINTS");
        public static final Property previewtype = new Property(32, int.class, "previewtype", false, "PREVIEWTYPE");
        public static final Property previewurl = new Property(33, String.class, "previewurl", false, "PREVIEWURL");
        /**
         * publishtime is the only long apart from the key; it keeps all 64 bits when bound and is
         * read with getLong, whereas the int columns are read with getInt.
         */
        public static final Property publishtime = new Property(34, long.class, "publishtime", false, "PUBLISHTIME");
        public static final Property recommendflag = new Property(35, int.class, "recommendflag", false, "RECOMMENDFLAG");
        public static final Property scenecode = new Property(36, int.class, "scenecode", false, "SCENECODE");
        public static final Property showImg = new Property(37, String.class, "showImg", false, "SHOW_IMG");
        public static final Property subtype = new Property(38, String.class, "subtype", false, "SUBTYPE");
        public static final Property tcid = new Property(39, String.class, "tcid", false, "TCID");
        public static final Property templateExtend = new Property(40, String.class, "templateExtend", false, "TEMPLATE_EXTEND");
        public static final Property templateImgLength = new Property(41, int.class, "templateImgLength", false, "TEMPLATE_IMG_LENGTH");
        public static final Property templateTextLength = new Property(42, int.class, "templateTextLength", false, "TEMPLATE_TEXT_LENGTH");
        public static final Property type = new Property(43, int.class, "type", false, "TYPE");
        public static final Property ver = new Property(44, int.class, "ver", false, "VER");
        /**
         * Indexes 45 to 53 are the creator fields: all TEXT except creatorGender at 50, which is
         * an int NOT NULL.
         */
        public static final Property creatorAddress = new Property(45, String.class, "creatorAddress", false, "CREATOR_ADDRESS");
        public static final Property creatorAvatarUrl = new Property(46, String.class, "creatorAvatarUrl", false, "CREATOR_AVATAR_URL");
        public static final Property creatorBirthday = new Property(47, String.class, "creatorBirthday", false, "CREATOR_BIRTHDAY");
        public static final Property creatorCountry = new Property(48, String.class, "creatorCountry", false, "CREATOR_COUNTRY");
        public static final Property creatorExtendInfo = new Property(49, String.class, "creatorExtendInfo", false, "CREATOR_EXTEND_INFO");
        public static final Property creatorGender = new Property(50, int.class, "creatorGender", false, "CREATOR_GENDER");
        public static final Property creatorId = new Property(51, String.class, "creatorId", false, "CREATOR_ID");
        public static final Property creatorLanguage = new Property(52, String.class, "creatorLanguage", false, "CREATOR_LANGUAGE");
        public static final Property creatorName = new Property(53, String.class, "creatorName", false, "CREATOR_NAME");
        /**
         * filePath and dirPath are plain nullable TEXT; the DAO does not check that the named
         * files or directories exist.
         */
        public static final Property filePath = new Property(54, String.class, "filePath", false, "FILE_PATH");
        public static final Property dirPath = new Property(55, String.class, "dirPath", false, "DIR_PATH");
        /**
         * The two boolean properties are stored as INTEGER NOT NULL, holding 1 for true and 0 for
         * false.
         */
        public static final Property hasThumbnailInXyt = new Property(56, boolean.class, "hasThumbnailInXyt", false, "HAS_THUMBNAIL_IN_XYT");
        public static final Property isTestFile = new Property(57, boolean.class, "isTestFile", false, "IS_TEST_FILE");
    }

    /**
     * Builds the DAO with no session; the two overloads below also pass a session to AbstractDao,
     * one typed as the app's DaoSession and one as the library base type.
     */
    public TemplateInnerDao(DaoConfig config) {
        super(config);
    }

    public TemplateInnerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public TemplateInnerDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists toggles the IF NOT EXISTS clause: true makes repeated schema setup do
        // nothing, and false makes it fail if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the Java types: String fields become nullable TEXT; int, long and
        // boolean fields become INTEGER NOT NULL; and TTID_LONG is INTEGER PRIMARY KEY, which in
        // SQLite aliases the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_INNER\" (" +
                "\"TTID_LONG\" INTEGER PRIMARY KEY ," +
                "\"TTID\" TEXT ," +
                "\"TITLE\" TEXT ," +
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
                "\"EVENTCHILDNO\" INTEGER NOT NULL ," +
                "\"EVENTNO\" INTEGER NOT NULL ," +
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
                "\"TEMPLATE_EXTEND\" TEXT ," +
                "\"TEMPLATE_IMG_LENGTH\" INTEGER NOT NULL ," +
                "\"TEMPLATE_TEXT_LENGTH\" INTEGER NOT NULL ," +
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
                "\"FILE_PATH\" TEXT ," +
                "\"DIR_PATH\" TEXT ," +
                "\"HAS_THUMBNAIL_IN_XYT\" INTEGER NOT NULL ," +
                "\"IS_TEST_FILE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table is a no-op instead of an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_INNER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateInner entity) {
        // The statement is reused for each entity, and null String or key fields leave their
        // parameter unbound; clearing first makes those parameters NULL instead of whatever the
        // previous entity bound there.
        stmt.clearBindings();
        Long ttidLong = entity.getTtidLong();
        if (ttidLong != null) {
            // With ttidLong null, parameter 1 stays NULL and SQLite assigns the next rowid on
            // insert; with a value set, that value becomes the key.
            stmt.bindLong(1, ttidLong);
        }
        // Fields 1 to 4 are all nullable Strings, each skipped when null so that its parameter
        // stays NULL after clearBindings.
        String ttid = entity.getTtid();
        if (ttid != null) {
            stmt.bindString(2, ttid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(5, biz);
        }
        // id is an int and ID is NOT NULL, so it is bound on every call with no null test; field
        // index 5 goes to parameter 6.
        stmt.bindLong(6, entity.getId());
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(7, appmaxcode);
        }
        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(8, appmincode);
        }
        // Primitive-backed columns are bound unconditionally; for example, aticId at index 8 goes
        // to parameter 9 and audioFlag at index 9 to parameter 10.
        stmt.bindLong(9, entity.getAticId());
        stmt.bindLong(10, entity.getAudioFlag());
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(12, channel);
        }
        stmt.bindLong(13, entity.getDowncount());
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(14, downurl);
        }
        // duration is a String here, so it follows the nullable TEXT pattern rather than the
        // bindLong pattern used for the numeric fields.
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(15, duration);
        }
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, event);
        }
        stmt.bindLong(17, entity.getEventchildno());
        stmt.bindLong(18, entity.getEventno());
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(19, extraInfo);
        }
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(20, fileformat);
        }
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(21, filename);
        }
        // filesize, width, height and hotflag are consecutive int fields at indexes 21 to 24,
        // bound as parameters 22 to 25; each int widens to a long without loss.
        stmt.bindLong(22, entity.getFilesize());
        stmt.bindLong(23, entity.getWidth());
        stmt.bindLong(24, entity.getHeight());
        stmt.bindLong(25, entity.getHotflag());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(26, icon);
        }
        stmt.bindLong(27, entity.getInfoMark());
        // String and int columns interleave here: infoMark at parameter 27 sits between icon at 26
        // and lang at 28, so parameter numbers cannot be worked out by grouping fields by type.
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(28, lang);
        }
        stmt.bindLong(29, entity.getLikecount());
        stmt.bindLong(30, entity.getNewflag());
        stmt.bindLong(31, entity.getOrderno());
        stmt.bindLong(32, entity.getPoints());
        stmt.bindLong(33, entity.getPreviewtype());
        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(34, previewurl);
        }
        // publishtime is a long and is bound with its full value; reading it back with getLong at
        // offset + 34 lets it round-trip without truncation.
        stmt.bindLong(35, entity.getPublishtime());
        stmt.bindLong(36, entity.getRecommendflag());
        stmt.bindLong(37, entity.getScenecode());
        String showImg = entity.getShowImg();
        if (showImg != null) {
            stmt.bindString(38, showImg);
        }
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(39, subtype);
        }
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(40, tcid);
        }
        String templateExtend = entity.getTemplateExtend();
        if (templateExtend != null) {
            stmt.bindString(41, templateExtend);
        }
        stmt.bindLong(42, entity.getTemplateImgLength());
        stmt.bindLong(43, entity.getTemplateTextLength());
        // type and ver close the template block at parameters 44 and 45, right before the creator
        // fields that start at 46.
        stmt.bindLong(44, entity.getType());
        stmt.bindLong(45, entity.getVer());
        String creatorAddress = entity.getCreatorAddress();
        if (creatorAddress != null) {
            stmt.bindString(46, creatorAddress);
        }
        String creatorAvatarUrl = entity.getCreatorAvatarUrl();
        if (creatorAvatarUrl != null) {
            stmt.bindString(47, creatorAvatarUrl);
        }
        String creatorBirthday = entity.getCreatorBirthday();
        if (creatorBirthday != null) {
            stmt.bindString(48, creatorBirthday);
        }
        String creatorCountry = entity.getCreatorCountry();
        if (creatorCountry != null) {
            stmt.bindString(49, creatorCountry);
        }
        String creatorExtendInfo = entity.getCreatorExtendInfo();
        if (creatorExtendInfo != null) {
            stmt.bindString(50, creatorExtendInfo);
        }
        // creatorGender is the only primitive among the creator fields, so it is bound even when
        // every creator string around it is null.
        stmt.bindLong(51, entity.getCreatorGender());
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(52, creatorId);
        }
        String creatorLanguage = entity.getCreatorLanguage();
        if (creatorLanguage != null) {
            stmt.bindString(53, creatorLanguage);
        }
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(54, creatorName);
        }
        // filePath and dirPath are the last nullable fields, at parameters 55 and 56; only the two
        // booleans follow them.
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(55, filePath);
        }
        String dirPath = entity.getDirPath();
        if (dirPath != null) {
            stmt.bindString(56, dirPath);
        }
        // Booleans become 1L or 0L, matching the INTEGER NOT NULL columns at parameters 57 and 58;
        // readEntity turns any non-zero stored value back into true.
        stmt.bindLong(57, entity.getHasThumbnailInXyt() ? 1L : 0L);
        stmt.bindLong(58, entity.getIsTestFile() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateInner entity) {
        // Same field-to-parameter mapping as the DatabaseStatement overload above, written for
        // Android's SQLiteStatement; both must be edited together, or the two statement paths
        // would store rows differently.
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
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(5, biz);
        }
        stmt.bindLong(6, entity.getId());
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(7, appmaxcode);
        }
        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(8, appmincode);
        }
        stmt.bindLong(9, entity.getAticId());
        stmt.bindLong(10, entity.getAudioFlag());
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(12, channel);
        }
        stmt.bindLong(13, entity.getDowncount());
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(14, downurl);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(15, duration);
        }
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, event);
        }
        stmt.bindLong(17, entity.getEventchildno());
        stmt.bindLong(18, entity.getEventno());
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(19, extraInfo);
        }
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(20, fileformat);
        }
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(21, filename);
        }
        stmt.bindLong(22, entity.getFilesize());
        stmt.bindLong(23, entity.getWidth());
        stmt.bindLong(24, entity.getHeight());
        stmt.bindLong(25, entity.getHotflag());
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(26, icon);
        }
        stmt.bindLong(27, entity.getInfoMark());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(28, lang);
        }
        stmt.bindLong(29, entity.getLikecount());
        stmt.bindLong(30, entity.getNewflag());
        stmt.bindLong(31, entity.getOrderno());
        stmt.bindLong(32, entity.getPoints());
        stmt.bindLong(33, entity.getPreviewtype());
        String previewurl = entity.getPreviewurl();
        if (previewurl != null) {
            stmt.bindString(34, previewurl);
        }
        stmt.bindLong(35, entity.getPublishtime());
        stmt.bindLong(36, entity.getRecommendflag());
        stmt.bindLong(37, entity.getScenecode());
        String showImg = entity.getShowImg();
        if (showImg != null) {
            stmt.bindString(38, showImg);
        }
        String subtype = entity.getSubtype();
        if (subtype != null) {
            stmt.bindString(39, subtype);
        }
        String tcid = entity.getTcid();
        if (tcid != null) {
            stmt.bindString(40, tcid);
        }
        String templateExtend = entity.getTemplateExtend();
        if (templateExtend != null) {
            stmt.bindString(41, templateExtend);
        }
        stmt.bindLong(42, entity.getTemplateImgLength());
        stmt.bindLong(43, entity.getTemplateTextLength());
        stmt.bindLong(44, entity.getType());
        stmt.bindLong(45, entity.getVer());
        String creatorAddress = entity.getCreatorAddress();
        if (creatorAddress != null) {
            stmt.bindString(46, creatorAddress);
        }
        String creatorAvatarUrl = entity.getCreatorAvatarUrl();
        if (creatorAvatarUrl != null) {
            stmt.bindString(47, creatorAvatarUrl);
        }
        String creatorBirthday = entity.getCreatorBirthday();
        if (creatorBirthday != null) {
            stmt.bindString(48, creatorBirthday);
        }
        String creatorCountry = entity.getCreatorCountry();
        if (creatorCountry != null) {
            stmt.bindString(49, creatorCountry);
        }
        String creatorExtendInfo = entity.getCreatorExtendInfo();
        if (creatorExtendInfo != null) {
            stmt.bindString(50, creatorExtendInfo);
        }
        stmt.bindLong(51, entity.getCreatorGender());
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(52, creatorId);
        }
        String creatorLanguage = entity.getCreatorLanguage();
        if (creatorLanguage != null) {
            stmt.bindString(53, creatorLanguage);
        }
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(54, creatorName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(55, filePath);
        }
        String dirPath = entity.getDirPath();
        if (dirPath != null) {
            stmt.bindString(56, dirPath);
        }
        stmt.bindLong(57, entity.getHasThumbnailInXyt() ? 1L : 0L);
        stmt.bindLong(58, entity.getIsTestFile() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; isNull is tested first, so a NULL TTID_LONG is
        // reported as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TemplateInner readEntity(Cursor cursor, int offset) {
        // Passes 58 values to the constructor by position, so its parameter order must equal the
        // column order. The key and the nullable TEXT columns get an isNull test. NOT NULL numeric
        // columns are read directly: getInt for ints, getLong for publishtime, and getShort != 0
        // for the two booleans. For example, if the entity's columns start at cursor position 10,
        // ttidLong comes from column 10, title from 12 and isTestFile from 67.
        return new TemplateInner(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.getInt(offset + 16),
                cursor.getInt(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.getInt(offset + 21),
                cursor.getInt(offset + 22),
                cursor.getInt(offset + 23),
                cursor.getInt(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.getInt(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.getInt(offset + 28),
                cursor.getInt(offset + 29),
                cursor.getInt(offset + 30),
                cursor.getInt(offset + 31),
                cursor.getInt(offset + 32),
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),
                cursor.getLong(offset + 34),
                cursor.getInt(offset + 35),
                cursor.getInt(offset + 36),
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37),
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38),
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39),
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40),
                cursor.getInt(offset + 41),
                cursor.getInt(offset + 42),
                cursor.getInt(offset + 43),
                cursor.getInt(offset + 44),
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45),
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46),
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47),
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48),
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49),
                cursor.getInt(offset + 50),
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51),
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52),
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53),
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54),
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55),
                cursor.getShort(offset + 56) != 0,
                cursor.getShort(offset + 57) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, TemplateInner entity, int offset) {
        // Refills an existing TemplateInner through its setters, in the same column order as the
        // constructing readEntity, so an object callers already hold is updated in place instead
        // of replaced.
        entity.setTtidLong(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTtid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBiz(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // setId receives the int ID column, not the key; the key was set from offset + 0 by
        // setTtidLong above.
        entity.setId(cursor.getInt(offset + 5));
        entity.setAppmaxcode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppmincode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAticId(cursor.getInt(offset + 8));
        entity.setAudioFlag(cursor.getInt(offset + 9));
        entity.setAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChannel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Each setter mirrors one constructor argument; offsets 12 (downcount) and 13 (downurl)
        // show the alternation between direct int reads and null-checked string reads.
        entity.setDowncount(cursor.getInt(offset + 12));
        entity.setDownurl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDuration(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEvent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEventchildno(cursor.getInt(offset + 16));
        entity.setEventno(cursor.getInt(offset + 17));
        entity.setExtraInfo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFileformat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFilename(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFilesize(cursor.getInt(offset + 21));
        entity.setWidth(cursor.getInt(offset + 22));
        entity.setHeight(cursor.getInt(offset + 23));
        entity.setHotflag(cursor.getInt(offset + 24));
        entity.setIcon(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setInfoMark(cursor.getInt(offset + 26));
        entity.setLang(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLikecount(cursor.getInt(offset + 28));
        entity.setNewflag(cursor.getInt(offset + 29));
        entity.setOrderno(cursor.getInt(offset + 30));
        entity.setPoints(cursor.getInt(offset + 31));
        entity.setPreviewtype(cursor.getInt(offset + 32));
        entity.setPreviewurl(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Column 34 is the long publishtime; reading it with getInt would cut off values above
        // 2147483647.
        entity.setPublishtime(cursor.getLong(offset + 34));
        entity.setRecommendflag(cursor.getInt(offset + 35));
        entity.setScenecode(cursor.getInt(offset + 36));
        entity.setShowImg(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSubtype(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setTcid(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setTemplateExtend(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // templateImgLength and templateTextLength at offsets 41 and 42 are read straight as ints,
        // since their columns are NOT NULL.
        entity.setTemplateImgLength(cursor.getInt(offset + 41));
        entity.setTemplateTextLength(cursor.getInt(offset + 42));
        entity.setType(cursor.getInt(offset + 43));
        entity.setVer(cursor.getInt(offset + 44));
        // The creator strings sit at offsets 45 to 49 and 51 to 53, with creatorGender's int at 50
        // between them.
        entity.setCreatorAddress(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setCreatorAvatarUrl(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCreatorBirthday(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setCreatorCountry(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setCreatorExtendInfo(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCreatorGender(cursor.getInt(offset + 50));
        entity.setCreatorId(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setCreatorLanguage(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setCreatorName(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFilePath(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setDirPath(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        // Any non-zero stored value maps to true, so 1 reads as true and 0 as false; bindValues
        // only ever writes 1 or 0.
        entity.setHasThumbnailInXyt(cursor.getShort(offset + 56) != 0);
        entity.setIsTestFile(cursor.getShort(offset + 57) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateInner entity, long rowId) {
        // Stores the SQLite rowid in ttidLong, the key field, not in the separate int id. For a
        // row inserted with a null key and given rowid 42, ttidLong becomes 42 and 42 is returned.
        entity.setTtidLong(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TemplateInner entity) {
        // A null entity gives null; otherwise the result is ttidLong, which stays null until a key
        // is set or an insert fills it in.
        return entity != null ? entity.getTtidLong() : null;
    }

    @Override
    public boolean hasKey(TemplateInner entity) {
        // Requires a non-null entity, unlike getKey; returns true only when ttidLong is set,
        // whatever the int id field holds.
        return entity.getTtidLong() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that TemplateInner objects can be modified in place; the
        // setter-based readEntity above is what provides that.
        return true;
    }
}
