/*
 * Holds one Boolean fixed at construction and passes it to each Consumer given to accept.
 */
package consumers;

import com.smaato.sdk.core.util.fi.Consumer;

public final class BooleanValueConsumer implements Consumer {
    public final Boolean value;

    public BooleanValueConsumer(Boolean value) {
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        Boolean value = this.value;
        ((Consumer) target).accept(value);
    }

}
