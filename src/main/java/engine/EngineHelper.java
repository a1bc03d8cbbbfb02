/*
 * Static helpers over the editing engine's singletons. They hand out the engine, downloader,
 * uploader and task dispatcher, resolve template files by id, and build the composite working
 * directory. download turns the SDK downloader's callback into a blocking call, falling back to
 * DownloadHelper when no downloader is registered.
 */
package engine;

import android.content.Context;
import android.text.TextUtils;

import app.download.cache.DownloadHelper;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import util.executor.ThreadDispatcher;

import jallarix.engine.QEngine;

public class EngineHelper {
    /**
     * Blocks the calling thread until the download finishes and returns the local path, or null on
     * failure. If the downloader posts its callback to the calling thread, this waits forever.
     */
    public static String download(String url, int type) {
        IESDownloader downloader =  ESSdkManager.getDownloader();
        if (downloader != null) {
            // 将异步转成同步的方法
            final String[] result = {null};
            final Object lock = new Object();
            // The flag covers a callback that arrives before this thread starts waiting, including
            // one made synchronously inside download, so the notify is not lost and the wait is
            // skipped.
            final AtomicBoolean done = new AtomicBoolean(false);
            downloader.download(url, type, new IESDownloader.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String path) {
                    result[0] = path;
                    synchronized (lock) {
                        lock.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Leaves the result null, so a failure returns null to the caller.
                    synchronized (lock) {
                        lock.notify();
                        done.set(true);
                    }
                }
            });
            synchronized (lock) {
                try {
                    if (!done.get()) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, returning the path only if it was already
                    // stored, otherwise null.
                    e.printStackTrace();
                }
            }
            return result[0];
        }
        return DownloadHelper.downloadSync(CompositeManager.SingletonHolder.instance.getContext(), url);
    }

    public static Context getApplicationContext() {
        return CompositeManager.SingletonHolder.instance.getContext();
    }

    public static IESDownloader getDownloader() {
        return ESSdkManager.getDownloader();
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when that is
     * unavailable or empty. Either way the path ends with a separator before ".composite/" is
     * appended, so "/x/files" becomes "/x/files/.composite/", and the result is then passed to
     * FileUtils2.ensureDirectory.
     */
    public static String getCompositeDir() {
        Context context = CompositeManager.SingletonHolder.instance.getContext();
        String path = null;
        File file = context.getExternalFilesDir((String) null);
        if (file != null) {
            path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
                path = path + File.separator;
            }
        }

        if (TextUtils.isEmpty(path)) {
            path = context.getFilesDir().getAbsolutePath();
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
        }

        path = path + ".composite/";
        FileUtils2.ensureDirectory(path);
        return path;
    }

    public static ThreadDispatcher getCompositeEngine() {
        return CompositeManager.SingletonHolder.instance.getTaskRecorder();
    }

    public static QEngine getQEngine() {
        return ESSdkManager.getQEngine();
    }

    /**
     * Returns an empty string, not null, when no template info exists for the id.
     */
    public static String getTemplateFilePath(long ttid) {
        XytInfo xytInfo = XytManager.getXytInfo(ttid);
        return xytInfo != null ? xytInfo.filePath : "";
    }

    public static IESUploader getUploader() {
        return ESSdkManager.getUploader();
    }

    /**
     * Converts the code with ttidHexStrToLong and returns true only when template info exists with
     * a non-empty file path; an empty code gives false without a lookup.
     */
    public static boolean isTemplateDownloaded(String templateCode) {
        if (TextUtils.isEmpty(templateCode)) {
            return false;
        } else {
            long ttid = XytManager.ttidHexStrToLong(templateCode);
            XytInfo xytInfo = XytManager.getXytInfo(ttid);
            return xytInfo != null && !TextUtils.isEmpty(xytInfo.filePath);
        }
    }
}
