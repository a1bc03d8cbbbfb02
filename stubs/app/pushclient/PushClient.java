// Stand-in for the Firebase Cloud Messaging (FCM) channel client of the push SDK (channel type 6), which
// app.push.PushVendors creates by reflection. The vendor's push service is not on this machine:
// the client never reports ready, so no channel is created for it and it delivers no token.
package app.pushclient;

import android.content.Context;

import app.push2.TimeoutLoader;

import java.util.LinkedHashSet;

public class PushClient extends TimeoutLoader {

    public PushClient() {
    }

    @Override
    public int getSourceType() {
        return 6;
    }

    @Override
    public String getPlacementId(Context context) {
        return resultId;
    }

    @Override
    public boolean isReady(Context context) {
        return false;
    }

    @Override
    public void requestAds(Context page, String placementId, LinkedHashSet<String> enabledUnits) {
    }

    @Override
    public void load() {
    }
}
