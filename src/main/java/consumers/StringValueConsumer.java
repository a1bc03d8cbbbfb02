/*
 * Binds one String at construction and passes it to the Consumer given to accept. Any other
 * argument type throws ClassCastException.
 */
package consumers;

import com.smaato.sdk.core.util.fi.Consumer;

public final class StringValueConsumer implements Consumer {
    public final String value;

    public StringValueConsumer(String value) {
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        String value = this.value;
        ((Consumer) target).accept(value);
    }
}
