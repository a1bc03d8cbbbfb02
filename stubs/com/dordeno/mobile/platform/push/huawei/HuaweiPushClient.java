// Stand-in for the Huawei Push Kit channel client of the push SDK (channel type 7), which
// app.push.PushVendors creates by reflection. The vendor's push service is not on this machine:
// the client never reports ready, so no channel is created for it and it delivers no token.
package com.dordeno.mobile.platform.push.huawei;

import android.content.Context;

import app.push2.TimeoutLoader;

import java.util.LinkedHashSet;

public class HuaweiPushClient extends TimeoutLoader {

    public HuaweiPushClient() {
    }

    @Override
    public int getSourceType() {
        return 7;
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
