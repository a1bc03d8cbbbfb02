// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.storyboard;

public class QProjectData {
    public long[] templates = new long[0];
    public String[] sources = new String[0];
}
