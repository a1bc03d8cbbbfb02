package com.selterel.garvotia.tool.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.moblie.component.xyfiledownloader.XYDownloadRequest;
import com.dordeno.moblie.component.xyfiledownloader.XYFileDownloader;
import com.dordeno.moblie.component.xyfiledownloader.data.XYFileDownloadInfo;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.google.gson.JsonObject;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.downloader.DownloadListener;
import appcontext.AppContextHolder;
import downloadconfig.DownloadConfig2;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Downloads: the download service (found through the registry) fetches a file the local
 * server keeps into the folder it is given, reporting progress and the saved path; a file the
 * server does not have is reported as failed and leaves no file behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceImplTest {

    /**
     * Records the service's callbacks. done is the only field await polls, and it is set by both
     * failure and completion. failure stays null unless onDownloadFailed ran, which is how a test
     * tells success from failure.
     */
    private static class Result implements IDownloadListener {
        final List<Long> progress = new ArrayList<>();
        String savedPath;
        Integer failure;
        boolean done;

        @Override
        public void onDownloadProgress(String path, long curSize) {
            // Sizes are kept in arrival order. The first test expects the last one to be 100, so
            // the service reports a percentage here rather than a byte count.
            progress.add(curSize);
        }

        /**
         * Pause does not set done, so a paused download makes await run out its rounds and fail.
         */
        @Override
        public void onDownloadPause() {
        }

        @Override
        public void onDownloadFailed(String path, int status, String originPath) {
            // Boxed Integer, so a status of 0 can be told apart from no failure at all.
            failure = status;
            done = true;
        }

        @Override
        public void onDownloadComplete(String path, String successTips, String cancelTips, long curSize) {
            // The saved path is read from the fourth argument, named cancelTips. The first test
            // checks that it equals the written file's path.
            savedPath = cancelTips;
            done = true;
        }
    }

    /**
     * Runs up to 400 rounds, each idling the main looper and then sleeping 25 ms, about ten
     * seconds plus idle time. This lets callbacks that the download thread posts to the main
     * thread get delivered. The assert fails the test if neither callback ever arrived.
     */
    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 400 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("download did not finish", result.done);
    }

    @Test
    public void downloadsAFileOfTheServerIntoTheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context and the HTTP core are set up before the server and the service are used.
        // The second test repeats the same three steps.
        AppContextHolder.init(app);
        AppSetup.initHttpCore(app);
        LocalServer server = LocalServer.start();

        // 200,000 bytes of a repeating non-constant pattern, so a truncated, shifted or reordered
        // copy fails assertArrayEquals. For example, i = 9 gives 279, which is stored as the byte
        // 23.
        byte[] content = new byte[200_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        File kept = File.createTempFile("kept", ".mp4");
        Files.write(kept.toPath(), content);
        // The url never points at a real object store. The stored record, with the url and path
        // properties, is what lets the local server answer it with the kept file.
        String url = server.url() + "oss/object/app-upload-0/clips/clip.mp4";
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        object.addProperty("path", kept.getAbsolutePath());
        server.store("oss_objects", object);

        IDownloadService service = ModuleServiceMgr.getService(IDownloadService.class);
        File dir = new File(app.getFilesDir(), "downloads");
        dir.mkdirs();
        Result ok = new Result();
        // The folder is passed with a trailing separator and the name separately. The expected
        // result is dir plus "clip.mp4", as checked below.
        service.downloadFile(url, "clip.mp4", dir.getPath() + File.separator, ok);
        await(ok);
        assertNull(ok.failure);
        File saved = new File(dir, "clip.mp4");
        assertEquals(saved.getPath(), ok.savedPath);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        assertFalse(ok.progress.isEmpty());
        // The progress report must end at 100, not merely be non-empty.
        assertEquals(100L, (long) ok.progress.get(ok.progress.size() - 1));

        Result missing = new Result();
        // none.mp4 was never stored, so the server has no object for it. The service must report
        // status 0 and must not leave a partial file under that name.
        service.downloadFile(server.url() + "oss/object/app-upload-0/clips/none.mp4", "none.mp4",
                dir.getPath() + File.separator, missing);
        await(missing);
        assertEquals(0, (int) missing.failure);
        assertFalse(new File(dir, "none.mp4").exists());
    }

    /**
     * A download with the service's progress dialog fails while its screen is in the
     * background (state saved); the failure reaches the caller instead of crashing the app.
     */
    @Test
    public void failureWithTheDialogOnABackgroundScreenIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppSetup.initHttpCore(app);
        LocalServer server = LocalServer.start();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so that views inflated during onCreate resolve its
        // attributes.
        screen.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        // The activity goes through create, resume, pause, saveInstanceState and stop. Its
        // FragmentManager then counts state as saved, and a plain fragment commit made for the
        // dialog would throw at this point.
        screen.setup().pause().saveInstanceState(new Bundle()).stop();

        IDownloadService.DownloadFileParams params = new IDownloadService.DownloadFileParams();
        params.activity = screen.get();
        params.url = server.url() + "oss/object/app-upload-0/clips/none.mp4";
        params.savePath = new File(app.getFilesDir(), "downloads").getPath();
        // This flag brings the service's own dialog, and with it the saved-state screen, into the
        // download path. The two strings are texts for that dialog.
        params.isUseDefaultDialog = true;
        params.cancelStr = "Downloading";
        params.successStr = "Downloaded";
        Result missing = new Result();
        params.iDownloadListener = missing;
        ModuleServiceMgr.getService(IDownloadService.class).downloadFile(params);
        await(missing);
        // Only the failure status is checked. The test passing also shows that nothing on the
        // stopped screen threw before the callback.
        assertEquals(0, (int) missing.failure);
    }

    /** A listener that records the name of each event it gets, an error with the info's status. */
    private static DownloadListener recorder(List<String> events) {
        return new DownloadListener() {
            @Override public void onWaiting(XYFileDownloadInfo info) { events.add("waiting"); }
            @Override public void onStart(XYFileDownloadInfo info) { events.add("start"); }
            @Override public void onPause(XYFileDownloadInfo info) { events.add("pause"); }
            @Override public void onProgress(XYFileDownloadInfo info, long current, long total) { }
            @Override public void onFinish(XYFileDownloadInfo info) { events.add("finish"); }
            // Each error entry carries the info's status name, so the tests match either the
            // "error" prefix or the exact "error FAILED".
            @Override public void onError(XYFileDownloadInfo info, int errorCode, String errorMsg) { events.add("error " + info.getStatus()); }
            @Override public void onCancel(XYFileDownloadInfo info) { events.add("cancel"); }
            @Override public void onStateChanged(XYFileDownloadInfo info, boolean findOldTask) { }
        };
    }

    /** A download cancelled on the downloader reaches its listeners as cancelled, not as started. */
    @Test
    public void cancelledDownloadIsReportedAsCancelled() {
        // A fresh downloader with its own DownloadConfig2, independent of the service used above.
        XYFileDownloader downloader = new XYFileDownloader(RuntimeEnvironment.getApplication(), new DownloadConfig2());
        List<String> events = new ArrayList<>();
        downloader.addListener(recorder(events));
        int id = downloader.enqueueDownload(new XYDownloadRequest("http://127.0.0.1:9/clip.mp4"), false);
        // The cancel happens before the main looper is idled. Anything posted for this id is
        // therefore delivered only by the next line, after the cancel, and the test then expects
        // "cancel" and no "start".
        downloader.cancelDownload(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("cancel"));
        assertFalse(events.contains("start"));
    }

    /** A failed download is reported with status FAILED; a deleted one reaches listeners as cancelled, not paused. */
    @Test
    public void failedDownloadIsFailedAndDeletedOneIsCancelled() throws Exception {
        XYFileDownloader downloader = new XYFileDownloader(RuntimeEnvironment.getApplication(), new DownloadConfig2());
        List<String> events = new ArrayList<>();
        downloader.addListener(recorder(events));
        int id = downloader.enqueueDownload(new XYDownloadRequest("http://127.0.0.1:9/failed.mp4"), false);
        // Same polling as await, but it stops at the first event whose name starts with "error".
        for (int i = 0; i < 400 && events.stream().noneMatch(e -> e.startsWith("error")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The recorded events serve as the failure message, so a wrong status or sequence shows in
        // the test output.
        assertTrue(events.toString(), events.contains("error FAILED"));
        // The task is deleted after it has already failed. Its listeners must then hear cancel,
        // not pause.
        downloader.deleteDownload(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("cancel"));
        assertFalse(events.contains("pause"));
    }

    /** A download through the fetch downloader that completes reaches the caller as complete, with its saved path. */
    @Test
    public void completedFetchDownloadIsReportedAsComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LocalServer server = LocalServer.start();
        File kept = File.createTempFile("kept", ".mp4");
        // 1000 zero bytes. Only the reported path is checked here, not the content.
        Files.write(kept.toPath(), new byte[1000]);
        String url = server.url() + "oss/object/app-upload-0/clips/fetched.mp4";
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        object.addProperty("path", kept.getAbsolutePath());
        server.store("oss_objects", object);
        File dir = new File(app.getFilesDir(), "fetched");
        dir.mkdirs();
        Result ok = new Result();
        ModuleServiceMgr.getService(IDownloadService.class)
                .downloadFileByFetch(url, "clip.mp4", dir.getPath() + File.separator, ok);
        await(ok);
        assertNull(ok.failure);
        assertEquals(new File(dir, "clip.mp4").getPath(), ok.savedPath);
    }
}
