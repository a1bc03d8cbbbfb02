package app.media4;

import java.util.ArrayList;
import java.util.List;

public class ListFilter {

    /**
     * Returns a new list of the items that pass p, in source order. The source list is not
     * changed, and a null list throws.
     */
    public static <T> List<T> filter(List<T> sourList, Predicate2<T> p) {

        List<T> ll = new ArrayList<>();

        for (T t : sourList) {

            if (p.test(t)) {

                ll.add(t);
            }
        }

        return ll;
    }
}
