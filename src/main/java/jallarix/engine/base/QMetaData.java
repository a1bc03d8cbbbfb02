/*
 * Holds metadata as two parallel arrays of keys and values.
 */
package jallarix.engine.base;

public class QMetaData {
    public String[] mKey = null;
    public String[] mValue = null;

    public QMetaData() {

    }

    public QMetaData(String[] key, String[] value) {
        mKey = key;
        mValue = value;
    }
}
