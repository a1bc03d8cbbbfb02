package app.startup;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dordeno.vivashow.task.TaskPoolHelper;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.crash.PathConfig;
import app.framework.FrameworkInit;
import appcontext.AppContextHolder;

/**
 * At the start, the framework init has the camera module's recorder pick the
 * audio sample rate the capture records with; with none saved on the device it is 16 kHz.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSampleRateStartTest {

    @Test
    public void startPicksTheRecorderSampleRate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PathConfig.audioSampleRate = 44100; // PathConfig's value before the start

        new FrameworkInit(app).init();

        long end = System.currentTimeMillis() + 20000;
        while (PathConfig.audioSampleRate == 44100 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(16000, PathConfig.audioSampleRate);
        // the rest of the start's task (media environment, workspace) ends before the next test
        ThreadPoolExecutor pool = TaskPoolHelper.getExecutor();
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
