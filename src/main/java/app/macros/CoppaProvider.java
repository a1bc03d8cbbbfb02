/*
 * Supplies the SDK's COPPA setting through get, read anew on each call; the int constructor
 * ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.SmaatoSdk;

public final class CoppaProvider implements com.smaato.sdk.video.vast.tracking.macro.c_2.a_2 {
    public CoppaProvider() {
    }

    public CoppaProvider(int ignored) {
    }

    @Override
    public final Object get() {
        return SmaatoSdk.getCoppa();
    }
}
