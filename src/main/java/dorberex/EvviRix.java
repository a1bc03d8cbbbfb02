/*
 * Common contract for the cache tiers, so the composite can route each call to memory, disk or
 * both.
 */
package dorberex;

import com.dordeno.mobile.component.evvirix.EvviRixItem;
import com.dordeno.mobile.component.evvirix.EvviRixList;

import java.util.Set;

public interface EvviRix {
    //根据id删除缓存
    void remove(EvviRixItem entry);

    //分页查询缓存
    EvviRixList loadPage(int startPosition, int count, String[] keys);

    int query(String path, int faceCount);

    void evict(String drainQueue);

    Set<String> filterKeys(Set<String> keySet, boolean force);

    EvviRixItem getEntry(String s);

    /**
     * Returns the stored id; the composite treats -1 as a failed save.
     */
    long save(EvviRixItem evviRixItem);

    void updateKey(String key);

    Set<String> getKeys();
}
