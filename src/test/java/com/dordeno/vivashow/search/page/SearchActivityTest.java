package com.dordeno.vivashow.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.search.R;
import com.dordeno.vivashow.search.SearchEntity;
import com.dordeno.vivashow.search.adapter.SearchTemplateAdapter;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
    }

    @Test
    public void searchShowsTheServersTemplatesForAKeyword() throws Exception {
        SearchEntity entity = new SearchEntity();
        entity.setKeyword("birthday");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchEntity.SEARCH_ENTITY, entity);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_container).getVisibility());
        assertEquals("birthday", SearchActivity.loadHistory().get(0));

        // the request runs off the main thread; wait for the templates tab to fill
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (VidTemplate template : ((SearchTemplateAdapter) list.getAdapter()).getTemplates()) {
            titles.add(template.getTitle());
        }
        assertEquals(List.of("Birthday Wishes", "Birthday Countdown"), titles);
        controller.pause().stop().destroy();
    }
}
