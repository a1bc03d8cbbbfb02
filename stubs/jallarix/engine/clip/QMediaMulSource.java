// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

public class QMediaMulSource {
    private Object[] source = new Object[0];

    public QMediaMulSource() {
    }

    public QMediaMulSource(Object[] source) {
        this.source = source != null ? source : new Object[0];
    }

    public Object[] getSource() {
        return source;
    }

    public int getSourceCount() {
        return source.length;
    }
}
