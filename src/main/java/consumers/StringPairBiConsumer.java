/*
 * Holds two strings fixed at construction and calls the target with first, then second. The target
 * must be a BiConsumer, even though this class implements Consumer, or the cast throws
 * ClassCastException.
 */
package consumers;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class StringPairBiConsumer implements Consumer {
    public final String first;
    public final String second;

    public StringPairBiConsumer(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object target) {
        String first = this.first;
        String second = this.second;
        ((BiConsumer) target).accept(first, second);
    }
}
