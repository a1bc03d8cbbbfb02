// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public class QTextAnimationInfo {
    /** The text shown by one of the theme's text animations. */
    public String text = "";
}
