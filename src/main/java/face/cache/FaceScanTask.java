/*
 * Scans one folder for files matching the config's filter patterns and reports each through a
 * ScanCallback. As a FileCallback it receives every match from FileScanner in onFile and forwards
 * the folder, file path and the value m. run always calls onTaskFinished so the executor can start
 * a pending task; a null config or a path that is not a directory finishes at once without
 * callbacks, otherwise clearFolder follows even when scanning throws.
 */
package face.cache;

import app.storage2.FileScanner;

import com.dordeno.mobile.component.evvirix.EvviRixConfig;

import java.io.File;
import java.util.Date;

public class FaceScanTask implements Runnable, FileScanner.FileCallback {
    public ScanCallback callback;
    public EvviRixConfig config;
    public String path;
    public TaskExecutor executor;

    public FaceScanTask(String path, EvviRixConfig config, TaskExecutor executor, ScanCallback callback) {
        this.path = path;
        this.callback = callback;
        this.executor = executor;
        this.config = config;
    }

    @Override
    public void onFile(String path, long m) {
        if (config == null) {
            return;
        }
        // The folder this task scans goes with each file path, so the store groups entries by
        // scanned folder.
        callback.saveOrUpdate(false, this.path, path, m);
    }

    @Override
    public void run() {
        if (config == null) {
            executor.onTaskFinished(this);
            return;
        }
        File folder = new File(path);
        if (!folder.exists() || !folder.isDirectory()) {
            executor.onTaskFinished(this);
            return;
        }
        long start = System.currentTimeMillis();
        try {
            new Date().toString();
            String folderPath = path;
            // The folder's old entries are evicted before the scan repopulates them.
            callback.removeFace(folderPath);
            FileScanner.forEachMatchingFile(
                    folder, this, config.getFileFilter().getPatterns());

        } catch (Exception e) {
            // scan errors are ignored; the task still finishes below
        } finally {
            new Date().toString();
            long now = System.currentTimeMillis();
            // Elapsed time is in milliseconds, measured from just before the scan began.
            callback.clearFolder(path, now - start);
            executor.onTaskFinished(this);
        }
    }

    public interface ScanCallback {
        void clearFolder(String folderPath, long elapsed);

        void saveOrUpdate(boolean clear, String folderPath, String path, long m);

        void removeFace(String path);
    }
}
