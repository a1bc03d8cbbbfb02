/*
 * A fixed set of mode constants, each with an index and enabled and hidden flags. The modes array
 * lists them so that modes[i].index equals i, which lets an index be mapped back to its constant.
 */
package app.ui.steps;

public class Mode {
    public final int index;
    public final boolean enabled;
    public final boolean hidden;

    public static final Mode basic = new Mode(0, true, false);
    @Deprecated
    public static final Mode deprecatedMode = new Mode(1, true, true);
    public static final Mode disabled = new Mode(2, false, false);
    public static final Mode highlighted = new Mode(3, true, false);
    public static final Mode compact = new Mode(4, true, false);

    public static final Mode[] modes = new Mode[]{basic, deprecatedMode, disabled, highlighted, compact};

    public Mode(int index, boolean enabled, boolean hidden) {
        this.index = index;
        this.enabled = enabled;
        this.hidden = hidden;
    }

}
