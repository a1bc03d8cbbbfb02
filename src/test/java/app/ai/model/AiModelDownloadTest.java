package app.ai.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.component.ai.model.DownloadItem;
import com.dordeno.mobile.component.ai.model.DownloadStatus;
import com.dordeno.mobile.component.ai.model.ModelDownloadListener;
import com.dordeno.mobile.component.ai.model.QEModelClient;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Once the AI client is set up (EditorServiceImpl does it at the start), model packages are
 * fetched from the server one after another: a package whose MD5 matches is unzipped into its model
 * folder under AlgoModels; one whose MD5 does not match fails with 1021 and leaves no folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiModelDownloadTest {

    @Test
    public void matchingPackageIsInstalledAndMismatchFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        QEModelClient.init(app);

        File zip = File.createTempFile("model", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("model.bin"));
            out.write("weights".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(zip.toPath()))) {
            md5.append(String.format("%02x", b));
        }
        DownloadItem good = item(server, zip, 7, "1.0.2", md5.toString());
        DownloadItem bad = item(server, zip, 9, "2.0.0", "0123456789abcdef0123456789abcdef");

        List<DownloadStatus> statuses = new ArrayList<>();
        QEModelClient.startDownload(Arrays.asList(good, bad), new ModelDownloadListener() {
            @Override
            public void onStatusChange(DownloadStatus status) {
                statuses.add(status);
            }
        });
        // two flows end: the manager's own query (no algorithms here, so nothing to fetch) and the download
        for (int i = 0; i < 400 && (result(statuses, 7) == null || result(statuses, 9) == null || ends(statuses) < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (DownloadStatus status : statuses) {
            if (status.status == 4) {
                assertEquals(String.valueOf(status), 0, status.errCode);
            }
        }

        File models = new File(app.getExternalFilesDir(null), "AlgoModels");
        DownloadStatus installed = find(statuses, 7);
        assertEquals(2, installed.status);
        assertEquals(new File(models, "7/1_0_1-0-2").getAbsolutePath(), installed.modelPath);
        assertTrue(new File(installed.modelPath, "model.bin").isFile());

        DownloadStatus rejected = find(statuses, 9);
        assertEquals(3, rejected.status);
        assertEquals(1021, rejected.errCode);
        assertFalse(new File(models, "9/1_0_2-0-0").exists());
    }

    private static DownloadItem item(LocalServer server, File zip, int algoType, String version, String hash) {
        String url = server.url() + "oss/object/app-upload-0/models/" + algoType + ".zip";
        JsonObject kept = new JsonObject();
        kept.addProperty("url", url);
        kept.addProperty("path", zip.getAbsolutePath());
        server.store("oss_objects", kept);
        AlgoModelV2Response.Item item = new AlgoModelV2Response.Item();
        item.algoType = algoType;
        item.modelPlatform = 1;
        item.modelAccuracy = 0;
        item.modelVersion = version;
        item.downUrl = url;
        item.fileSize = (int) zip.length();
        item.hash = hash;
        return new DownloadItem(item);
    }

    private static DownloadStatus result(List<DownloadStatus> statuses, int aiType) {
        for (DownloadStatus status : new ArrayList<>(statuses)) {
            if (status.aiType == aiType && (status.status == 2 || status.status == 3)) {
                return status;
            }
        }
        return null;
    }

    private static int ends(List<DownloadStatus> statuses) {
        int ends = 0;
        for (DownloadStatus status : new ArrayList<>(statuses)) {
            if (status.status == 4) {
                ends++;
            }
        }
        return ends;
    }

    private static DownloadStatus find(List<DownloadStatus> statuses, int aiType) {
        DownloadStatus status = result(statuses, aiType);
        if (status == null) {
            throw new AssertionError("no result for model type " + aiType + " in " + statuses);
        }
        return status;
    }
}
