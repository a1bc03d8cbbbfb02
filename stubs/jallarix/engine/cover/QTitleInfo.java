// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.cover;

import jallarix.engine.base.QBubbleTextSource;

public class QTitleInfo {
    public int textstart;
    public int textend;
    public QBubbleTextSource bubbleInfo;
}
