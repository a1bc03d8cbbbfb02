/*
 * A Kotlin one-argument function that turns any value into its String.valueOf text, so null
 * becomes "null".
 */
package app.ext;

import kotlin.jvm.functions.Function1;

public final class StringifyFunction implements Function1 {
    public StringifyFunction() {
    }

    @Override public final Object invoke(Object from) {
        return String.valueOf(from);
    }

    public StringifyFunction(int i) {
    }
}
