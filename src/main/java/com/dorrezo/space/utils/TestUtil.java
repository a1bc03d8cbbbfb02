/*
 * Test helpers that wipe SDK state and app caches, kill the process, keep simple values in a
 * private preferences file and show toasts. clear first empties the StorageRoot store, then
 * clearData clears WebView cookies and cache, cache folders, cache-time preferences and the
 * WebView databases. WebView and toast work is posted to the UI thread, so it finishes after the
 * calling method returns.
 */
package com.dorrezo.space.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;

import app.dorrezo.sdk.CacheDirProvider;

import com.dorrezo.space.code.CacheStore;
import com.dorrezo.space.code.StorageRoot;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;

@Keep
public class TestUtil {
    /**
     * Held only in memory: null until setTestDeviceId runs, and lost when the process ends.
     */
    private static String sTestDeviceId;

    private TestUtil() {
    }

    public static void clear(Context context) {
        clearAppInfo();
        clearData(context);
    }

    public static void clearAppInfo() {
        CacheStore store = StorageRoot.Holder.INSTANCE;
        // Keys are copied into a list first, so the remove calls below don't change the key set
        // while it is being looped.
        ArrayList<String> keys = new ArrayList<>(store.entries.keySet());
        if (!keys.isEmpty()) {
            for (String key : keys) {
                StorageRoot.Holder.INSTANCE.remove(key);
            }
        }
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        SPUtil.getCacheTimePreferences(context).edit().clear().apply();
        deleteDir(new File(CacheDirProvider.getPath()));
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static void clearCache(final Context context) {
        // A WebView must be created and used on the UI thread, so the whole clear is posted there.
        ThreadUtils.runOnUiThread(() -> {
            try {
                CookieManager.getInstance().removeAllCookies(null);
                // This throwaway WebView exists only to call clearCache(true), which clears the
                // resource cache shared by every WebView in the app, and is then destroyed.
                WebView webView = new WebView(context);
                webView.clearCache(true);
                webView.destroy();
                // The cache dir's parent is the app data directory, so this targets its
                // app_webview folder. Using the current time as the cutoff selects every entry
                // modified before now.
                clearCacheFolder(new File(context.getCacheDir().getParent() + "/app_webview"), System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Deletes entries modified before the given time; returns how many were deleted
    private static int clearCacheFolder(File dir, long olderThan) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    // Subdirectories are emptied first because File.delete fails on a non-empty
                    // directory.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, olderThan);
                    }
                    if (child.lastModified() < olderThan && child.delete()) {
                        deletedFiles++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    public static void clearData(Context context) {
        // clearCache only posts its work, so the deletions below can finish before the WebView
        // cache is cleared.
        clearCache(context);
        clearAllCache(context);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    public static void exitApp() {
        // Ends the current process at once; no activity or service lifecycle callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DorrezoInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DorrezoInfo", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DorrezoInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DorrezoInfo", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving
     * later children in place. A plain file is deleted directly, and null gives false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static void setTestDeviceId(String testDeviceId) {
        sTestDeviceId = testDeviceId;
    }

    public static String getTestDeviceId() {
        return sTestDeviceId;
    }

    public static void showToast(final Context context, final String text) {
        // Posted to the UI thread so callers on any thread can show a toast.
        ThreadUtils.runOnUiThread(() -> {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.show();
        });
    }
}
