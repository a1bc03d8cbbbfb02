package spec;

/**
 * Reads the editor spec of a project source: a set of bit flags saying which edits the template
 * allows on it.
 */
public class EditorSpecUtils {

    /**
     * True when every bit of flag is set in spec.
     */
    public static boolean hasFlag(int spec, int flag) {
        return (spec & flag) == flag;
    }
}
