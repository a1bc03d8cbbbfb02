// Stand-in for the Facebook Android SDK's com.facebook.appevents.AppEventsLogger (analytics SDK):
// called members only. There is no Facebook backend here, so events are dropped.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** No user id is ever set here, so there is nothing to clear. */
    public static void clearUserID() {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }
}
