/*
 * Mutable integer range with a start and a length, read and written by index through get and set,
 * and compared by value.
 */
package jallarix.engine.base;

public class QRange {
    /**
     * Index constants that get and set accept to choose the field.
     */
    public final static int START = 0;
    public final static int LENGTH = 1;
    private int start;
    private int length;

    public QRange() {
        start = 0;
        length = 0;
    }

    /**
     * Takes a QRange rather than an Object, so it is a separate overload of Object.equals; a null
     * argument throws NullPointerException.
     */
    public boolean equals(QRange range) {
        return (start == range.start && length == range.length) ? true
                : false;
    }


    /**
     * Any index other than START or LENGTH returns -1.
     */
    public int get(int where) {
        switch (where) {
            case START:
                return start;
            case LENGTH:
                return length;
            default:
                return -1;
        }
    }

    /**
     * Any other index changes nothing.
     */
    public void set(int where, int value) {
        switch (where) {
            case START:
                start = value;
                break;
            case LENGTH:
                length = value;
                break;
        }
    }

    public boolean equals(int start_new, int length_new) {
        return (start == start_new && length == length_new) ? true
                : false;
    }

    public QRange(int start_new, int length_new) {
        start = start_new;
        length = length_new;
    }

    /**
     * Copies both fields from the given range; a null argument throws NullPointerException.
     */
    public QRange(QRange range) {
        start = 0;
        length = 0;
        start = range.start;
        length = range.length;
    }
}
