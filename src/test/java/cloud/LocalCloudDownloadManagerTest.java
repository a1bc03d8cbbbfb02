/*
 * Points a LocalCloudModel.Universal at files/none.png on the local server and runs
 * LocalCloudDownloadManager with the app's DownloaderBridge set as the engine SDK's downloader.
 * The test expects exactly one callback, an error. Listener events go into a synchronized list
 * because they may arrive off the test thread, and AppSetup.idleUntil waits until the first one
 * lands.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.enginebasic.SdkState;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;
import com.selterel.garvotia.module.tool.editor.misc.DownloaderBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appcontext.AppContextHolder;
import localserver.LocalServer;
import testsetup.AppSetup;

/** The sources of a local cloud compose group, downloaded through the app's downloader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalCloudDownloadManagerTest {

    @Test
    public void aFailedDownloadIsReportedAsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppSetup.initHttpCore(app);
        LocalServer server = LocalServer.start();
        // Set before startDownload, so the download the manager starts goes through the app's
        // DownloaderBridge.
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setDownloader(new DownloaderBridge()));
        LocalCloudModel.Universal universal = new LocalCloudModel.Universal();
        LocalCloudModel.Universal.Urls source = new LocalCloudModel.Universal.Urls();
        source.url = server.url() + "files/none.png";
        universal.urls = new ArrayList<>(Collections.singletonList(source));
        List<String> results = Collections.synchronizedList(new ArrayList<>());

        new LocalCloudDownloadManager(universal, 0).startDownload(new LocalCloudDownloadManager.DownloadListener() {
            @Override public void onProgress(int progress) { }
            @Override public void onError(int errorCode, String errorMsg) { results.add("error"); }
            @Override public void onComplete(LocalCloudModel.Universal universal) { results.add("complete"); }
        });
        AppSetup.idleUntil(() -> !results.isEmpty(), 10000);

        // Comparing the whole list, not just its first element, also fails the test if a complete
        // or a second error arrived before the check.
        assertEquals(Collections.singletonList("error"), results);
    }
}
