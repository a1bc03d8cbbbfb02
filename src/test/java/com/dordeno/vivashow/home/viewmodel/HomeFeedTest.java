package com.dordeno.vivashow.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.dordeno.vivashow.template.TemplatePackageList;
import com.google.gson.JsonElement;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.AppConstants;
import feed.model.TemplateModel2;
import app.json.RemoteConfigManager;
import app.template.storage.TemplateLikeEntity;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
     * Issue 30, job 1: a user scrolls the "For You" feed (group 1001, 12 templates on the local server; pages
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

    /**
     * Issue 36, point 2: a topic chip under "For You" (a second-level tab of group 1001) turns the group's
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
            List<String> shown = new ArrayList<>();
            idleUntil(() -> {
                RecyclerView.ViewHolder page = ((RecyclerView) tabs.getChildAt(0)).findViewHolderForAdapterPosition(tabs.getCurrentItem());
                RecyclerView list = page == null ? null : page.itemView.findViewById(R.id.rvTemplateList);
                shown.clear();
                if (list != null && list.getAdapter() != null) shown.addAll(templates((TemplateAdapter) list.getAdapter()));
                return !shown.isEmpty();
            }, 15000);
            assertEquals(List.of("0x0500000000100002", "0x0500000000100007"), shown);
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Issue 58, point 2: a tab with no templates ("New", group 1004 on the local server), touched in the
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
            View[] page = new View[1];
            idleUntil(() -> {
                RecyclerView.ViewHolder shown = ((RecyclerView) tabs.getChildAt(0)).findViewHolderForAdapterPosition(tabs.getCurrentItem());
                page[0] = shown == null ? null : shown.itemView;
                return page[0] != null && page[0].findViewById(R.id.tv_load_empty_tips) != null
                        && page[0].findViewById(R.id.tv_load_empty_tips).isShown();
            }, 15000);
            assertEquals(3, tabs.getCurrentItem());
            assertTrue("the empty status shows", page[0].findViewById(R.id.tv_load_empty_tips).isShown());
            assertFalse("No favorites yet shows too", page[0].findViewById(R.id.clFavoritesEmpty).isShown());
        } finally {
            for (ActivityController<?> page : pages) {
                page.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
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
