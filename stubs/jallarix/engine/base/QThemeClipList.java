// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public class QThemeClipList {
    public int nThemeType = -1;
    public QThemeClipInfo[] clipList;
    public QThemeClipOutInfo[] clipOutList;

    public static class QThemeClipInfo {
        public int nClipCoverType;
        public int nCheckKind;
        public int nDuration;
        public int nMediaType;
    }

    public static class QThemeClipOutInfo {
        public String strFilename;
        public int nPos;
        public int nLen;
        public int nCheckKind;
    }
}
