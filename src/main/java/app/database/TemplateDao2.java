/*
 * Maps VVCTemplateInfo objects to the template table, whose columns hold the template code, the
 * rule and a timestamp. It supplies the table name, the SQL to create and drop the table, and
 * conversions between cursor rows and ContentValues. Lookup and removal go through the inherited
 * field-based queries on the code column. TemplateDbHelper calls createTable and dropTable when it
 * creates, upgrades or downgrades the database.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;

import java.util.List;

public class TemplateDao2 extends TemplateBaseDao<VVCTemplateInfo> {

    public static final String TEMPLATE_TABLE_NAME = "vvc_template_v2";

    //数据表中各列的信息
    public static final Property TEMPLATE_CODE_COLUMN = new Property(0, String.class, true, "templateCode");
    /**
     * The first Property argument is the column's position, and it must match the order used in
     * createTable and read in cursorToItem.
     */
    public static final Property RULE_COLUMN = new Property(1, String.class, false,"rule");
    public static final Property TIMESTAMP_COLUMN = new Property(2, Long.class, false, "timeStamp");

    public TemplateDao2() {
    }

    public TemplateDao2(int unused) {
    }

    @Override
    public String getTableName() {
        return TEMPLATE_TABLE_NAME;
    }

    /***
     * 新建数据表格
     *
     * @param db SQLiteDatabase对象
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("\"").append(TEMPLATE_TABLE_NAME).append("\"").append(" (");
        sb.append("\"").append(TEMPLATE_CODE_COLUMN.columnName).append("\"").append(" TEXT").append(",");
        sb.append("\"").append(RULE_COLUMN.columnName).append("\"").append(" INTEGER ").append(",");
        sb.append("\"").append(TIMESTAMP_COLUMN.columnName).append("\"").append(" TEXT ");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /***
     * 删除数据表格
     *
     * @param db SQLiteDatabase对象
     */
    public static void dropTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append("\"").append(TEMPLATE_TABLE_NAME).append("\"");
        db.execSQL(sb.toString());
    }

    @Override
    public VVCTemplateInfo cursorToItem(Cursor cursor) {
        VVCTemplateInfo templateInfo = new VVCTemplateInfo();
        // Columns are read by position, in the order code, rule, timestamp. Any NULL column is
        // passed to its setter as null.
        templateInfo.setTemplateCode(cursor.isNull(TEMPLATE_CODE_COLUMN.ordinal) ? null :cursor.getString(TEMPLATE_CODE_COLUMN.ordinal));
        templateInfo.setRule(cursor.isNull(RULE_COLUMN.ordinal) ? null :cursor.getString(RULE_COLUMN.ordinal));
        // The timestamp is read with getLong. When the column is NULL, the setter gets null
        // instead of 0.
        templateInfo.setTimeStamp(cursor.isNull(TIMESTAMP_COLUMN.ordinal) ? null :cursor.getLong(TIMESTAMP_COLUMN.ordinal));
        return templateInfo;
    }

    @Override
    public VVCTemplateInfo findFirst(String value) {
        // Returns the first row whose template code equals the value, or null when no row matches
        // or the query returns null.
        List<VVCTemplateInfo> result = getItemsByField(TEMPLATE_CODE_COLUMN.columnName, value);
        if(result != null && result.size()>0){
            return result.get(0);
        }
        return null;
    }

    @Override
    public ContentValues itemToContentValues(VVCTemplateInfo item) {
        ContentValues values = new ContentValues();
        // Code and rule are written only when non-null.
        if (item.getTemplateCode() != null) {
            values.put(TEMPLATE_CODE_COLUMN.columnName,item.getTemplateCode());
        }
        if(item.getRule() != null){
            values.put(RULE_COLUMN.columnName,item.getRule());
        }
        // The timestamp is written only when it is non-null and non-zero. For example, a timestamp
        // of 0 leaves the column out of the values, the same as null.
        if(item.getTimeStamp() != null && item.getTimeStamp() != 0){
            values.put(TIMESTAMP_COLUMN.columnName,item.getTimeStamp());
        }
        return values;
    }

    /***
     * 删除一条记录
     */
    @Override
    public void removeItem(VVCTemplateInfo item) {
        // Removes every row with the item's template code, so duplicate rows with that code all
        // go.
        removeItemsByField(TEMPLATE_CODE_COLUMN.columnName, item.getTemplateCode());
    }

}
