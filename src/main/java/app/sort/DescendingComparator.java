/*
 * Subclass of ComparatorBase2 whose constructor only passes 0 to the superclass.
 */
package app.sort;

public final class DescendingComparator extends ComparatorBase2 {
    public DescendingComparator() {
        super(0);
    }
}
