/*
 * Starts application-wide setup by queuing storage setup, global component setup, media
 * environment creation and workspace preparation as one task on a pooled executor, so init returns
 * without waiting for them. The steps run in the order written, and a throwable from any step
 * skips the ones after it.
 */
package app.framework;

import android.app.Application;

import com.dordeno.vivashow.task.TaskPoolHelper;

import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import app.startup.AssetsCopyManager;
import app.startup.GlobalComponentsManager;
import app.startup.StorageSetup;

public class FrameworkInit {

    public static final String TAG = "VivaBaseFramework";

    public Application application;
    @Deprecated
    public EngineHolder toolBase = new EngineHolder();

    public FrameworkInit(Application application) {
        this.application = application;
    }

    public void init() {
        long start = System.currentTimeMillis();
        // Engine setup runs on the task pool; failures are only printed
        TaskPoolHelper.getExecutor().execute(() -> {
            try {
                StorageSetup.setupStorage(application);
                GlobalComponentsManager.initGlobalComponents(application);
                MediaEnv.createInstance();
                Logger.info(TAG, "ToolBase.makeInstance timestamp:" + (System.currentTimeMillis() - start));
                AssetsCopyManager.getInstance().initWorkspace(application);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // Logged right after the task is queued, so this time covers only the hand-off, not the
        // background setup.
        Logger.info(TAG, "Application timestamp:" + (System.currentTimeMillis() - start));
    }
}
