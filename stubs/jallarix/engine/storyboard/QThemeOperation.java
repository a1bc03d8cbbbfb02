// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.storyboard;

public class QThemeOperation {
    public static final int TYPE_ADD_COVER = 1;
    public static final int TYPE_ADD_TEXT = 2;

    private final int type;
    private final Object operatorData;
    private int effectGroupID;
    private int effectTrackType;

    public QThemeOperation(int type, Object operatorData) {
        this.type = type;
        this.operatorData = operatorData;
    }

    public int getType() {
        return type;
    }

    public Object getOperatorData() {
        return operatorData;
    }

    public boolean operatorFinish() {
        return true;
    }

    public void setEffectGroupID(int groupID) {
        effectGroupID = groupID;
    }

    public void setEffectTrackType(int trackType) {
        effectTrackType = trackType;
    }
}
