/*
 * Maps XytInfo objects to rows of the xyt_info_v2 table and back. Static ItemProperty fields pair
 * each column name with its position. createTable builds the schema from those names in position
 * order, and cursorToItem reads columns by the same positions, so the two must stay aligned.
 * itemToContentValues feeds updateItem, which matches the row by id, while removeItem deletes by
 * id directly through the inherited sdb database.
 */
package com.dordeno.engine.component.template.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.engine.component.template.model.XytInfo;

public class XytInfoDao extends SuperAbstractDB<XytInfo> {
    /**
     * createTable and dropTable spell this name out literally, so a rename has to change all three
     * places.
     */
    public final static String TABLENAME = "xyt_info_v2";

    /**
     * Each property's ordinal is the cursor column index that cursorToItem reads, and its
     * columnName is the name used in the schema. The properties must keep the same order as the
     * format arguments in createTable. This only lines up when the cursor returns every column in
     * schema order.
     */
    public final static SuperAbstractDB.ItemProperty Id = new SuperAbstractDB.ItemProperty(0, Long.class, true, "id");
    public final static SuperAbstractDB.ItemProperty XytZipttId = new SuperAbstractDB.ItemProperty(1, String.class, false, "xytZipttId");
    public final static SuperAbstractDB.ItemProperty TtidLong = new SuperAbstractDB.ItemProperty(2, long.class, false, "ttidLong");
    public final static SuperAbstractDB.ItemProperty TtidHexStr = new SuperAbstractDB.ItemProperty(3, String.class, false, "ttidHexStr");
    public final static SuperAbstractDB.ItemProperty TemplateType = new SuperAbstractDB.ItemProperty(4, int.class, false, "templateType");
    public final static SuperAbstractDB.ItemProperty FilePath = new SuperAbstractDB.ItemProperty(5, String.class, false, "filePath");
    public final static SuperAbstractDB.ItemProperty FileName = new SuperAbstractDB.ItemProperty(6, String.class, false, "fileName");
    public final static SuperAbstractDB.ItemProperty ExtraInfo = new SuperAbstractDB.ItemProperty(7, String.class, false, "extraInfo");
    public final static SuperAbstractDB.ItemProperty Title = new SuperAbstractDB.ItemProperty(8, String.class, false, "title");

    public final static SuperAbstractDB.ItemProperty FromType = new SuperAbstractDB.ItemProperty(9, int.class, false, "fromType");
    public final static SuperAbstractDB.ItemProperty CatagoryID = new SuperAbstractDB.ItemProperty(10, int.class, false, "catagoryID");
    public final static SuperAbstractDB.ItemProperty Version = new SuperAbstractDB.ItemProperty(11, int.class, false, "version");
    public final static SuperAbstractDB.ItemProperty LayoutFlag = new SuperAbstractDB.ItemProperty(12, int.class, false, "layoutFlag");
    public final static SuperAbstractDB.ItemProperty StreamWidth = new SuperAbstractDB.ItemProperty(13, int.class, false, "streamWidth");

    public final static SuperAbstractDB.ItemProperty StreamHeight = new SuperAbstractDB.ItemProperty(14, int.class, false, "streamHeight");
    public final static SuperAbstractDB.ItemProperty CreateTime = new SuperAbstractDB.ItemProperty(15, long.class, false, "createTime");
    public final static SuperAbstractDB.ItemProperty SubPasterId = new SuperAbstractDB.ItemProperty(16, String.class, false, "subPasterId");
    /**
     * Booleans are stored as INTEGER 1 or 0 and read back with any nonzero value meaning true.
     */
    public final static SuperAbstractDB.ItemProperty NeedDownload = new SuperAbstractDB.ItemProperty(17, boolean.class, false, "needDownload");
    public final static SuperAbstractDB.ItemProperty ConfigureCount = new SuperAbstractDB.ItemProperty(18, int.class, false, "configureCount");

