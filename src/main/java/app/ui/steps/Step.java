/*
 * Ordered steps 0 to 10, each marked paired or not, with two steps at index 10; next and previous
 * move between them through the levels array.
 */
package app.ui.steps;

public class Step {
    public final int index;
    public final boolean paired;
    public static final Step level0 = new Step(0, false);
    public static final Step level1 = new Step(1, true);
    public static final Step level2 = new Step(2, false);
    public static final Step level3 = new Step(3, true);
    public static final Step level4 = new Step(4, false);
    public static final Step level5 = new Step(5, true);
    public static final Step level6 = new Step(6, false);
    public static final Step level7 = new Step(7, true);
    public static final Step level8 = new Step(8, false);
    public static final Step level9 = new Step(9, true);
    public static final Step level10 = new Step(10, false);
    public static final Step level10Alt = new Step(10, true);

    /**
     * Positions 0 to 10 match each step's index; position 11 holds level10Alt, which next reaches
     * from level10.
     */
    public static final Step[] levels = new Step[]{level0, level1, level2, level3, level4,
            level5, level6, level7, level8, level9, level10, level10Alt};

    public Step(int index, boolean paired) {
        this.index = index;
        this.paired = paired;
    }

    public boolean isAtOrBefore(Step other) {
        // on the same index only an unpaired step (or level9) counts as at or before
        return index < other.index || ((!paired || level9 == this) && index == other.index);
    }

    public Step next() {
        return paired ? this : levels[index+1];
    }

    /**
     * A paired step goes back to the unpaired step before it, so level3 goes to level2. level10Alt
     * finds level9, which is paired, and falls back to level0.
     */
    public Step previous() {
        if (!paired) return this;
        Step prev = levels[index-1];
        return prev.paired ? level0: prev;
    }

}
