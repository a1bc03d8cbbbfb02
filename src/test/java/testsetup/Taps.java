package testsetup;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Taps through the app's click throttle (app.config3.ClickUtils), which drops a tap closer than its
 * interval to the last one taken. The throttle's last tap outlives a test while the test clock
 * starts again at every test, so a tap may be dropped: the tap is then repeated after a pause, as a
 * user would, until it has taken effect.
 */
public final class Taps {

    private Taps() {
    }

    public static void tapUntil(Runnable tap, BooleanSupplier tookEffect) throws InterruptedException {
        for (int attempt = 0; attempt < 30; attempt++) {
            tap.run();
            for (int i = 0; i < 25; i++) {
                ShadowLooper.idleMainLooper();
                if (tookEffect.getAsBoolean()) {
                    return;
                }
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        fail("the tap never took effect");
    }

    /** The shown text view with text under root, or null. */
    public static TextView findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())
                    && child.getVisibility() == View.VISIBLE) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
