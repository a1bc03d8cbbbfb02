/*
 * Subclass of ComparatorBase whose constructor only passes 0 to the superclass.
 */
package app.sort;

public final class AscendingComparator extends ComparatorBase {
    public AscendingComparator() {
        super(0);
    }
}
