package rating;

import android.app.Activity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.dialog.IDialogService;

/**
 * The settings page's "rate us": the rating dialog of the dialog service, with source "setting",
 * on every tap (the interval of the automatic prompts does not apply to it).
 */
public class RateUsHelper {

    private static final RateUsHelper INSTANCE = new RateUsHelper();

    public static RateUsHelper getInstance() {
        return INSTANCE;
    }

    public void showRateUs(Activity activity) {
        IDialogService service = ModuleServiceMgr.getService(IDialogService.class);
        // Nothing is shown when no dialog service is registered.
        if (service != null) {
            service.showRateDialog(activity, true, "setting");
        }
    }
}
