package com.dordeno.vivashow.utils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

public class UserBehaviorServiceHolder {
    public static XYUserBehaviorService userBehaviorService;

    public static XYUserBehaviorService getUserBehaviorService() {
        // If getService returns null, the lookup is repeated on the next call.
        if (null == userBehaviorService) {
            synchronized (UserBehaviorServiceHolder.class) {
                userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
            }
        }
        return userBehaviorService;
    }
}
