package com.dordeno.vivashow.utils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

public class UserBehaviorServiceHolder {
    public static XYUserBehaviorService userBehaviorService;

    public static XYUserBehaviorService getUserBehaviorService() {
        // If getService returns null, the lookup is repeated on the next call.
        if (null == userBehaviorService) {
            // The lookup runs outside the lock: it waits for the router's init, which may itself
            // call here from another thread.
            XYUserBehaviorService service = ModuleServiceMgr.getService(XYUserBehaviorService.class);
            synchronized (UserBehaviorServiceHolder.class) {
                userBehaviorService = service;
            }
        }
        return userBehaviorService;
    }
}
