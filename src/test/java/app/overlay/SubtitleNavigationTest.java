package app.overlay;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.engine2.EngineState;

/**
 * The editor's subtitle controller keeps its subtitles in start-time order, so "next" from the
 * start of the video goes to the subtitle that starts first, also when two subtitles overlap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleNavigationTest {

    @Test
    public void nextFromStartGoesToTheEarliestOfTwoOverlappingSubtitles() {
        EngineState player = new EngineState();
        player.setProgress(0);
        StickerSubtitleController controller = new StickerSubtitleController(player);
        SubtitleFObject first = new SubtitleFObject(controller.objectHost, 0);
        first.setStartTime(1000);
        first.setEndTime(3000);
        SubtitleFObject second = new SubtitleFObject(controller.objectHost, 1);
        second.setStartTime(2000);
        second.setEndTime(4000);

        controller.getObjectListener().addObject(first);
        controller.getObjectListener().addObject(second);

        assertSame(first, controller.getTouchHandler().getNext());
    }
}
