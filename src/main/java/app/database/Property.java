package app.database;

/**
 * One column of a table kept by an {@link AbstractDao}: its position in the cursor, its Java type,
 * whether it is the primary key, and its name.
 */
public class Property {
    public final int ordinal;
    public final Class<?> type;
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }
}
