// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

public class QUserData {
    private final byte[] data;

    public QUserData(int length) {
        data = new byte[Math.max(0, length)];
    }

    public byte[] getUserData() {
        return data;
    }

    public int getUserDataLength() {
        return data.length;
    }
}
