/*
 * Builds a one-entry macro map and holds no state to draw on.
 */
package app.macros;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

public final class ReasonMacroValues {
    public ReasonMacroValues() {
    }

    public ReasonMacroValues(int ignored) {
    }

    /**
     * The value is fixed, so every call yields {[REASON]=-1}.
     */
    @NonNull
    public Map<String, String> buildReasonMacro() {
        return Maps.mapOf(
                Maps.entryOf("[REASON]", "-1"));
    }
}
