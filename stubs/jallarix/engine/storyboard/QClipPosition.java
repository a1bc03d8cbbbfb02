// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.storyboard;

public class QClipPosition {
    public int index;
    public int position;

    public QClipPosition() {
    }

    public QClipPosition(int index, int position) {
        this.index = index;
        this.position = position;
    }
}
