/*
 * Adapts BaseBehaviorLog to the static AnalyticsReporter. The constructor initializes the reporter
 * with the application and config, and each override passes its arguments straight through.
 */
package com.dordeno.jallarix.common.userbehaviorutils;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import sdk.AnalyticsReporter;
import sdk.KakaConfig;

public class KakaUserBehaviorLog extends BaseBehaviorLog {


    /**
     * The reporter is static, so every instance shares the state this call sets up.
     */
    public KakaUserBehaviorLog(Application context, KakaConfig config){
        AnalyticsReporter.init(context, config);
    }

    @Override
    public void setAllowCollectPrivacy(boolean allowCollectPrivacy) {
        AnalyticsReporter.setPrivacy(allowCollectPrivacy);
    }

    @Override
    public void onKVEvent(Context context, String eventID, HashMap<String, String> paramMap) {
        AnalyticsReporter.onEvent(eventID, paramMap);
    }

    @Override
    public void updateAccount(String userName, long duid) {
        AnalyticsReporter.updateUser(userName, duid);
    }
}
