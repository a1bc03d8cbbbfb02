package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;

/**
 * The REST layer (BaseApi's service cache and request executor on OkHttp and Retrofit):
 * a template's music asked for through the registered music service reaches the local server and
 * comes back parsed; an error answer (an id the server does not know) reaches the caller's onError
 * with the server's code and message, and onFinish follows either way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestCallErrorPathTest {

    @Test
    public void answerIsParsedAndErrorReachesOnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        IMusicSelectService2 music = ModuleServiceMgr.getService(IMusicSelectService2.class);

        Outcome found = new Outcome();
        music.getTemplateAudioInfoById(2, 1003L, found);
        found.await();
        assertNull(found.error);
        assertEquals("Slow River", found.data.getName());
        assertEquals("Ada Moreno", found.data.getAuthor());
        assertTrue(found.data.getAudioUrl(), found.data.getAudioUrl().endsWith("/files/music/1003.mp3"));

        Outcome missing = new Outcome();
        music.getTemplateAudioInfoById(2, 9999L, missing);
        missing.await();
        assertNull(missing.data);
        assertEquals("404 audio not found", missing.error);
    }

    private static class Outcome extends RetrofitCallback<AudioInfo> {
        AudioInfo data;
        String error;
        final List<String> finished = new ArrayList<>();

        @Override
        public void onSuccess(AudioInfo data) {
            this.data = data;
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
        }

        @Override
        public void onException(Throwable e) {
            error = String.valueOf(e);
        }

        @Override
        public void onFinish() {
            finished.add("finish");
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 400 && finished.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, finished.size());
        }
    }
}
