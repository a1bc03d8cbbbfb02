/*
 * Abstract DAO base whose constructor takes its writable database from the download helper.
 */
package app.database;

public abstract class DownloadBaseDao<T> extends AbstractDao<T> {
    public DownloadBaseDao() {
        super(0);
        database = DownloadDbHelper.getInstance().getWritableDatabase();
    }
}
