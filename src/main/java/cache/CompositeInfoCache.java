/*
 * Caches KeyResultModel entries by cache key in a map backed by an ItemStore; the constructor
 * preloads every stored item, save writes to both, and query prefers the map and falls back to the
 * store.
 */
package cache;

import store.ItemStore;

import com.dordeno.mobile.engine.composite.model.KeyResultModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CompositeInfoCache implements InfoCache {
    public final ConcurrentHashMap<String, KeyResultModel> infoMap = new ConcurrentHashMap<>();
    public final ItemStore itemStore = new ItemStore(0);

    public CompositeInfoCache() {
        List<KeyResultModel> items = itemStore.getAllItem();
        if (items != null) {
            for (KeyResultModel item : items) {
                infoMap.put(item.getCacheKey(), item);
            }
        }
    }

    @Override
    public synchronized void save(KeyResultModel info) {
        if (info == null) {
            return;
        }

        String cacheKey = info.getCacheKey();
        // ConcurrentHashMap rejects null keys, so a model whose getCacheKey returns null makes
        // this put throw NullPointerException.
        infoMap.put(cacheKey, info);
        itemStore.addItem(info);
    }

    @Override
    public synchronized KeyResultModel query(String cacheKey) {
        if (infoMap.containsKey(cacheKey)) {
            return infoMap.get(cacheKey);
        }

        // A store hit is returned without being copied into infoMap, so the next query for the
        // same key reaches the store again.
        return itemStore.getItem(cacheKey);
    }
}
