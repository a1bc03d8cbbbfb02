/*
 * Joins three SQL fragments in order, with no separators, and executes the result.
 */
package templatedb;

import org.greenrobot.greendao.database.Database;

public final class SqlUtils {
    public static void execConcatenatedSql(String sql1, String sql2, String sql3, Database db) {
        db.execSQL(new StringBuilder(sql1).append(sql2).append(sql3).toString());
    }
}
