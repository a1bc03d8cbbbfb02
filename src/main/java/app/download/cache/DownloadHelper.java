/*
 * Downloads a URL with the androidnetworking ANRequest into the temporary directory from CacheDirs
 * and then copies the file to its destination. downloadSync blocks the caller on a lock until a
 * listener callback fires, stores zip archives as an extracted folder in the compose directory,
 * and reuses an existing file or folder without downloading again. downloadAsync copies into a
 * caller-given directory and reports through a DownloadCallback. File names come from
 * FileUtils2.getFileName plus getSuffix, so the same URL always maps to the same paths.
 */
package app.download.cache;

import android.content.Context;
import android.text.TextUtils;

import com.androidnetworking.error.ANError;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.DownloadListener;

public class DownloadHelper {


    /**
     * Returns "" for a null context or empty URL, null when the download, copy, unzip or rename
     * fails, and otherwise the file path or extracted folder path with a trailing separator.
     */
    public static String downloadSync(Context context, String downloadUrl) {
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        final String tmpDir = CacheDirs.getTmpDir(context);
        final String composeDir = CacheDirs.getComposeDir(context);
        final String suffix = FileUtils2.getSuffix(downloadUrl);
        final String fileName = FileUtils2.getFileName(downloadUrl);
        // Example: for a URL ending in /a.zip without ".xyt", fileName is the MD5 hex of the whole
        // URL, suffix is ".zip" and finalFileName is that hex followed by ".zip".
        final String finalFileName = fileName + suffix;
        //解压文件路径
        final String targetComposeDir = composeDir + finalFileName;
        boolean isZip = suffix.toLowerCase().contains(".zip");
        if (isZip) {
            //优先表明是不是文件夹
            StringBuilder stringBuilder = new StringBuilder(composeDir + fileName);
            stringBuilder.append(File.separator);
            String targetPath = stringBuilder.toString();
            //压缩文件被解压成文件夹，以后都ignore
            File targetFile = new File(targetPath);
            if (targetFile.exists() && targetFile.isDirectory()) {
                return targetPath;
            }
        } else if (new File(targetComposeDir).exists()) {
            return targetComposeDir;
        }

        // The flag is set under the lock, and the wait loop checks it, so a callback that fires
        // before the wait starts is not lost.
        final Object lock = new Object();
        final AtomicBoolean hasNotify = new AtomicBoolean(false);
        ANRequest.DownloadBuilder downloadRequest =
                new ANRequest.DownloadBuilder(downloadUrl, tmpDir, finalFileName);
        ANRequest downloadTask = new ANRequest(downloadRequest);
        // Single-element array so the anonymous listener can hand a value back to this method.
        final String[] result = {null};
        downloadTask.startDownload(new DownloadListener() {
            @Override
            public void onError(ANError aNError) {
                // An error leaves result null, which is what downloadSync returns.
                synchronized (lock) {
                    lock.notify();
                    hasNotify.set(true);
                }
            }

            @Override
            public void onDownloadComplete() {
                // A failed copy deletes whatever part of the destination file was written, so no
                // partial file is treated as cached later.
                boolean cpResult = FileUtils2.copyFile(tmpDir + finalFileName, targetComposeDir);
                if (cpResult) {
                    FileUtils2.deleteFile(tmpDir + finalFileName);

                    if (isZip) {
                        //解压文件，把解压文件拷贝到目标路径
                        String tempUnzipPath = composeDir + fileName + "_temp" + File.separator;
                        String finishUnzipPath = composeDir + fileName + File.separator;
                        try {
                            //clear old data
                            FileUtils2.deleteDir(tempUnzipPath);
                            //unzip
                            ZipUtils.unzipWithFilter(targetComposeDir, tempUnzipPath, null);
                            //rename
                            boolean renamed = FileUtils2.renameFile(tempUnzipPath, finishUnzipPath);
                            if (renamed) {
                                result[0] = finishUnzipPath;
                            }
                        } catch (Throwable e) {
                            FileUtils2.deleteDir(tempUnzipPath);
                            e.printStackTrace();
                        }

                        // The archive is removed whether extraction succeeded or not; only the
                        // folder is kept.
                        FileUtils2.deleteFile(targetComposeDir);
                    } else {
                        result[0] = targetComposeDir;
                    }
                } else {
                    FileUtils2.deleteFile(targetComposeDir);
                }

                // Signalled after result is written, so the waiting thread reads the final value.
                synchronized (lock) {
                    lock.notify();
                    hasNotify.set(true);
                }
            }
        });

        // On interrupt the thread's interrupt status is restored and whatever result holds at that
        // moment, possibly null, is returned.
        synchronized (lock) {
            try {
                while (!hasNotify.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
        return result[0];
    }

    /**
     * Returns silently without calling the callback for bad input. targetDir is joined to the file
     * name with no separator added, so it needs to end with one.
     */
    public static void downloadAsync(Context context, String downloadUrl, String targetDir, DownloadCallback callback) {
        if (context == null || TextUtils.isEmpty(downloadUrl)
                || TextUtils.isEmpty(targetDir)) {
            return;
        }
        final String tmpDir = CacheDirs.getTmpDir(context);
        final String suffix = FileUtils2.getSuffix(downloadUrl);
        final String fileName = FileUtils2.getFileName(downloadUrl);
        final String finalFileName = fileName + suffix;
        //文件路径
        final String targetFilePath = targetDir + finalFileName;
        ANRequest.DownloadBuilder downloadRequest =
                new ANRequest.DownloadBuilder(downloadUrl, tmpDir, finalFileName);
        ANRequest downloadTask = new ANRequest(downloadRequest);
        downloadTask.startDownload(new DownloadListener() {
            @Override
            public void onError(ANError aNError) {
                if (callback != null) {
                    // The network error's cause is wrapped in an IllegalArgumentException and may
                    // itself be null.
                    callback.onError(new IllegalArgumentException(aNError.getCause()));
                }
            }

            @Override
            public void onDownloadComplete() {
                // The temporary file is removed only after a successful copy; on failure it stays
                // in the temporary directory.
                boolean cpResult = FileUtils2.copyFile(tmpDir + finalFileName, targetFilePath);
                if (cpResult) {
                    FileUtils2.deleteFile(tmpDir + finalFileName);
                    if (callback != null) {
                        callback.onSuccess(targetFilePath);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new IllegalArgumentException("download success but copy file error!"));
                    }
                }
            }
        });
    }

}
