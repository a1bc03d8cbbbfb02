/*
 * Service contract for the settings module. It opens the settings and about screens, checks and
 * removes red tips by step number, and sets or checks the feedback new-state flag. It also reads
 * the community language and tag for a context.
 */
package com.selterel.garvotia.module.service.setting;

import android.app.Activity;
import android.content.Context;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IModuleSettingService extends IBaseKeepProguardService {
    void startSettingActivity(Activity activity, boolean showForce);
    void startAboutUSActivity(Activity activity);
    boolean checkNeedShowRedByStep(int step);
    void removeRedTipByStep(int step);
    void setLastFeedbackShowNewFlag(Boolean lastFeedbackShowNewFlag);
    void checkFeedbackHasNewState();
    String getCommunityLanguage(Context context);
    String getTag(Context context);
}
