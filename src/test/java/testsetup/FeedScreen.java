package testsetup;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.dordeno.vivashow.home.page.MainActivity;
import com.privatra.lite.video.editor.page.SplashActivity;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home page's template feed, opened and tapped as a user does. */
public final class FeedScreen {

    private FeedScreen() {
    }

    /**
     * Opens the home page (added to pages, for the test to close at its end) and returns its feed once
     * the templates show and the page has stayed resumed.
     */
    public static RecyclerView open(List<ActivityController<?>> pages) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pages.add(main);
        return feed(main.get());
    }

    /** The home page's feed once its templates show. */
    public static RecyclerView feed(Activity home) throws InterruptedException {
        RecyclerView[] feed = new RecyclerView[1];
        idleUntil(() -> {
            feed[0] = home.findViewById(com.dordeno.vivashow.home.R.id.rvTemplateList);
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() > 3;
        }, 60000); // slow on a loaded machine
        return feed[0];
    }

    /**
     * Starts the splash and follows it to the page it opens (home), as a returning user does; both are
     * added to pages, for the test to close at its end, and the splash is closed once home is up.
     */
    public static ActivityController<? extends Activity> homeFromSplash(List<ActivityController<?>> pages) throws Exception {
        return homeFromSplash(null, pages);
    }

    /** As {@link #homeFromSplash(List)}, the splash started by the given intent (a tapped notification's). */
    public static ActivityController<? extends Activity> homeFromSplash(Intent launch, List<ActivityController<?>> pages) throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        pages.add(splash);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 60000);
        assertNotNull(next[0]);
        Class<? extends Activity> home = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(home, next[0]).setup();
        pages.add(main);
        splash.pause().stop().destroy();
        return main;
    }

    /**
     * Taps the feed's template of the given code and returns the wheel it opens (added to pages); the
     * enter-template ad, when it shows first, is watched and closed.
     */
    public static ActivityController<TemplateWheelActivity> openWheel(Application app, RecyclerView feed, String ttid,
            List<ActivityController<?>> pages) throws InterruptedException {
        Intent[] next = new Intent[1];
        Taps.tapUntil(() -> tapTemplate(feed, ttid),
                () -> (next[0] = AppSetup.nextStarted(app, XYAdActivity.class, TemplateWheelActivity.class)) != null);
        if (XYAdActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            Taps.closeHouseAd(next[0]);
            idleUntil(() -> (next[0] = AppSetup.nextStarted(app, TemplateWheelActivity.class)) != null, 10000);
        }
        ActivityController<TemplateWheelActivity> wheel = Robolectric.buildActivity(TemplateWheelActivity.class, next[0]).setup();
        pages.add(wheel);
        return wheel;
    }

    /** Taps the first template the feed shows. */
    public static void tapTemplate(RecyclerView feed) {
        TemplateAdapter adapter = (TemplateAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            if (holder != null && !TemplateAdapter.Companion.isExtraItemType(adapter.getItemViewType(i))) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no template in the feed");
    }

    /** Scrolls the feed to its template of the given code and taps it. */
    public static void tapTemplate(RecyclerView feed, String ttid) {
        TemplateAdapter adapter = (TemplateAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!TemplateAdapter.Companion.isExtraItemType(adapter.getItemViewType(i)) && adapter.getTemplate(i) != null
                    && ttid.equals(adapter.getTemplate(i).getTtid())) {
                feed.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                feed.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no template " + ttid + " in the feed");
    }
}
