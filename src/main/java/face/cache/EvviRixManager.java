/*
 * Keeps a persistent store, the CompositeEvviRix, of which files hold a face, and fills it by
 * scanning folders on a TaskExecutor. init must come before most calls: it keeps the application
 * context, takes the config as the face checker and creates the store. scanFolders submits one
 * FaceScanTask per non-empty folder; through the ScanCallback side of this class each task evicts
 * the folder, calls saveOrUpdate per matching file, then clearFolder, which updates the store and
 * tells the listener the elapsed time. release shuts the executor and clears the singleton, so
 * getInstance then builds a new, uninitialized manager.
 */
package face.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.evvirix.EvviRixConfig;
import com.dordeno.mobile.component.evvirix.EvviRixItem;
import com.dordeno.mobile.component.evvirix.EvviRixList;
import com.dordeno.mobile.component.evvirix.EvviRixService;

import dorberex.CompositeEvviRix;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EvviRixManager implements EvviRixService, FaceScanTask.ScanCallback {
    public static volatile EvviRixManager instance;
    public Context context;
    public CompositeEvviRix store;
    public EvviRixConfig checker;
    public TaskExecutor executor = new TaskExecutor();
    public ScanListener listener;

    /**
     * Double-checked locking on the volatile field creates one instance across threads.
     */
    public static EvviRixService getInstance() {
        if (instance == null) {
            synchronized (EvviRixManager.class) {
                if (instance == null) {
                    instance = new EvviRixManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void saveFace(EvviRixItem faceModel) {
        // Before init the store is null, so the save is skipped.
        if (store == null){
            return;
        }
        store.save(faceModel);
    }

    @Override
    public EvviRixList queryFaces(int begin, int count, String[] extensions) {
        if (store == null){
            return null;
        }
        return store.loadPage(begin, count, extensions);
    }

    @Override
    public void removeFace(String path) {
        store.evict(path);
    }

    @Override
    public Set<String> findExisting(String[] paths) {
        if (store != null) {
            // Duplicate paths collapse in the set before the store filters them.
            return store.filterKeys(new HashSet<>(Arrays.asList(paths)), false);
        }
        return new HashSet<>();
    }

    @Override
    public void saveOrUpdate(boolean removeIfExists, String folder, String path, long lastModify) {
        // For a known path the face check reruns only when the modify time differs, and
        // store.query gets the new status only when it changed.
        EvviRixItem entry = store.getEntry(path);
        if (entry != null) {
            if (lastModify != entry.getLastModify()) {
                int status = checkFace(path);
                if (status != entry.getStatus()) {
                    store.query(path, status);
                }
            }
            return;
        }
        int status = checkFace(path);
        // New entries get id -1L and the status from checkFace.
        EvviRixItem model =
                new EvviRixItem(-1L, folder, path, lastModify, status);
        store.save(model);
    }

    @Override
    public void clearFolder(String folder, long t) {
        store.updateKey(folder);
        if (listener != null){
            listener.onFolderScanned(folder,t);
        }
    }

    @Override
    public boolean scanFolders(String[] folders, boolean withSubs, ScanListener listener) {
        // One listener is kept for all scans, so a later call replaces it for scans still running.
        this.listener = listener;
        for (String folder : folders){
            if (TextUtils.isEmpty(folder)){
                continue;
            }
            // Tasks beyond the executor's active limit wait in its pending queue.
            executor.submit(new FaceScanTask(folder,checker,executor,this));
        }
        return true;
    }

    @Override
    public void init(Context context, EvviRixConfig config) {
        this.context = context.getApplicationContext();
        this.checker = config;
        store = new CompositeEvviRix(this.context);
    }

    /**
     * Maps the checker's answer to the stored status: 1 for a face, 0 for none.
     */
    public final int checkFace(String path) {
        return checker.hasFace(path) ? 1 : 0;
    }

    @Override
    public void release() {
        if (executor != null){
            executor.shutdown();
            executor = null;
        }
        instance = null;
        listener = null;
    }

    public interface ScanListener {
        void onFolderScanned(String folder, long elapsed);
    }
}
