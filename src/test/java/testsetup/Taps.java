package testsetup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

    /**
     * Opens the house ad's screen that shown starts, waits until it offers its close (✕, once its reward or
     * close time has run) and taps it, as the user does; the screen then goes.
     */
    public static void closeHouseAd(Intent shown) throws InterruptedException {
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, shown).setup();
        TextView[] close = new TextView[1];
        AppSetup.idleUntil(() -> (close[0] = findText((ViewGroup) ad.get().getWindow().getDecorView(), "\u2715")) != null, 20000);
        assertNotNull(close[0]);
        close[0].performClick();
        ad.pause().stop().destroy();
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

    /** A finger's tap on the middle of view, sent from the window as the screen sends it. */
    public static void touch(View view) {
        touch(view, 0, 0);
    }

    /** A finger's tap dx and dy from the middle of view, sent from the window as the screen sends it. */
    public static void touch(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f + dx, y = at[1] + view.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
