package com.dordeno.vivashow.search.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.search.R;
import com.dordeno.vivashow.search.adapter.SearchTemplateAdapter;
import com.google.gson.JsonElement;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.SearchScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Search from home: SearchActivity opened with a keyword shows the result tabs, and the templates
 * tab lists the templates the local server finds for that keyword (POST /api/rest/tc/searchRecommend).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchActivityTest {

    private LocalServer server;

    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        server = AppSetup.initForLocalServer(app);
    }

    @Test
    public void searchShowsTheServersTemplatesForAKeyword() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreen.open("birthday");
        SearchActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_container).getVisibility());
        assertEquals("birthday", SearchActivity.loadHistory().get(0));

        RecyclerView list = SearchScreen.templates(activity);
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (VidTemplate template : ((SearchTemplateAdapter) list.getAdapter()).getTemplates()) {
            titles.add(template.getTitle());
        }
        assertEquals(List.of("Birthday Wishes", "Birthday Countdown"), titles);
        controller.pause().stop().destroy();
    }

    /**
     * A keyword's results scrolled to their end show each template it matches once
     * and then stop ("a" matches all 12 templates; pages of 5 here): every page, whatever the
     * templates shown before (latestVisits), is cut from one order of the keyword's templates.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone's screen: a page's last row shows whole, which loads the next
    public void resultsScrolledToTheirEndShowEachTemplateOnce() throws Exception {
        // the page size, which the app reads from remote config once a process
        Field delegate = RemoteConfigAccessor.class.getDeclaredField("loadedRecommendSearchPageSize$delegate");
        delegate.setAccessible(true);
        Object pageSize = delegate.get(null);
        Field value = pageSize.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        Object size = value.get(pageSize);
        value.set(pageSize, 5);
        ActivityController<SearchActivity> controller = SearchScreen.open("a");
        try {
            RecyclerView list = SearchScreen.templates(controller.get());
            SearchTemplateAdapter adapter = (SearchTemplateAdapter) list.getAdapter();
            for (int i = 0, before = -1; i < 10 && adapter.getItemCount() != before; i++) {
                before = adapter.getItemCount();
                list.smoothScrollToPosition(adapter.getItemCount() - 1);
                idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000);
                idleUntil(() -> false, 1000); // the next page arrives
            }
            List<String> shown = new ArrayList<>();
            adapter.getTemplates().forEach(template -> shown.add(template.getTtid()));
            List<String> all = new ArrayList<>();
            for (JsonElement template : server.dataArray("templates.json")) {
                all.add(template.getAsJsonObject().get("templateCode").getAsString());
            }
            assertEquals(all, shown);
        } finally {
            controller.pause().stop().destroy();
            value.set(pageSize, size);
        }
    }

    /** A next page of results goes in after the templates shown, as rows inserted there. */
    @Test
    public void nextPageIsInsertedAfterTheShownTemplates() {
        SearchTemplateAdapter adapter = new SearchTemplateAdapter();
        adapter.replaceTemplates(List.of(new VidTemplate(), new VidTemplate()));
        int[] inserted = {-1, 0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addTemplates(List.of(new VidTemplate(), new VidTemplate(), new VidTemplate()));
        assertArrayEquals(new int[] {2, 3}, inserted);
    }

    /** A new search's results in place of more shown templates leave no row of the old ones. */
    @Test
    public void fewerResultsLeaveNoOldRow() {
        SearchTemplateAdapter adapter = new SearchTemplateAdapter();
        adapter.replaceTemplates(List.of(new VidTemplate(), new VidTemplate(), new VidTemplate()));
        int[] rows = {3};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows[0] -= itemCount;
            }
        });
        adapter.replaceTemplates(List.of(new VidTemplate()));
        assertEquals(1, rows[0]);
    }
}
