package app.media4;

import java.util.ArrayList;
import java.util.List;

public class ListFilter {

    /**
     * Returns a new list of the items that pass predicate, in source order. The source list is not
     * changed, and a null list throws.
     */
    public static <T> List<T> filter(List<T> sourceList, Predicate2<T> predicate) {

        List<T> filtered = new ArrayList<>();

        for (T t : sourceList) {

            if (predicate.test(t)) {

                filtered.add(t);
            }
        }

        return filtered;
    }
}
