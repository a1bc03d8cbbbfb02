package app.crash;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import appcontext.AppContextHolder;

/**
 * Copies files out of the APK's assets and tells whether an asset exists.
 */
public class AssetCopier {
    /** The application's assets (null before the application context is set). */
    public static final AssetManager assets =
            AppContextHolder.getContext() != null ? AppContextHolder.getContext().getAssets() : null;

    /**
     * Copies asset assetPath to destPath, creating its folder. False when the asset can't be read
     * or the file can't be written.
     */
    public static boolean copyAsset(String assetPath, String destPath, AssetManager manager) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = manager.open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }

    public static boolean isAssetFile(AssetManager manager, String assetPath) {
        if (manager == null) {
            return false;
        }
        try (InputStream ignored = manager.open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
