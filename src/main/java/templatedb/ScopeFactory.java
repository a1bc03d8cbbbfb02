package templatedb;

public final class ScopeFactory {

    /**
     * source.getClass() throws if source is null; the result is built from copy alone.
     */
    public static ox.a_2 copyScope(ox.a_2 source, ox.a_2 copy) {
        source.getClass();
        return new ox.a_2(copy);
    }
}
