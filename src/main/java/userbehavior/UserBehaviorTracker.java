/*
 * Defines two engine event keys. getUserBehaviorService looks up the user behaviour service from
 * ModuleServiceMgr on each call and does not keep the result.
 */
package userbehavior;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

public class UserBehaviorTracker {

    public static final String EVENT_IS_SUPPORT_FILE = "Engine_is_support_file";
    public static final String EVENT_CREATE_CLIP_ERROR = "Engine_create_clip_error";

    public static XYUserBehaviorService getUserBehaviorService() {
        return ModuleServiceMgr.getService(XYUserBehaviorService.class);
    }

}
