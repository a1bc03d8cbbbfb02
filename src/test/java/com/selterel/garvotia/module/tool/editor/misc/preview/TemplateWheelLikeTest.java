package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.template.storage.TemplateLikeEntity;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.IntHolder;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * A like tapped on a wheel page is stored in the liked-templates table (Room TemplateDatabase,
 * TemplateLike) and the page shows "Liked" with the add-to-favourites tip; the wheel opened again
 * shows the stored like, and a second tap removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelLikeTest {

    private static final String TTID = "0x0900000000000077";

    private final List<ActivityController<?>> pages = new ArrayList<>();

    /** What the global bus carries to the liked list (FragmentTemplateList) and to home's tabs, as they subscribe. */
    public static class LikedListSubscriber {
        final List<String> received = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLike(NotifyLikeTemplates event) {
            received.add(event.getType() + " " + event.getVidTemplate().getTtid());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTab(IntHolder event) {
            received.add("tab " + event.getValue());
        }
    }

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        if (!pages.isEmpty()) {
            AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
        }
    }

    /** Room refuses the main thread, which is the test's. */
    private static TemplateLikeEntity stored() throws InterruptedException {
        AtomicReference<TemplateLikeEntity> row = new AtomicReference<>();
        Thread query = new Thread(() -> row.set(TemplateDatabase.Companion.getInstance().getTemplateDao().query(TTID)));
        query.start();
        query.join();
        return row.get();
    }

    private static ActivityController<TemplateWheelActivity> openWheel(VidTemplate template) {
        List<VidTemplate> feed = new ArrayList<>();
        feed.add(template);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class)
                .startTemplateWheel(home, feed, 0, "", "", "template_list", false, null, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TemplateWheelActivity.class, started).setup();
    }

    /** The page's like label once the database answer reached it. */
    private static View page(TemplateWheelActivity wheel, String label) throws InterruptedException {
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        View page = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(0);
            page = holder == null ? null : holder.itemView;
            if (page != null && label.equals(((TextView) page.findViewById(R.id.tv_like)).getText().toString())) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(page);
        return page;
    }

    @Test
    public void likeIsStoredShownAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        VidTemplate template = new VidTemplate();
        template.setTtid(TTID);
        template.setTitle("liked template");
        template.setPreviewurl("http://127.0.0.1:1/liked.mp4");
        assertNull(stored());

        ActivityController<TemplateWheelActivity> controller = openWheel(template);
        TemplateWheelActivity wheel = controller.get();
        View page = page(wheel, "Like");
        View like = page.findViewById(R.id.cl_like);
        TextView label = page.findViewById(R.id.tv_like);
        Taps.tapUntil(like::performClick, () -> "Liked".equals(label.getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.iv_like).getVisibility());
        assertEquals(View.VISIBLE, wheel.getBinding().clAddFavoritesView.getVisibility());
        TemplateLikeEntity row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(20);
            row = stored();
        }
        assertNotNull(row);
        controller.pause().stop().destroy();

        // the stored like is shown when the wheel opens again; a second tap removes it
        controller = openWheel(template);
        wheel = controller.get();
        page = page(wheel, "Liked");
        View unlike = page.findViewById(R.id.cl_like);
        TextView shown = page.findViewById(R.id.tv_like);
        assertEquals("Liked", shown.getText().toString());
        Taps.tapUntil(unlike::performClick, () -> "Like".equals(shown.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_like).getVisibility());
        for (int i = 0; i < 100 && row != null; i++) {
            Thread.sleep(20);
            row = stored();
        }
        assertNull(row);
        controller.pause().stop().destroy();
    }

    /**
     * From home, the wheel's like and unlike reach the liked list on the global bus (0 adds, 1 removes); the
     * tip's "Go to likes" brings home with is_go_to_like, which home turns into its liked tab (IntHolder 0).
     */
    @Test
    public void likeAndUnlikeReachTheLikedListAndGoToLikesBringsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.returningUser(app);
        LikedListSubscriber likedList = new LikedListSubscriber();
        EventBusModules.getGlobalBus().register(likedList);
        try {
            ActivityController<? extends Activity> home = FeedScreen.homeFromSplash(pages);
            RecyclerView feed = FeedScreen.feed(home.get());
            TemplateWheelActivity wheel = FeedScreen.openWheel(app, feed, "0x0500000000100007", pages).get();
            View like = WheelScreen.currentPage(wheel).findViewById(R.id.cl_like);
            Taps.tapUntil(() -> Taps.touch(like), () -> !likedList.received.isEmpty());
            Taps.tapUntil(() -> Taps.touch(like), () -> likedList.received.size() > 1);
            assertEquals(List.of("0 0x0500000000100007", "1 0x0500000000100007"), likedList.received);

            Taps.tapUntil(() -> Taps.touch(like), () -> likedList.received.size() > 2);
            assertEquals(View.VISIBLE, wheel.getBinding().clAddFavoritesView.getVisibility());
            Taps.touch(wheel.getBinding().tvGo2Like);
            assertFalse(wheel.getBinding().clAddFavoritesView.isShown());
            Intent go = AppSetup.nextStarted(app, MainActivity.class);
            assertNotNull(go);
            home.newIntent(go);
            assertEquals(List.of("0 0x0500000000100007", "1 0x0500000000100007", "0 0x0500000000100007", "tab 0"),
                    likedList.received);
        } finally {
            EventBusModules.getGlobalBus().unregister(likedList);
        }
    }
}
