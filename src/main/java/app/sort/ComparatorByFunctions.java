/*
 * Raw Comparator that applies each selector in order to both objects through Kotlin's
 * compareValuesBy, returning the first nonzero comparison, or 0 if all tie.
 */
package app.sort;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ComparatorByFunctions implements Comparator {
    public final Function1[] selectors;

    public ComparatorByFunctions(Function1[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValuesBy(first, second, selectors);
    }
}
