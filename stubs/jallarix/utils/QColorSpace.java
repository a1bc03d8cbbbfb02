// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

public class QColorSpace {
    public static final int QPAF_RGB32_A8R8G8B8 = 0x37000777;

    public static class QPAF {
    }
}
