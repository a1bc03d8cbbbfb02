package dorberex;

import com.dordeno.mobile.component.evvirix.EvviRixItem;

import java.util.Comparator;

/**
 * Orders {@link EvviRixItem}s by time, newest first.
 */
public final class EntryTimeComparator implements Comparator {
    public EntryTimeComparator() {
    }

    /**
     * Items with equal times are ordered by id, so a TreeSet ordered by this keeps each of them.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        EvviRixItem lhs = (EvviRixItem) o1;
        EvviRixItem rhs = (EvviRixItem) o2;
        return MemoryEvviRix.compareByTime(lhs, rhs);
    }
}
