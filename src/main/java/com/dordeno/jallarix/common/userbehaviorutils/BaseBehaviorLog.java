package com.dordeno.jallarix.common.userbehaviorutils;

import android.content.Context;

import java.util.HashMap;

/**
 * One analytics back-end behind UserBehaviorLog.
 */
public abstract class BaseBehaviorLog {

    public void setAllowCollectPrivacy(boolean allowCollectPrivacy) {
    }

    public abstract void onKVEvent(Context context, String eventID, HashMap<String, String> paramMap);

    public abstract void updateAccount(String userName, long duid);

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }
}
