/*
 * Runs a search from a bare home activity to the results tab. It then checks two request bodies
 * that the local server stores under endpoint names: the next-page search request and the exposure
 * report. The search screen is built from the intent PageRouter.openSearch recorded, so it gets
 * the same extras the app would pass. Each check first notes how many bodies the server already
 * holds for its endpoint, then triggers the action and waits for the count to grow. Only then does
 * it read the newest body, so requests already made for the first page cannot satisfy the wait.
 * The set of ttids the adapter shows is the reference both checks compare against.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.search.adapter.SearchTemplateAdapter;
import com.dordeno.vivashow.search.page.FragmentSearchTemplate;
import com.dordeno.vivashow.search.page.SearchActivity;
import com.dordeno.vivashow.utils.PageRouter;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The templates a user has seen in search results go back to the server twice: the category cache
 * sends them as "latestVisits" with the request for the next page, and the exposure batch reports
 * them (grouped by category "search", recommend type 2) when the page leaves the foreground.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateSeenReportsTest {

    @Test
    public void seenSearchResultsGoWithTheNextPageAndInTheExposureReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned server is kept to read the bodies it received.
        LocalServer server = AppSetup.initForLocalServer(app);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageRouter.openSearch(home);
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SearchActivity activity = controller.get();

        activity.search("birthday", false);
        // resultsTab stays null until the fragment has a view, so this wait also covers the
        // fragment being created.
        AppSetup.idleUntil(() -> resultsTab(activity) != null, 10000);
        FragmentSearchTemplate results = resultsTab(activity);
        assertNotNull(results);
        LoadMoreRecyclerView list = results.requireView().findViewById(com.dordeno.vivashow.search.R.id.recyclerView);
        SearchTemplateAdapter adapter = (SearchTemplateAdapter) list.getAdapter();
        // The tab exists before its list fills, so a second wait is needed for the adapter to hold
        // results.
        AppSetup.idleUntil(() -> adapter.getTemplates().size() > 0, 10000);
        AppSetup.idleUntil(() -> false, 500); // the page reports what it shows 100 ms after the results
        Set<String> shown = new HashSet<>();
        for (VidTemplate template : adapter.getTemplates()) {
            shown.add(template.getTtid());
        }
        // Exactly these two results are expected. They are compared as a set, so order does not
        // matter.
        assertEquals(Set.of("0x0500000000100001", "0x0500000000100005"), shown);

        // scrolling to the end asks for the next page with the seen templates
        int requests = server.stored("searchRecommend").size();
        // Calling the list's load-more listener directly sets off the same next-page request the
        // end of a scroll would.
        list.getOnLoadMoreListener().onLoadMore();
        AppSetup.idleUntil(() -> server.stored("searchRecommend").size() > requests, 10000);
        List<JsonElement> asked = server.stored("searchRecommend");
        JsonObject nextPage = asked.get(asked.size() - 1).getAsJsonObject();
        // Sets are compared, so the order and any repeats in latestVisits do not matter.
        assertEquals(shown, strings(nextPage.getAsJsonArray("latestVisits")));

        // leaving the page sends the exposure batch
        int reports = server.stored("exposureReport").size();
        // Pausing the controller takes the page out of the foreground, which is what sends the
        // batch.
        controller.pause();
        AppSetup.idleUntil(() -> server.stored("exposureReport").size() > reports, 10000);
        List<JsonElement> sent = server.stored("exposureReport");
        JsonArray groups = sent.get(sent.size() - 1).getAsJsonObject().getAsJsonArray("exposureData");
        // All shown results came from one search, so a single group is expected.
        assertEquals(1, groups.size());
        JsonObject group = groups.get(0).getAsJsonObject();
        assertEquals("search", group.get("customId").getAsString());
        // The recommend type is read as a string, so "2" is compared as text.
        assertEquals("2", group.get("recommendType").getAsString());
        Set<String> exposed = new HashSet<>();
        for (JsonElement item : group.getAsJsonArray("dataList")) {
            exposed.add(item.getAsJsonObject().get("itemId").getAsString());
        }
        assertEquals(shown, exposed);
        controller.stop().destroy();
    }

    /**
     * Checks that the array is present first, so a missing field fails as an assertion rather than
     * a NullPointerException. Repeated strings collapse into one entry.
     */
    private static Set<String> strings(JsonArray array) {
        Set<String> set = new HashSet<>();
        assertTrue(array != null);
        for (JsonElement e : array) {
            set.add(e.getAsString());
        }
        return set;
    }

    /**
     * Returns the first search-template fragment that already has a view, or null if there is none
     * yet. The caller polls on that null.
     */
    private static FragmentSearchTemplate resultsTab(SearchActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSearchTemplate && fragment.getView() != null) {
                return (FragmentSearchTemplate) fragment;
            }
        }
        return null;
    }
}
