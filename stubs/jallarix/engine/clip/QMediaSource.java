// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

public class QMediaSource {
    public static final int SOURCE_TYPE_FILE = 0;
    public static final int SOURCE_TYPE_BUBBLETEXT = 2;

    private int sourceType;
    private boolean bTemplateSource;
    private Object source;

    public QMediaSource() {
    }

    public QMediaSource(int sourceType, boolean bTemplateSource, Object source) {
        this.sourceType = sourceType;
        this.bTemplateSource = bTemplateSource;
        this.source = source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object getSource() {
        return source;
    }

    public boolean isTemplateSource() {
        return bTemplateSource;
    }
}
