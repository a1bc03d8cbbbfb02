package util.holder;

/**
 * Holds one boolean flag, set by the createFlagged factory.
 */
public class FlagHolder {
    public boolean enabled;

    public static FlagHolder createFlagged(boolean enabled) {
        FlagHolder holder = new FlagHolder();
        holder.enabled = enabled;
        return holder;
    }
}
