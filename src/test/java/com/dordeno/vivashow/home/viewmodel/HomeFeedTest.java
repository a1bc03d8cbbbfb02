package com.dordeno.vivashow.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.eventbus.PlaceholderEvent;
import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.dordeno.vivashow.home.page.FragmentTemplateList;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.template.TemplatePackageList;
import com.google.gson.JsonElement;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelPresenterImpl;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import app.AppConstants;
import feed.model.TemplateModel2;
import app.json.RemoteConfigManager;
import app.template.storage.TemplateLikeEntity;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;
import testsetup.WheelScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home feed: HomeTabTemplateViewModel loads the template groups (home tabs) of the local server,
 * with the "Liked" tab in front once a template is liked; the feed asks for one page of a group at a
 * time as the user scrolls, and the server's templates of that group arrive page by page until the
 * group ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFeedTest {

    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
    }

    /**
     * A user scrolls the "For You" feed (group 1001, 12 templates on the local server; pages
     * of 5 here) to its end: it asks for page after page, each request reporting the templates shown since
     * the last one, and the feed ends up showing each of the group's templates once.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone's screen: the feed's last row fits (the list loads more once an end item shows whole)
    public void feedScrolledToItsEndShowsEachTemplateOnce() throws Exception {
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(RuntimeEnvironment.getApplication());
        Map<String, Object> overrides = new HashMap<>(RemoteConfigManager.getInstance().getOverrides());
        Map<String, Object> pageOfFive = new HashMap<>(overrides);
        pageOfFive.put(AppConstants.RemoteConfigKeys.homePageCountV122, "{\"realTimePageCount\":5}");
        RemoteConfigManager.getInstance().setOverrides(pageOfFive);
        List<ActivityController<?>> pages = new ArrayList<>();
        try {
            RecyclerView feed = FeedScreen.open(pages);
            TemplateAdapter adapter = (TemplateAdapter) feed.getAdapter();
            // page after page, until a scroll to the end brings nothing more
            for (int i = 0, before = -1; i < 10 && adapter.getItemCount() != before; i++) {
                before = adapter.getItemCount();
                feed.smoothScrollToPosition(adapter.getItemCount() - 1);
                idleUntil(() -> feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000);
                idleUntil(() -> false, 1000); // the next page arrives
            }

            List<String> shown = templates(adapter);
            List<String> group = new ArrayList<>();
            for (JsonElement each : server.dataArray("template_groups.json")) {
                if ("1001".equals(each.getAsJsonObject().get("groupCode").getAsString())) {
                    each.getAsJsonObject().getAsJsonArray("templates").forEach(code -> group.add(code.getAsString().toLowerCase(Locale.ROOT)));
                }
            }
            assertEquals(12, group.size());
            assertEquals(group, shown);
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
            RemoteConfigManager.getInstance().setOverrides(overrides);
        }
    }

    /** The For You tab's first page is handed on to the template wheel as well, as the feed shows it. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void forYouFirstPageReachesTheWheel() throws Exception {
        AppSetup.startAppWithPrivacyAgreed(RuntimeEnvironment.getApplication());
        TemplateWheelPresenterImpl.setTemplateList(null);
        List<ActivityController<?>> pages = new ArrayList<>();
        try {
            RecyclerView feed = FeedScreen.open(pages);
            List<String> wheel = new ArrayList<>();
            if (TemplateWheelPresenterImpl.getWheelTemplates() != null) {
                TemplateWheelPresenterImpl.getWheelTemplates().forEach(template -> wheel.add(code(template)));
            }
            assertEquals(templates((TemplateAdapter) feed.getAdapter()), wheel);
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A topic chip under "For You" (a second-level tab of group 1001) turns the group's
     * page to the chip's list, which shows the group's templates tagged the chip's tag (the server answers
     * the list request's subTabTag): "Love" shows the group's two love templates.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void topicChipShowsItsTabsTemplates() throws Exception {
        AppSetup.startAppWithPrivacyAgreed(RuntimeEnvironment.getApplication());
        List<ActivityController<?>> pages = new ArrayList<>();
        try {
            FeedScreen.open(pages);
            Activity main = (Activity) pages.get(0).get();
            View chip = (View) Taps.findText(main.findViewById(R.id.rvChildTag), "Love").getParent();
            chip.findViewById(R.id.ll_template_tag_container).performClick();
            ViewPager2 tabs = main.findViewById(R.id.viewPagerTemplateWrap);
            List<String> shown = templates((TemplateAdapter) list(tabs, codes -> !codes.isEmpty()).getAdapter());
            assertEquals(List.of("0x0500000000100002", "0x0500000000100007"), shown);
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A deeplink's wheel list (the PlaceholderEvent on the global bus) reaching a home tab page that is
     * created, so registered on the bus, but has no view nor model yet leaves the page be. Called
     * directly: the bus itself would only log what its subscriber throws.
     */
    @Test
    public void deeplinkWheelListBeforeThePageHasItsViewLeavesItBe() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentTemplateList page = new FragmentTemplateList();
        host.get().getSupportFragmentManager().beginTransaction().add(page, null)
                .setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow();
        TemplateWheelPresenterImpl.setTemplateList(new ArrayList<>(List.of(new VidTemplate())));
        try {
            page.loadDeeplinkTemplateData(new PlaceholderEvent());
        } finally {
            TemplateWheelPresenterImpl.setTemplateList(null);
            host.pause().stop().destroy();
        }
    }

    /**
     * A tab with no templates ("New", group 1004 on the local server), touched in the
     * home tab row, shows the list's empty status ("Nothing here yet") alone, not the liked list's
     * "No favorites yet" with its button.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void emptyTabShowsOnlyItsEmptyStatus() throws Exception {
        AppSetup.startAppWithPrivacyAgreed(RuntimeEnvironment.getApplication());
        List<ActivityController<?>> pages = new ArrayList<>();
        try {
            FeedScreen.open(pages);
            Activity main = (Activity) pages.get(0).get();
            Taps.touch(Taps.findText(main.findViewById(R.id.rvTemplateTag), "New"));
            ViewPager2 tabs = main.findViewById(R.id.viewPagerTemplate);
            View page = page(tabs);
            idleUntil(() -> page.findViewById(R.id.tv_load_empty_tips).isShown(), 15000);
            assertEquals(3, tabs.getCurrentItem());
            assertTrue("the empty status shows", page.findViewById(R.id.tv_load_empty_tips).isShown());
            assertFalse("No favorites yet shows too", page.findViewById(R.id.clFavoritesEmpty).isShown());
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * On a fresh install (no like yet) a For You template liked on the wheel, then "Go to
     * likes", brings home with "⭐Liked" first in the tab row and selected, showing it, For You next to it;
     * a second like joins it on top (still one Liked tab). Each unliked on the wheel opened from the liked
     * list is gone from it on return; the last one leaves "No favorites yet", whose "Go to templates"
     * turns to For You.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void likesFromTheWheelReachTheLikedTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startAppWithPrivacyAgreed(app);
        List<ActivityController<?>> pages = new ArrayList<>();
        List<VidTemplate> liked = new ArrayList<>();
        try {
            RecyclerView feed = FeedScreen.open(pages);
            @SuppressWarnings("unchecked")
            ActivityController<MainActivity> main = (ActivityController<MainActivity>) pages.get(0);
            ViewPager2 tabs = main.get().findViewById(R.id.viewPagerTemplate);
            RecyclerView tabRow = main.get().findViewById(R.id.rvTemplateTag);
            List<VidTemplate> forYou = new ArrayList<>();
            for (TemplateModel2 item : ((TemplateAdapter) feed.getAdapter()).getItems()) {
                if (!TemplateAdapter.Companion.isExtraItemType(item.getViewType())) forYou.add(item.getTemplate());
            }

            liked.add(forYou.get(0));
            toggleLike(app, main, feed, liked.get(0), "Like", "Liked", pages);
            goToLikes(app, main, pages);
            assertEquals("⭐Liked", ((TextView) ((ViewGroup) tabRow.getChildAt(0)).findViewById(R.id.tv_template_type_text)).getText().toString());
            assertEquals(R.id.tv_template_type_text_bold, Taps.findText(tabRow, "⭐Liked").getId());
            assertEquals(0, tabs.getCurrentItem());
            assertEquals(List.of(code(liked.get(0))), likedList(tabs, 1));
            assertEquals("For You", ((TextView) ((ViewGroup) tabRow.getChildAt(1)).findViewById(R.id.tv_template_type_text)).getText().toString());

            Taps.touch(Taps.findText(tabRow, "For You"));
            idleUntil(() -> tabs.getCurrentItem() == 1, 5000);
            liked.add(forYou.get(1));
            toggleLike(app, main, list(tabs, codes -> codes.contains(code(liked.get(1)))), liked.get(1), "Like", "Liked", pages);
            goToLikes(app, main, pages);
            assertEquals(0, tabs.getCurrentItem());
            assertEquals(List.of(code(liked.get(1)), code(liked.get(0))), likedList(tabs, 2));
            assertEquals(5, tabRow.getAdapter().getItemCount());

            for (VidTemplate each : List.copyOf(liked)) {
                toggleLike(app, main, list(tabs, codes -> codes.contains(code(each))), each, "Liked", "Like", pages);
                liked.remove(each);
                back(app, main, pages);
                if (!liked.isEmpty()) assertEquals(List.of(code(liked.get(0))), likedList(tabs, 1));
            }
            View empty = page(tabs).findViewById(R.id.clFavoritesEmpty);
            idleUntil(empty::isShown, 5000);
            assertTrue("No favorites yet shows", empty.isShown());
            Taps.touch(page(tabs).findViewById(R.id.btnGoToTemplates));
            idleUntil(() -> tabs.getCurrentItem() == 1, 5000);
            assertEquals(1, tabs.getCurrentItem());
            assertEquals(R.id.tv_template_type_text_bold, Taps.findText(tabRow, "For You").getId());
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The database outlives the test in this process: leave no like behind.
            for (VidTemplate each : liked) {
                Thread unlike = new Thread(() -> TemplateDatabase.Companion.getInstance().getTemplateDao().delete(
                        new TemplateLikeEntity(each.getTtid(), each, 0L, 0L)));
                unlike.start();
                unlike.join();
            }
        }
    }

    /** Opens the wheel on template from feed (home goes to the back) and touches its like until the label turns. */
    private static void toggleLike(Application app, ActivityController<MainActivity> main, RecyclerView feed, VidTemplate template,
            String from, String to, List<ActivityController<?>> pages) throws InterruptedException {
        ActivityController<TemplateWheelActivity> wheel = FeedScreen.openWheel(app, feed, template.getTtid(), pages);
        main.pause().stop();
        TextView label = WheelScreen.currentPage(wheel.get()).findViewById(com.selterel.garvotia.module.tool.editor.R.id.tv_like);
        idleUntil(() -> from.equals(label.getText().toString()), 5000);
        Taps.tapUntil(() -> Taps.touch(WheelScreen.currentPage(wheel.get()).findViewById(com.selterel.garvotia.module.tool.editor.R.id.cl_like)),
                () -> to.equals(label.getText().toString()));
    }

    /** A touch on "Go to likes" in the wheel's tip: home (singleTask) comes back with the intent the wheel starts. */
    private static void goToLikes(Application app, ActivityController<MainActivity> main, List<ActivityController<?>> pages) {
        @SuppressWarnings("unchecked")
        ActivityController<TemplateWheelActivity> wheel = (ActivityController<TemplateWheelActivity>) pages.remove(pages.size() - 1);
        Taps.touch(wheel.get().getBinding().tvGo2Like);
        Intent started = AppSetup.nextStarted(app, MainActivity.class);
        wheel.pause();
        main.restart();
        main.newIntent(started);
        main.resume();
        wheel.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on the wheel's back (its back ad, when one is due, shows first and is closed): home comes back. */
    private static void back(Application app, ActivityController<MainActivity> main, List<ActivityController<?>> pages)
            throws InterruptedException {
        @SuppressWarnings("unchecked")
        ActivityController<TemplateWheelActivity> wheel = (ActivityController<TemplateWheelActivity>) pages.remove(pages.size() - 1);
        Taps.touch(wheel.get().getBinding().ivBack);
        Intent ad = AppSetup.nextStarted(app, XYAdActivity.class);
        if (ad != null) Taps.closeHouseAd(ad);
        idleUntil(wheel.get()::isFinishing, 5000);
        assertTrue(wheel.get().isFinishing());
        wheel.pause();
        main.restart().resume();
        wheel.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home tab's page the pager shows, once it is there. */
    private static View page(ViewPager2 tabs) throws InterruptedException {
        idleUntil(() -> shown(tabs) != null, 15000);
        return shown(tabs);
    }

    private static View shown(ViewPager2 tabs) {
        RecyclerView.ViewHolder page = ((RecyclerView) tabs.getChildAt(0)).findViewHolderForAdapterPosition(tabs.getCurrentItem());
        return page == null ? null : page.itemView.findViewById(R.id.rvTemplateList) == null ? null : page.itemView;
    }

    /** The shown home tab's list once its templates are as wanted (or after 15 s). */
    private static RecyclerView list(ViewPager2 tabs, Predicate<List<String>> wanted) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> {
            View page = shown(tabs);
            list[0] = page == null ? null : page.findViewById(R.id.rvTemplateList);
            return list[0] != null && list[0].getAdapter() != null && wanted.test(templates((TemplateAdapter) list[0].getAdapter()));
        }, 15000);
        return list[0];
    }

    /** The templates of the shown home tab's list once it holds count. */
    private static List<String> likedList(ViewPager2 tabs, int count) throws InterruptedException {
        return templates((TemplateAdapter) list(tabs, codes -> codes.size() == count).getAdapter());
    }

    private static String code(VidTemplate template) {
        return template.getTtid().toLowerCase(Locale.ROOT);
    }

    /** The codes of the templates a feed shows, in lower case. */
    private static List<String> templates(TemplateAdapter adapter) {
        List<String> shown = new ArrayList<>();
        for (TemplateModel2 item : adapter.getItems()) {
            if (!TemplateAdapter.Companion.isExtraItemType(item.getViewType())) shown.add(item.getTemplate().getTtid().toLowerCase(Locale.ROOT));
        }
        return shown;
    }

    @Test
    public void likedTabComesFirstOnceATemplateIsLiked() throws Exception {
        List<String> codes = groupCodes();
        assertEquals(List.of("1001", "1002", "1003", "1004"), codes);

        VidTemplate liked = new VidTemplate();
        liked.setTtid("0x0500000000100002");
        liked.setTitle("Love Story");
        // as the wheel's like button stores it, off the main thread (Room refuses the main thread)
        Thread like = new Thread(() -> TemplateDatabase.Companion.getInstance().getTemplateDao().insert(
                new TemplateLikeEntity(liked.getTtid(), liked, 0L, System.currentTimeMillis())));
        like.start();
        like.join();

        codes = groupCodes();
        assertEquals(List.of("-99", "1001", "1002", "1003", "1004"), codes);

        // The database outlives the test in this process: leave no like behind.
        Thread unlike = new Thread(() -> TemplateDatabase.Companion.getInstance().getTemplateDao().delete(
                new TemplateLikeEntity(liked.getTtid(), liked, 0L, 0L)));
        unlike.start();
        unlike.join();
    }

    /** A like while the tabs have not come (none loaded yet, or their load failed) leaves the tabs empty. */
    @Test
    public void likeBeforeTheTabsCameLeavesThemEmpty() {
        HomeTabTemplateViewModel tabs = new HomeTabTemplateViewModel();
        tabs.addLikedGroup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getGroupList().getValue().isEmpty());
    }

    /**
     * The home tabs as HomeTabTemplateViewModel posts them once the server's groups arrive (a cached
     * group list, if any, may come first).
     */
    private static List<String> groupCodes() throws InterruptedException {
        HomeTabTemplateViewModel tabs = new HomeTabTemplateViewModel();
        tabs.getGroupList(); // the home fragment observes the list (on the main thread) before it loads
        tabs.loadTemplatePackages();
        List<String> codes = new ArrayList<>();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && !codes.contains("1001")) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            codes.clear();
            for (TemplatePackageList.TemplateGroupListBean group : tabs.getGroupList().getValue()) {
                codes.add(group.getGroupcode());
            }
        }
        return codes;
    }
}
