package ads;

import android.app.Application;

import com.dordeno.jallarix.ads.xyads.ads.XYAds;

/**
 * The tools module's ad set-up, which ToolsFrameworkServiceImpl.initToolsFramework starts with the
 * app's package name and label: init starts the in-house XY ad SDK, in debug mode unless this is a
 * release start.
 */
public class AdverticeController {

    private final Application application;
    private final String packageName;
    private final String appName;
    private final boolean release;

    private AdverticeController(Application application, String packageName, String appName, boolean release) {
        this.application = application;
        this.packageName = packageName;
        this.appName = appName;
        this.release = release;
    }

    public static AdverticeController create(Application application, String packageName, String appName, boolean release) {
        return new AdverticeController(application, packageName, appName, release);
    }

    public void init() {
        XYAds.INSTANCE.initWithDebug(application, !release);
    }
}
