/*
 * The download tests do one of two things first: store a temporary file on the local server, or
 * point at files it already serves. They then call the music service's downloadMusic and poll the
 * main looper until the listener reports. Finally they read the track back by type and id. The
 * last test uses TemplateCardCache directly: it adds cards under two template keys, deletes one
 * key's cards and checks the other card survives.
 */
package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TemplateCard;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener;

import java.io.File;
import java.util.Arrays;

import appcontext.AppContextHolder;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main greenDAO database opens on first use: the music service records a downloaded public track
 * in it, and finds it there by its id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDatabaseTest {

    @Test
    public void downloadedTrackIsRecordedAndFoundById() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // initForLocalServer returns the started server, whose url() prefixes the object path
        // below.
        LocalServer server = AppSetup.initForLocalServer(app);
        String url = server.url() + "oss/object/app-upload-0/music/song.mp3";
        JsonObject kept = new JsonObject();
        kept.addProperty("url", url);
        kept.addProperty("path", File.createTempFile("song", ".mp3").getAbsolutePath());
        // Pairs the url with a fresh, empty temp file's path in the server's oss_objects store, so
        // the download has a file to fetch.
        server.store("oss_objects", kept);
        // No audioType is given here, while the lookup below asks under type 2.
        AudioInfo audio = new Gson().fromJson("{\"audioId\":42,\"name\":\"A\",\"audioUrl\":\"" + url + "\"}", AudioInfo.class);

        IMusicSelectService2 service = ModuleServiceMgr.getService(IMusicSelectService2.class);
        // careLyric is false, so no lyric file is involved in this download.
        assertEquals("ok", download(service, audio, false));

        // Type 2 and id 42 find the record the download made. Its path ends in music/42.mp3, named
        // by the audio id and not by song.mp3 from the url.
        MediaItem item = service.getMediaItemById(null, 2, 42L);
        assertEquals("A", item.title);
        assertTrue(item.path, item.path.endsWith("music" + File.separator + "42.mp3"));
    }

    /** A user's own track (type 1) with lyrics is recorded and reported once its lyric file is in. */
    @Test
    public void downloadedUserTrackWithLyricsIsReported() throws Exception {
        LocalServer server = AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        // The audio is the server's 1004.mp3 while the lyrics come from 1003.lrc; audioType 1 is
        // also the type the lookup uses below.
        AudioInfo audio = new Gson().fromJson("{\"audioId\":43,\"audioType\":1,\"name\":\"Voice\",\"audioUrl\":\""
                + server.url() + "files/music/1004.mp3\",\"lrc\":\"" + server.url() + "files/music/1003.lrc\"}", AudioInfo.class);

        IMusicSelectService2 service = ModuleServiceMgr.getService(IMusicSelectService2.class);
        // careLyric is true here, so success is expected only once the lyric file is in as well.
        assertEquals("ok", download(service, audio, true));
        assertEquals("Voice", service.getMediaItemById(null, 1, 43L).title);
    }

    /** What downloadMusic reports: "ok", the failure message, or null if nothing came within 10 s. */
    private static String download(IMusicSelectService2 service, AudioInfo audio, boolean careLyric) throws InterruptedException {
        // A one-element array lets the anonymous listener set a value that this method reads after
        // the loop.
        String[] result = {null};
        service.downloadMusic(audio, careLyric, new MusicDownloadListener() {
            @Override
            public void onFailed(String msg) {
                result[0] = msg;
            }

            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onPercent(long percent) {
            }
        });
        // 400 rounds of idling the main looper and sleeping 25 ms give the callback about 10 s.
        // Callbacks posted to the Robolectric main looper run only when it is idled.
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Null here means no callback came in time; the caller's assertEquals then fails showing
        // null.
        return result[0];
    }

    @Test
    public void deletingOneTemplatesCardsKeepsTheOthers() {
        // The cache needs only the held application context, not the local server.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        TemplateCardCache cache = new TemplateCardCache();
        // c1 belongs to template key t1 and c2 to t2, as the final assertion on c2's key shows.
        cache.addCards(Arrays.asList(new TemplateCard(1L, "c1", "t1", 0, 1), new TemplateCard(2L, "c2", "t2", 0, 1)));

        // Only c1 is under t1, so only c1 should go.
        cache.deleteAllCards("t1");

        assertNull(cache.getCard("c1"));
        assertEquals("t2", cache.getCard("c2").getTemplateKey());
    }
}
