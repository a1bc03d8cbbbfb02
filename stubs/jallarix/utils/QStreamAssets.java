// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.utils;

import android.content.res.AssetManager;

public class QStreamAssets {
    /** The asset manager the engine reads "assets_android://" paths from. */
    public static AssetManager mAssetManager;

    /** Native set-up of the asset stream reader; the stand-in has no native side. */
    public static void native_Init(String assetPrefix, AssetManager assetManager) {
    }
}
