package app.dorrezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The OPPO notch provider answers a request for notch rects even on a phone whose notch property
 * is unset: with null, as for a property it cannot read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OppoNotchProviderTest {

    @Test
    public void unsetNotchPropertyIsAnsweredWithNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<Rect>> answers = new ArrayList<>();

        new OppoNotchProvider().requestNotchRects(activity, answers::add);

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
