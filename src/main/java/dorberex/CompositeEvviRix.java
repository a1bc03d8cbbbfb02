/*
 * Puts a memory tier in front of a disk tier behind one EvviRix interface. Writes go to disk first
 * and are mirrored into memory only when disk returns a usable id. Pages are read from memory and
 * refilled from disk when memory can't supply a full page.
 */
package dorberex;

import android.content.Context;

import com.dordeno.mobile.component.evvirix.EvviRixItem;
import com.dordeno.mobile.component.evvirix.EvviRixList;

import java.util.Objects;
import java.util.Set;

public class CompositeEvviRix implements EvviRix {
    public EvviRix diskCache;
    public EvviRix memoryCache;

    public CompositeEvviRix(Context context) {
        diskCache = new DiskEvviRix(context);
        memoryCache = new MemoryEvviRix();
    }

    @Override
    public void remove(EvviRixItem entry) {
        memoryCache.remove(entry);
        diskCache.remove(entry);
    }

    @Override
    public EvviRixList loadPage(int startPosition, int count, String[] keys) {
        EvviRixList evviRixList = memoryCache.loadPage(startPosition, count, keys);
        // Memory returns null unless it already holds enough items for this page; a short page
        // also falls back to disk, and disk's items are copied into memory.
        if (evviRixList == null || evviRixList.getItems().size() < count) {
            evviRixList = diskCache.loadPage(startPosition, count, keys);
            //加载到内存中
            for (EvviRixItem item : evviRixList.getItems()) {
                memoryCache.save(item);
            }
        }
        return evviRixList;
    }

    @Override
    public int query(String path, int faceCount) {
        return diskCache.query(path, faceCount);
    }

    @Override
    public void evict(String drainQueue) {
        memoryCache.evict(drainQueue);
        diskCache.evict(drainQueue);
    }

    @Override
    public Set<String> filterKeys(Set<String> keys, boolean clear) {
        // Disk drops the keys it has already recorded, or clears its record when clear is true;
        // memory then adds what is left to its pending set and returns that whole set.
        keys = diskCache.filterKeys(keys, clear);
        Objects.toString(keys);
        keys = memoryCache.filterKeys(keys, clear);

        return keys;
    }

    @Override
    public EvviRixItem getEntry(String path) {
        return diskCache.getEntry(path);
    }

    @Override
    public long save(EvviRixItem entry) {
        // The disk id is written back into the entry before caching, so the memory copy carries
        // the id that remove later uses; -1 skips caching.
        long id = diskCache.save(entry);
        entry.setId(id);
        if (id != -1) {
            memoryCache.save(entry);
        }
        return id;
    }

    @Override
    public void updateKey(String key) {
        memoryCache.updateKey(key);
        diskCache.updateKey(key);
    }

    @Override
    public Set<String> getKeys() {
        return memoryCache.getKeys();
    }
}
