/*
 * Opens the settings module's about screen for the activity; does nothing if no such service is
 * registered.
 */
package app.settings;

import android.app.Activity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

public class SettingsLauncher {
    public static void openAbout(Activity activity) {
        IModuleSettingService service = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (service != null) {
            service.startAboutUSActivity(activity);
        }
    }
}
