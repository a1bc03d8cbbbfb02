package com.dordeno.vivashow.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.google.gson.JsonObject;
import com.privatra.lite.video.editor.NotificationPendingIntentCallback;
import com.selterel.garvotia.module.service.notification.INotificationService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.push.PushMessage;
import app.push4.PushManager;
import app.storage.StoragePaths;
import localserver.LocalServer;
import templatedb.TemplateDbManager;
import testsetup.AppSetup;

/**
 * Video info: a cloud video made in the background is listed in the album as
 * making (makeFlag 1, its compose task id). The server's "made" push (todo code 630008) reaches the
 * open album, which looks the file up (cfc/file/queryDetail), downloads the video and its cover,
 * and stores them with the video's resolution as the engine's video info reads it from the
 * downloaded file. The file is the repo's photo_enhancer.mp4 (160x160, 2 s, per ffprobe);
 * Robolectric decodes no video, so its retriever is told those facts for the download path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalAlbumVideoInfoTest {

    private final TemplateDbManager db = new TemplateDbManager();

    @After
    public void cleanUp() {
        for (TemplateEntity row : db.getAllTemplates()) {
            db.delete(row);
        }
        ShadowMediaMetadataRetriever.reset();
        ShadowBitmapFactory.setAllowInvalidImageData(true);
    }

    /** A file the local server keeps and serves at its address. */
    private static String keep(LocalServer server, File file, String key) {
        JsonObject object = new JsonObject();
        object.addProperty("url", server.url() + "oss/object/cfc-results/" + key);
        object.addProperty("path", file.getAbsolutePath());
        server.store("oss_objects", object);
        return object.get("url").getAsString();
    }

    @Test
    public void madePushDownloadsTheCloudVideoWithItsResolution() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        cleanUp();
        INotificationService notifications = ModuleServiceMgr.getService(INotificationService.class);
        notifications.init(app); // App's notification step: init, then the pending-intent callback
        notifications.setPendingIntentCallback(new NotificationPendingIntentCallback());
        // the app's process (Robolectric leaves its name unset; Android names it after the package)
        // runs in the foreground while the album is open
        app.getApplicationInfo().processName = app.getPackageName();

        // the server has made the video of a compose task: its file and cover are kept
        String id = "album" + System.nanoTime();
        File made = new File(app.getCacheDir(), id + "/made.mp4");
        made.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/raw/photo_enhancer.mp4"), made.toPath());
        File cover = new File(made.getParentFile(), "cover.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        JsonObject task = new JsonObject();
        task.addProperty("fileId", id + "-file");
        task.addProperty("businessId", id + "-biz");
        task.addProperty("taskId", id + "-task");
        task.addProperty("title", "Cloud Template");
        task.addProperty("fileUrl", keep(server, made, id + "/" + id + ".mp4"));
        task.addProperty("coverImageUrl", keep(server, cover, id + "/" + id + ".jpg"));
        task.addProperty("duration", "2000");
        task.addProperty("fileType", 0);
        task.addProperty("createTime", System.currentTimeMillis());
        task.addProperty("done", true);
        task.addProperty("deleted", false);
        server.store("cfc_tasks", task);

        // the video as the cloud compose left it when it went on in the background
        TemplateEntity making = new TemplateEntity();
        making.setTemplateId("0x0600000000000011");
        making.setTemplateTitle("Cloud Template");
        making.setTcid("1");
        making.setSubtype("100"); // a cloud template
        making.setMakeTime(System.currentTimeMillis());
        making.setTaskId(id + "-task");
        making.setBusinessId(id + "-biz");
        making.setMakeFlag(1);
        db.insert(making);

        // what a decoder reads from the file the album downloads (an mp4 is no image)
        File downloaded = new File(StoragePaths.getPictureDir(), id + ".mp4");
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        DataSource source = DataSource.toDataSource(downloaded.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "160");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_album_list);
        AppSetup.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10_000);

        // the server's push: the app is in the foreground, so it goes to the album, not the tray
        String extra = new JSONObject()
                .put("unique_messageid", "xy-8")
                .put("pushMsgID", "msg-8")
                .put("event", new JSONObject().put("a", 630008)
                        .put("b", new JSONObject().put("fileId", id + "-file").put("taskId", id + "-task").toString())
                        .toString())
                .toString();
        PushManager.getInstance().getDispatcher().onMessage(app,
                new PushMessage(0, 1, "Your video is ready", "Cloud Template", extra));
        // the album stores the download, then lists the video again from its database row
        PersonalAlbumAdapter adapter = (PersonalAlbumAdapter) list.getAdapter();
        AppSetup.idleUntil(() -> adapter.getVideoList().get(0).getMakeFlag() == 0, 20_000);

        TemplateEntity stored = db.getAllTemplates().get(0);
        assertEquals(0, stored.getMakeFlag());
        assertEquals(downloaded.getPath(), stored.getVideoPath());
        assertEquals(downloaded.getPath(), stored.getVideoNoWaterMarkPath());
        assertArrayEquals(Files.readAllBytes(made.toPath()), Files.readAllBytes(downloaded.toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(stored.getThumbPath())));
        assertEquals(160, stored.getWidth()); // not the 720x1080 the album falls back to
        assertEquals(160, stored.getHeight());
        assertEquals(0, shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().size());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
