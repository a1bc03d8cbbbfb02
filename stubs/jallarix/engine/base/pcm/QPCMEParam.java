// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base.pcm;

public class QPCMEParam {
    public String audioFile;
    public int dataType;
    public int startPos;
    public int len;
    public boolean needLeft;
    public boolean needRight;
    public QPCMETurboSetting turboSetting;
    public QPCMEListener listener;
}
