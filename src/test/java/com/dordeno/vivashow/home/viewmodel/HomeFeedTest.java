package com.dordeno.vivashow.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.vivashow.template.TemplatePackageList;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;

import java.util.ArrayList;
import java.util.List;

import app.template.storage.TemplateLikeEntity;
import testsetup.AppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home feed: HomeTabTemplateViewModel loads the template groups (home tabs) of the local server,
 * with the "Liked" tab in front once a template is liked; TemplateListViewModel asks ITemplateService2
 * for one page of a group at a time, and the server's templates of that group arrive page by page
 * until the group ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFeedTest {

    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
    }

    @Test
    public void feedShowsTheGroupsTemplatesAndPagesOn() throws Exception {
        TemplateListViewModel model = new TemplateListViewModel();

        // Group 1001 ("For You") holds 12 templates on the local server: pages of 5 give 5, 5, 2, 0.
        List<VidTemplate> first = loadPage(model, 1);
        assertEquals(5, first.size());
        assertEquals("Birthday Wishes", first.get(0).getTitle());
        List<VidTemplate> second = loadPage(model, 2);
        assertEquals(5, second.size());
        assertEquals(2, loadPage(model, 3).size());
        assertEquals(0, loadPage(model, 4).size());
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

    private static List<VidTemplate> loadPage(TemplateListViewModel model, int page) throws InterruptedException {
        String key = "1001_" + page;
        model.requestTemplateGroupDetail(1001L, page, 5, false, "", 0, false, null, false, "");
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            TemplateData data = model.getCacheData().getValue();
            if (data != null && data.getTemplateMap().containsKey(key)) {
                return data.getTemplateMap().get(key);
            }
            Thread.sleep(50);
        }
        assertNotNull("no answer for page " + page, null);
        return null;
    }
}
