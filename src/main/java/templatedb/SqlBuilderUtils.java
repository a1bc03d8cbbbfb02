/*
 * Appends two SQL fragments to the caller's builder, then executes everything in it, including any
 * earlier text.
 */
package templatedb;

import org.greenrobot.greendao.database.Database;

public final class SqlBuilderUtils {
    public static void appendAndExecSql(StringBuilder builder, String sql1, String sql2, Database db) {
        builder.append(sql1);
        builder.append(sql2);
        db.execSQL(builder.toString());
    }
}