    /**
     * This is the column that the version-4 upgrade adds to older tables; newly created tables get
     * it directly from createTable.
     */
    public final static SuperAbstractDB.ItemProperty TemplateDefault = new SuperAbstractDB.ItemProperty(19, boolean.class, false, "templateDefault");

    /**
     * The SQL holds twenty %s slots filled in declaration order: slot one becomes the
     * AUTOINCREMENT id and slot twenty becomes templateDefault. Numeric and boolean columns are
     * NOT NULL with no default, so any row written must supply them.
     */
    public static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS \"xyt_info_v2\" ("
                + "\"%s\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"%s\" TEXT," + "\"%s\" INTEGER NOT NULL ," + "\"%s\" TEXT," + "\"%s\" INTEGER NOT NULL ,"
                + "\"%s\" TEXT," + "\"%s\" TEXT," + "\"%s\" TEXT," + "\"%s\" TEXT,"
                + "\"%s\" INTEGER NOT NULL ," + "\"%s\" INTEGER NOT NULL ," + "\"%s\" INTEGER NOT NULL ,"
                + "\"%s\" INTEGER NOT NULL ," + "\"%s\" INTEGER NOT NULL ," + "\"%s\" INTEGER NOT NULL ,"
                + "\"%s\" INTEGER NOT NULL ," + "\"%s\" TEXT," + "\"%s\" INTEGER NOT NULL ,"
                + "\"%s\" INTEGER NOT NULL ," + "\"%s\" INTEGER NOT NULL );";

