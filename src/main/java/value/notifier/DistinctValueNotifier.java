/*
 * Extends a_2 so that newValue passes a value on only when it differs, by equals, from the current
 * getValue().
 */
package value.notifier;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.notifier.a_2;

public class DistinctValueNotifier<T> extends a_2<T> {

    public DistinctValueNotifier(@NonNull T value) {
        super(value);
    }

    @Override
    public void newValue(@NonNull T value) {
        // The new value must be non-null because equals is called on it. An equal value is dropped
        // without notifying.
        if(!value.equals(getValue())) {
            super.newValue(value);
        }
    }
}
