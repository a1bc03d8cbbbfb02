/*
 * Stores items through the DAO and keeps an in-memory mirror of the persisted key set. filterKeys
 * merges the stored keys into the mirror, and updateKey writes the whole mirror back. Item inserts
 * are serialised on a class-wide lock, and the key set is guarded by its own monitor.
 */
package dorberex;

import android.content.Context;

import com.dordeno.mobile.component.evvirix.EvviRixItem;
import com.dordeno.mobile.component.evvirix.EvviRixList;
import evvirix.EvviRixDao;
import app.storage2.SharedPrefsHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Disk tier. Items live in EvviRixDao, and handled keys are persisted as a string set in shared
 * preferences under CACHE_KEY.
 */
public class DiskEvviRix implements EvviRix {
    public static final String DIRECTORY_NAME = "QvEvviRixDirectory";
    public static final String CACHE_KEY = "qv_cache_directory";
    /**
     * Static, so inserts from every instance are serialised, not just inserts from one.
     */
    public static final Object LOCK = new Object();
    public EvviRixDao database;
    /**
     * Mirror of the persisted set; it grows from preferences and updateKey until filterKeys is
     * called with force.
     */
    public final Set<String> keys = new HashSet<>();
    public SharedPrefsHelper prefs;

    public DiskEvviRix(Context context) {
        prefs = new SharedPrefsHelper(context, DIRECTORY_NAME);
        database = new EvviRixDao(context);
    }

    @Override
    public void remove(EvviRixItem entry) {
        database.deleteById(entry.getId());
    }

    @Override
    public EvviRixList loadPage(int start, int count, String[] keys) {
        return database.queryPage(keys, start, count);
    }

    @Override
    public int query(String path, int faceCount) {
        return database.updateHaveFace(path, faceCount);
    }

    @Override
    public void evict(String drainQueue) {

    }

    @Override
    public Set<String> filterKeys(Set<String> keySet, boolean force) {
        // Forcing clears both the mirror and the stored set, and the input is returned unchanged.
        if (force) {
            synchronized (keys) {
                keys.clear();
            }
            prefs.remove(CACHE_KEY);
            return keySet;
        }

        // Stored keys are merged into the mirror and then removed from the caller's own set, which
        // is changed and returned: input {a, b, c} with stored {b} becomes {a, c}.
        Set<String> initKeys = prefs.getStringSet(CACHE_KEY, null);
        if (initKeys != null && !initKeys.isEmpty()) {
            synchronized (keys) {
                keys.addAll(initKeys);
            }
        }
        synchronized (keys) {
            keySet.removeAll(keys);
        }
        return keySet;
    }

    @Override
    public EvviRixItem getEntry(String key) {
        return database.findByPath(key);
    }

    @Override
    public long save(EvviRixItem evviRixItem) {
        synchronized (LOCK) {
            return database.insertItem(evviRixItem.getKey(), evviRixItem.getPath(), evviRixItem.getTime(),
                    evviRixItem.getFaceCount());
        }
    }

    @Override
    public void updateKey(String key) {
        synchronized (keys) {
            keys.add(key);
            // The whole set is rewritten as a copy on each call, inside the lock, so the stored
            // set matches the mirror at the moment of writing.
            prefs.putStringSet(CACHE_KEY, new HashSet<>(keys));
        }
    }

    @Override
    public Set<String> getKeys() {
        // Reads preferences directly, so null comes back when nothing has been stored yet.
        return prefs.getStringSet(CACHE_KEY, null);
    }
}