        db.execSQL(String.format(sql, Id.columnName, XytZipttId.columnName, TtidLong.columnName, TtidHexStr.columnName,
                TemplateType.columnName, FilePath.columnName, FileName.columnName, ExtraInfo.columnName, Title.columnName,
                FromType.columnName, CatagoryID.columnName, Version.columnName, LayoutFlag.columnName,
                StreamWidth.columnName, StreamHeight.columnName, CreateTime.columnName, SubPasterId.columnName,
                NeedDownload.columnName, ConfigureCount.columnName, TemplateDefault.columnName
        ));

    }

    /**
     * Drops only xyt_info_v2; the older xyt_info table is dropped separately in the helper's
     * upgrade path.
     */
    public static void dropTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS \"xyt_info_v2\"";
        db.execSQL(sql);
    }

    @Override
    public String getTableName() {
        return TABLENAME;
    }

    @Override
    public XytInfo cursorToItem(Cursor cursor) {
        // A null cursor yields null. Otherwise the cursor must already be positioned on a row.
        if (cursor == null) {
            return null;
        }
        XytInfo item = new XytInfo();
        // Nullable columns are checked with isNull first, so a SQL NULL maps to Java null instead
        // of whatever value the getter would return.
        item.setId(cursor.isNull(Id.ordinal) ? null : cursor.getLong(Id.ordinal));
        item.setXytZipttId(cursor.isNull(XytZipttId.ordinal) ? null : cursor.getString(XytZipttId.ordinal));
        // NOT NULL columns are read directly, with no null check.
        item.setTtidLong(cursor.getLong(TtidLong.ordinal));
        item.setTtidHexStr(cursor.isNull(TtidHexStr.ordinal) ? null : cursor.getString(TtidHexStr.ordinal));
        item.setTemplateType(cursor.getInt(TemplateType.ordinal));
        item.setFilePath(cursor.isNull(FilePath.ordinal) ? null : cursor.getString(FilePath.ordinal));
        item.setFileName(cursor.isNull(FileName.ordinal) ? null : cursor.getString(FileName.ordinal));
        item.setExtraInfo(cursor.isNull(ExtraInfo.ordinal) ? null : cursor.getString(ExtraInfo.ordinal));
        item.setTitle(cursor.isNull(Title.ordinal) ? null : cursor.getString(Title.ordinal));
        item.setFromType(cursor.getInt(FromType.ordinal));
        item.setCatagoryID(cursor.getInt(CatagoryID.ordinal));
        item.setVersion(cursor.getInt(Version.ordinal));
        item.setLayoutFlag(cursor.getInt(LayoutFlag.ordinal));
        item.setStreamWidth(cursor.getInt(StreamWidth.ordinal));
        item.setStreamHeight(cursor.getInt(StreamHeight.ordinal));
        item.setCreateTime(cursor.getLong(CreateTime.ordinal));
        item.setSubPasterId(cursor.isNull(SubPasterId.ordinal) ? null : cursor.getString(SubPasterId.ordinal));
        // A stored 1 becomes true and a stored 0 becomes false.
        item.setNeedDownload(cursor.getShort(NeedDownload.ordinal) != 0);
        item.setConfigureCount(cursor.getInt(ConfigureCount.ordinal));
        item.setTemplateDefault(cursor.getShort(TemplateDefault.ordinal) != 0);
        return item;
    }

    @Override
    public ContentValues itemToContentValues(XytInfo item) {
        // A null item gives null, which updateItem treats as nothing to do.
        if (item == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // An id of null or 0 is left out, so these values never write 0 into the primary key. An
        // item with id 5 puts id=5.
        if (item.id != null && item.id != 0) {
            values.put(Id.columnName, item.id);
        }
        // Null text fields are omitted rather than written as NULL, so an update leaves that
        // column's stored value unchanged.
        if (item.xytZipttId != null) {
            values.put(XytZipttId.columnName, item.xytZipttId);
        }
        // Primitive fields are written unconditionally. Together they cover every NOT NULL column
        // in the schema.
        values.put(TtidLong.columnName, item.ttidLong);
        if (item.ttidHexStr != null) {
            values.put(TtidHexStr.columnName, item.ttidHexStr);
        }
        values.put(TemplateType.columnName, item.templateType);
        if (item.filePath != null) {
            values.put(FilePath.columnName, item.filePath);
        }
        if (item.fileName != null) {
            values.put(FileName.columnName, item.fileName);
        }
        if (item.extraInfo != null) {
            values.put(ExtraInfo.columnName, item.extraInfo);
        }

        if (item.getTitle() != null) {
            values.put(Title.columnName, item.title);
        }
        values.put(FromType.columnName, item.fromType);
        values.put(CatagoryID.columnName, item.catagoryID);
        values.put(Version.columnName, item.version);
        values.put(LayoutFlag.columnName, item.layoutFlag);
        values.put(StreamWidth.columnName, item.streamWidth);
        values.put(StreamHeight.columnName, item.streamHeight);

        values.put(CreateTime.columnName, item.createTime);
        if (item.subPasterId != null) {
            values.put(SubPasterId.columnName, item.subPasterId);
        }
        // Written as 1 or 0 to match the INTEGER column and the != 0 test in cursorToItem.
        values.put(NeedDownload.columnName, item.needDownload ? 1 : 0);
        values.put(ConfigureCount.columnName, item.configureCount);
        values.put(TemplateDefault.columnName, item.templateDefault ? 1 : 0);
        return values;
    }

    @Override
    public void removeItem(XytInfo item) {
        // Null is ignored.
        if (item == null) {
            return;
        }
        // The id is bound as text through string concatenation. An item whose id is null becomes
        // the string "null", which matches no row, so nothing is deleted.
        sdb.delete(TABLENAME, Id.columnName + "=?", new String[]{"" + item.getId()});
    }

    @Override
    public void updateItem(XytInfo item) {
        // A null result only comes from a null item, so getId below is reached only for a real
        // item.
        ContentValues values = itemToContentValues(item);
        if (values == null) {
            return;
        }
        // Updates the one row whose id equals the item's id. If the id is 0, the id column is left
        // out of the values and the WHERE clause looks for id 0.
        sdb.update(TABLENAME, values, Id.columnName + "=?", new String[]{"" + item.getId()});
    }

}
