// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.utils.QRect;

/** Face detection runs in the native engine; the stand-in finds no faces. */
public class QFaceDTUtils {
    public static class QFaceInfo {
        public QRect faceRect;
        public float[] rotation = new float[3];
    }

    public static class QFaceDTResult {
        public int faceCount;
        public QFaceInfo[] faceinfo;
    }

    public int DetectFaceByImage(String imagePath, QFaceDTResult result) {
        if (result != null) {
            result.faceCount = 0;
            result.faceinfo = null;
        }
        return imagePath != null && new java.io.File(imagePath).isFile() ? 0 : 2;
    }

    public int Create(jallarix.engine.QEngine engine, android.content.Context context, String modelPath) {
        return 0;
    }

    public int Destroy() {
        return 0;
    }
}
