/*
 * Writes a short log file at the path the upload service computes for today, asks the registered
 * upload service to send it under the "feedback" tag, then polls the local server until a file
 * record arrives. It then checks the record's tag JSON, that its URL equals the last stored
 * storage object's URL, and that the stored size equals the file's length. The app context, MMKV,
 * network secret and upload manager are all set up before the upload is asked for.
 */
package com.lorlavia.module.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlavia.mobile.common.service.logupload.ILogUploadService;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import appcontext.AppContextHolder;
import localserver.LocalServer;
import network.NetRemoteConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The day's log file is uploaded to the server's storage and filed there under its tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogUploadServiceTest {

    /**
     * Started once for the class and shared by every test in it.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void uploadsTodaysLogAndFilesARecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app); // the app's preferences, as App starts them
        // the signed form of BaseApi needs a secret; nothing in the app sets one yet (left blank)
        NetRemoteConfig.getInstance().setSecret("");
        // The upload manager is set up with an event listener that drops every event.
        OssUpload.initManager(app, (eventId, params) -> { });
        Date today = new Date();
        File log = new File(LogUploadServiceImpl.toLogFilePath(today));
        // Creates the log's parent directories when the computed path does not exist yet; without
        // them Files.write fails.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));

        ModuleServiceMgr.getService(ILogUploadService.class).upload(today, "feedback", 1);

        JsonObject record = null;
        // Polls at most 200 times, draining the main looper and then sleeping 25 ms each round, so
        // the wait is about 5 s plus idle time; it stops once a record appears.
        for (int i = 0; i < 200 && record == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<JsonElement> records = server.stored("file_records");
            // Takes the newest record, so records filed by earlier uploads to the same server are
            // not picked up.
            record = records.isEmpty() ? null : records.get(records.size() - 1).getAsJsonObject();
            Thread.sleep(25);
        }
        assertTrue("no file record reached the server", record != null);
        assertEquals("{\"type\":\"feedback\"}", record.get("fileTag").getAsString());
        // The last stored object is taken as this upload's; the record must point to its URL.
        JsonObject stored = server.stored("oss_objects").get(server.stored("oss_objects").size() - 1).getAsJsonObject();
        assertEquals(stored.get("url").getAsString(), record.get("fileUrl").getAsString());
        // The stored size must match the local file's byte length, which is 8 for "log line".
        assertEquals(log.length(), stored.get("size").getAsLong());
    }
}
