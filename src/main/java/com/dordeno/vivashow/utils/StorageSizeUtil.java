/*
 * Reports this app's storage use in bytes as the sum of code, data and cache sizes. From Android O
 * it queries StorageStatsManager synchronously. Below O it calls PackageManager.getPackageSizeInfo
 * through reflection and blocks on a CountDownLatch until the asynchronous observer reports. Both
 * paths return 0 when the query fails.
 */
package com.dordeno.vivashow.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * 存储空间
 */
public class StorageSizeUtil {

    /**
     * Returns the app's code, data and cache size in bytes.
     * Uses StorageStatsManager on Android O and above, reflection below.
     */
    public static long getStorageSize(Context context) {
        long totalByteSize = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            totalByteSize = getStorageStatsSize(context);
        } else {
            totalByteSize = getLegacyPackageSize(context);
        }
        return totalByteSize;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getStorageStatsSize(Context context) {
        final StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        long appSize;
        long dataSize;
        long cacheSize;
        try {
            // Queries the default internal volume for the calling process's user; the three byte
            // counts are added as returned.
            StorageStats storageStats = storageStatsManager.queryStatsForPackage(
                    StorageManager.UUID_DEFAULT, context.getPackageName(), android.os.Process.myUserHandle());
            appSize = storageStats.getAppBytes();
            dataSize = storageStats.getDataBytes();
            cacheSize = storageStats.getCacheBytes();
            return appSize + dataSize + cacheSize;
        } catch (Exception e) {
            // Any failure is printed and 0 is returned, so 0 can mean failure as well as no usage.
            e.printStackTrace();
        }
        return 0;

    }

    public static long getLegacyPackageSize(Context context) {
        //api < 26 can read code,data,cache size fields are stored in the PackageStats object.
        final long[] appSize = {0};
        // One-element arrays let the anonymous observer write results into effectively final
        // locals.
        final long[] dataSize = {0};
        final long[] cacheSize = {0};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(context.getPackageManager(), context.getPackageName(), new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    // The sizes are stored before countDown, and the latch guarantees that the
                    // awaiting thread sees them.
                    cacheSize[0] = pStats.cacheSize;
                    dataSize[0] = pStats.dataSize;
                    appSize[0] = pStats.codeSize;
                    countDownLatch.countDown();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing the latch on a reflection failure keeps await from blocking; the sizes
            // stay 0.
            countDownLatch.countDown();
        }
        try {
            // await has no timeout, so the caller blocks until the observer or the failure path
            // counts down.
            countDownLatch.await();
            return appSize[0] + dataSize[0] + cacheSize[0];
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
