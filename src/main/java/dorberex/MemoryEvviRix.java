/*
 * Holds items in a set sorted newest first and serves them in pages. It remembers the last page
 * number and the id of the last item returned, so a request for the next page continues where the
 * previous one stopped. A separate key set collects pending keys from filterKeys and loses them
 * through updateKey.
 */
package dorberex;

import com.dordeno.mobile.component.evvirix.EvviRixItem;
import com.dordeno.mobile.component.evvirix.EvviRixList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class MemoryEvviRix implements EvviRix {
    public int lastPage;
    public final Set<String> keys = new HashSet<>();
    /**
     * Both ordering and membership use the comparator, so remove finds an item by time and id, and
     * adding an item with the same time and id as one already held is ignored.
     */
    public final TreeSet<EvviRixItem> entries = new TreeSet<>(
            new EntryTimeComparator());
    public long cursor = -1;

    /**
     * Arguments are swapped so the larger time sorts first, e.g. time 200 comes before 100. Equal
     * times are ordered by id, so distinct items with the same time are all kept.
     */
    public static int compareByTime(EvviRixItem lhs, EvviRixItem rhs) {
        int byTime = Long.compare(rhs.getTime(), lhs.getTime());
        return byTime != 0 ? byTime : Long.compare(rhs.getId(), lhs.getId());
    }

    @Override
    public void remove(EvviRixItem entry) {
        entries.remove(entry);
    }


    @Override
    public EvviRixList loadPage(int start, int count, String[] keys) {
        // Null unless the set holds a full page up to this one; for example, start 1 with count 20
        // needs 40 items.
        if ((start + 1) * count > entries.size()) {
            return null;
        }
        EvviRixList evviRixList = new EvviRixList();
        HashSet<String> keySet = null;
        if (keys != null) {
            keySet = new HashSet<>(Arrays.asList(keys));
        }
        synchronized (entries) {
            Iterator<EvviRixItem> iterator = this.entries.iterator();
            // The cursor only applies to the page right after the last one; lastPage starts at 0,
            // so a first request for page 0 always starts fresh.
            if (start != lastPage+1)  {
                cursor = -1;
            }
            // The skip consumes at most start*count items and stops right after the cursor item:
            // after a page ending in id 7, the next page starts just past 7 even when fewer than
            // start*count items come before it.
            int pos = start * count;
            // skip up to the item last returned, bounded by the page offset
            for (int k = 0; k < pos && iterator.hasNext() && iterator.next().getId() != cursor; k++) {
            }
            while (iterator.hasNext()) {
                EvviRixItem next = iterator.next();
                // Reading one item past a full page is how hasMore is set; with a key filter, any
                // further item counts, whether it matches or not.
                if (evviRixList.items.size() >= count) {
                    evviRixList.hasMore = true;
                    break;
                }
                if (keySet != null && keySet.contains(next.getKey())) {
                    evviRixList.add(next);
                } else if (keySet == null){
                    evviRixList.add(next);
                }
            }
        }
        lastPage = start;
        if (evviRixList.items.size() != 0) {
            cursor = evviRixList.items.get(evviRixList.items.size() - 1).getId();
        }
        return evviRixList;
    }

    @Override
    public int query(String path, int faceCount) {
        return 0;
    }

    @Override
    public void evict(String drainQueue) {

    }

    @Override
    public Set<String> filterKeys(Set<String> keySet, boolean force) {
        synchronized (keys) {
            keys.addAll(keySet);
        }
        // The live internal set is returned, unlike getKeys, which returns a copy.
        return keys;
    }

    @Override
    public EvviRixItem getEntry(String s) {
        return null;
    }

    @Override
    public long save(EvviRixItem evviRixItem) {
        synchronized (entries) {
            entries.add(evviRixItem);
        }
        return evviRixItem.getId();
    }

    @Override
    public void updateKey(String key) {
        synchronized (keys) {
            keys.remove(key);
        }
    }

    @Override
    public Set<String> getKeys() {
        return new HashSet<>(keys);
    }
}
