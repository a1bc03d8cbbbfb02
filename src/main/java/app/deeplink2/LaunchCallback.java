/*
 * Declares a single callback taking a Context and a Bundle of extras.
 */
package app.deeplink2;

import android.content.Context;
import android.os.Bundle;

public interface LaunchCallback {
    void onLaunch(Context context, Bundle extras);
}
