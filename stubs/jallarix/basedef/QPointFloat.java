// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.basedef;

public class QPointFloat {
    public float x;
    public float y;

    public QPointFloat() {
    }

    public QPointFloat(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
