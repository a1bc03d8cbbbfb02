/*
 * Abstract DAO base whose constructor takes its writable database from the template helper.
 */
package app.database;

public abstract class TemplateBaseDao<T> extends AbstractDao<T> {
    public TemplateBaseDao() {
        super(0);
        database = TemplateDbHelper.getInstance().getWritableDatabase();
    }
}
