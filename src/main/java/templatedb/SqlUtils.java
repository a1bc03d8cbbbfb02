package templatedb;

public final class SqlUtils {
    /**
     * Joins the three parts in order with no separators, so callers supply any spaces.
     */
    public static void execConcatenatedSql(String sql1, String sql2, String sql3, mx.a_2 db) {
        db.execSQL(new StringBuilder(sql1).append(sql2).append(sql3).toString());
    }
}
