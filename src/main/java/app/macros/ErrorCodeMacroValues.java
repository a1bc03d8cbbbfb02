/*
 * Builds a one-entry map for the [ERRORCODE] macro and keeps no state of its own.
 */
package app.macros;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

public final class ErrorCodeMacroValues {
    public ErrorCodeMacroValues() {
    }

    public ErrorCodeMacroValues(int ignored) {
    }

    /**
     * A null code maps to "-2"; any other is written in decimal, so 402 gives {[ERRORCODE]=402}.
     */
    @NonNull
    public Map<String, String> buildErrorCodeMacro(@Nullable Integer num) {
        return Maps.mapOf(Maps.entryOf("[ERRORCODE]", num == null ? "-2" : String.valueOf(num)));
    }
}
