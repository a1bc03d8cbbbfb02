/*
 * Stores one Whatever value at construction. Accept casts its argument to Consumer and delivers
 * that value, so one instance can be applied to many targets.
 */
package consumers;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;

public final class WhateverValueConsumer implements Consumer {
    public final Whatever value;

    public WhateverValueConsumer(Whatever value) {
        this.value = value;
    }

    @Override
    public final void accept(Object arg) {
        Whatever value = this.value;
        ((Consumer) arg).accept(value);
    }
}
