/*
 * Checks uploads end to end. The first test sets up OssUpload with an event recorder, uploads a
 * cache file through Uploader and polls until the callback reports. It then checks that the local
 * server's newest "oss_objects" record matches the returned URL, the key suffix and the file size,
 * and that a missing file fails without adding a record. The second test writes an UploadInfo row
 * through UploadInfoDao, then finds, updates and removes it by its unique key.
 */
package upload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dordeno.mobile.component.oss.OssUpload;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.upload.db.UploadDbHelper;
import app.upload.db.UploadInfoDao;
import app.upload.model.UploadInfo;
import callbacks.UploadCallback;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A file goes up through the OSS upload component to the storage host of the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploaderTest {

    /**
     * Started once for the class and shared by its tests, so stored records pile up; the checks
     * read the last record and compare counts rather than expecting an empty store.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    /**
     * Success and failure both set done, so await stops on either outcome; which of url and error
     * is set tells them apart.
     */
    private static class Result implements UploadCallback {
        final List<Integer> progress = new ArrayList<>();
        String url;
        String error;
        boolean done;

        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onSuccess(String remoteUrl) {
            url = remoteUrl;
            done = true;
        }

        @Override
        public void onFailure(String errMsg) {
            error = errMsg;
            done = true;
        }
    }

    /**
     * Runs the tasks posted to the main looper, then sleeps 25 ms, for at most 200 rounds (about 5
     * s of sleep), so callbacks delivered through the main thread get to run.
     */
    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("upload did not finish", result.done);
    }

    @Test
    public void uploadsFileAndFailsForAMissingOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Map<String, String>> events = new ArrayList<>();
        // Each event's params are copied into a new map; the last event recorded must carry result
        // "success".
        OssUpload.initManager(context, (eventId, params) -> events.add(new HashMap<>(params)));

        File file = new File(context.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), "not really a jpeg".getBytes(StandardCharsets.UTF_8));
        Result ok = new Result();
        new Uploader(context, ok).upload(file.getPath());
        await(ok);

        assertNull(ok.error);
        assertTrue(ok.progress.contains(100));
        // The newest record is the last in the list, because records from other uploads may
        // already be stored.
        JsonObject stored = server.stored("oss_objects").get(server.stored("oss_objects").size() - 1).getAsJsonObject();
        assertEquals(ok.url, stored.get("url").getAsString());
        assertTrue(stored.get("key").getAsString().endsWith("_photo.jpg"));
        assertEquals(file.length(), stored.get("size").getAsLong());
        assertEquals("success", events.get(events.size() - 1).get("result"));

        // Counted before the failing upload; an unchanged count afterwards shows that nothing was
        // stored for the missing file.
        int objects = server.stored("oss_objects").size();
        Result missing = new Result();
        new Uploader(context, missing).upload(new File(context.getCacheDir(), "gone.jpg").getPath());
        await(missing);

        assertNotNull(missing.error);
        assertNull(missing.url);
        assertEquals(objects, server.stored("oss_objects").size());
    }

    /** An uploaded file's record is found again by its unique key. */
    @Test
    public void uploadInfoIsFoundByItsUniqueKey() {
        UploadInfoDao dao = new UploadInfoDao();
        // The dao gets its database handle set directly from a new helper, so it can query without
        // further setup.
        dao.database = new UploadDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        UploadInfo info = new UploadInfo();
        info.uniqueKey = "k1";
        info.uploadNetUrl = "https://oss.test/k1.jpg";
        info.bucket = "b";
        info.filePath = "/sdcard/k1.jpg";
        dao.database.insert(UploadInfoDao.TABLE_NAME, null, dao.itemToContentValues(info));

        UploadInfo found = dao.queryByUniqueKey("k1");
        assertNotNull(found);
        // An id of 1 holds only if the table was empty before this insert.
        assertEquals(1, found.id);
        assertEquals("https://oss.test/k1.jpg", found.uploadNetUrl);

        found.uploadNetUrl = "https://oss.test/k2.jpg";
        dao.updateItem(found);
        assertEquals("https://oss.test/k2.jpg", dao.queryByUniqueKey("k1").uploadNetUrl);
        dao.removeItem(found);
        assertNull(dao.queryByUniqueKey("k1"));
    }
}
