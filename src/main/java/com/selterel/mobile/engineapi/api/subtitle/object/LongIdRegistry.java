/*
 * Maps long ids to their position in an ascending list through a lazily created shared instance,
 * adding an id on its first lookup. Every method holds a lock, so each returned index is valid
 * only for the list as it was then; it shifts when a smaller id is added or removed.
 */
package com.selterel.mobile.engineapi.api.subtitle.object;

import java.util.ArrayList;
import java.util.Collections;

public class LongIdRegistry {
    public static LongIdRegistry instance;
    // Kept sorted so that an id's index follows the order of the ids
    public ArrayList<Long> ids = new ArrayList<>();

    public static synchronized void clearInstance() {
        instance = null;
    }

    public static synchronized LongIdRegistry getInstance() {
        if (instance == null) {
            synchronized (LongIdRegistry.class) {
                if (instance == null) {
                    instance = new LongIdRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized int getIndexOrAdd(long id) {
        if (!ids.contains(id)) {
            ids.add(id);
            Collections.sort(ids);
        }
        return ids.indexOf(id);
    }

    public synchronized void removeId(long id) {
        if (ids.contains(id)) {
            // A long cannot narrow to an int index, so this boxes to Long and calls
            // remove(Object), deleting the value rather than the element at that position.
            ids.remove(id);
            Collections.sort(ids);
            for (Long next : ids) {

            }
        }
    }
}
