/*
 * The first test starts the app against the local server and opens the main page. It waits for the
 * model file to appear, then checks three things: one new query for algorithm type 51 went out,
 * the unpacked file matches what the server offered, and the temporary folder is gone. The second
 * test stores a fake package on the server and hands the client a download item whose hash cannot
 * match. It then collects status callbacks until a final status for type 9 arrives.
 */
package app.ai.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.mobile.component.ai.model.DownloadItem;
import com.dordeno.mobile.component.ai.model.DownloadStatus;
import com.dordeno.mobile.component.ai.model.ModelDownloadListener;
import com.dordeno.mobile.component.ai.model.QEModelClient;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.home.page.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.AppStartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * From the app's start (the engine load sets up the AI client), the home page's
 * model check, switched on in the shipped remote config, asks the server for the models of the
 * algorithms the app carries; each offered package is downloaded, checked against its MD5 and
 * unpacked into its model folder under AlgoModels (named by type, platform, accuracy and version).
 * A package whose MD5 does not match fails with 1021 and leaves no folder.
 */
public class AiModelDownloadTest extends AppStartTest {
    /**
     * Requests recorded under this path are counted before and after the main page starts.
     */
    private static final String QUERY = "/api/rest/support/algoModel/v2/query";

    @Test
    public void theStartDownloadsChecksAndUnpacksTheOfferedModels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        assertTrue(AppSetup.awaitEngineLoaded());
        // Counted after the engine load, so queries made during start-up are excluded and the
        // assertion below sees only the one the main page adds.
        int queries = server.received(QUERY).size();
        PrivacyAgreementManager.INSTANCE.setAgreed(true); // as on the splash

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject offered = server.dataArray("ai_models.json").get(0).getAsJsonObject();
        // The folder sits under type 51, the type the query is checked for below; the wait gives
        // it up to 15 s to become a file.
        File model = new File(app.getExternalFilesDir(null), "AlgoModels/51/0_0_1-0-0/face_morphing.model");
        AppSetup.idleUntil(model::isFile, 15000);
        // The page is torn down before the assertions, so a failing assertion does not leave it
        // running.
        main.pause().stop().destroy();

        // Index queries is the first request after the baseline count, so it is the one the main
        // page sent.
        assertEquals(queries + 1, server.received(QUERY).size());
        assertEquals(51, server.received(QUERY).get(queries).content().getAsJsonArray("typeList")
                .get(0).getAsJsonObject().get("algoType").getAsInt());
        assertTrue("the model was not unpacked", model.isFile());
        assertEquals(offered.getAsJsonObject("files").get("face_morphing.model").getAsString(),
                new String(Files.readAllBytes(model.toPath()), StandardCharsets.UTF_8));
        // Three parents up from the model file is the AlgoModels folder; the type's temp folder
        // beside it must be gone once unpacking ends.
        assertFalse(new File(model.getParentFile().getParentFile().getParentFile(), "51_AlgoModelsTemp").exists());
    }

    @Test
    public void aPackageWhoseMd5DoesNotMatchFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        assertTrue(AppSetup.awaitEngineLoaded());
        File zip = File.createTempFile("model", ".zip");
        // The package is plain text rather than the archive the item's hash describes.
        Files.write(zip.toPath(), "not the offered package".getBytes(StandardCharsets.UTF_8));
        String url = server.url() + "oss/object/app-upload-0/models/9.zip";
        JsonObject kept = new JsonObject();
        kept.addProperty("url", url);
        kept.addProperty("path", zip.getAbsolutePath());
        // Pairs the download url with the temp file's path in the server's oss_objects store, so
        // the url below has a package behind it.
        server.store("oss_objects", kept);
        AlgoModelV2Response.Item item = new AlgoModelV2Response.Item();
        item.algoType = 9;
        item.modelPlatform = 1;
        item.modelVersion = "2.0.0";
        item.downUrl = url;
        // The size matches the real file, so the hash is what differs from the offered package.
        item.fileSize = (int) zip.length();
        item.hash = "0123456789abcdef0123456789abcdef";

        // Synchronized because the listener may be called on other threads while the test thread
        // reads the list in result().
        List<DownloadStatus> statuses = Collections.synchronizedList(new ArrayList<>());
        QEModelClient.startDownload(Collections.singletonList(new DownloadItem(item)), new ModelDownloadListener() {
            @Override
            public void onStatusChange(DownloadStatus status) {
                statuses.add(status);
            }
        });
        // Waits up to 10 s; if no final status arrives, rejected is null and the next assertion
        // throws.
        AppSetup.idleUntil(() -> result(statuses) != null, 10000);

        DownloadStatus rejected = result(statuses);
        // The message prints every status received, so a failure shows the sequence that led to
        // it.
        assertEquals(String.valueOf(statuses), 3, rejected.status);
        assertEquals(1021, rejected.errCode);
        // This is the folder the item would get: type 9, platform 1 and version 2.0.0 as set
        // above.
        assertFalse(new File(app.getExternalFilesDir(null), "AlgoModels/9/1_0_2-0-0").exists());
    }

    /** The download's result (2 installed, 3 failed) for model type 9. */
    private static DownloadStatus result(List<DownloadStatus> statuses) {
        // Collections.synchronizedList does not lock iteration by itself, so streaming it needs
        // the list's own lock.
        synchronized (statuses) {
            // Statuses for other model types and intermediate ones are skipped; the first final
            // status found for type 9 is returned.
            return statuses.stream().filter(status -> status.aiType == 9 && (status.status == 2 || status.status == 3))
                    .findFirst().orElse(null);
        }
    }
}
