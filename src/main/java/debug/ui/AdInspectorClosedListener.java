/*
 * Listener handed to the ad inspector; both constructors and the close callback do nothing, and
 * the int argument is ignored.
 */
package debug.ui;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

public final class AdInspectorClosedListener implements OnAdInspectorClosedListener {
    public AdInspectorClosedListener() {
    }

    // Nothing is done when the ad inspector closes.
    @Override
    public final void onAdInspectorClosed(AdInspectorError error) {
    }

    public AdInspectorClosedListener(int i) {
    }
}
