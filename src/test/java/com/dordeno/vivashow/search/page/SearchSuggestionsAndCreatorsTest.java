/*
 * Opens the search page the way home does: PageRouter.openSearch runs on a bare FragmentActivity,
 * and SearchActivity is built from the recorded intent, against the local server AppSetup
 * prepares. The test waits for the hot-search adapter and checks its titles against a
 * likes-ordered list cut to the configured page size. It then binds a tile at position 1 and
 * follows its click into TemplateWheelActivity. Next it runs a search, switches the pager to the
 * creators tab and waits for that tab's paging adapter to fill. All waiting is polling that idles
 * Robolectric's main looper between short sleeps.
 */
package com.dordeno.vivashow.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.search.adapter.HotSearchAdapter;
import com.dordeno.vivashow.search.adapter.SearchCreatorAdapter;
import com.dordeno.vivashow.search.databinding.ActivitySearchLayoutBinding;
import com.dordeno.vivashow.utils.PageRouter;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.template.net.SearchTemplateCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The search page opened from home shows the server's hot-search suggestions (its
 * most liked templates, POST /api/rest/tc/getRelationTemplatePost); a tapped suggestion opens the
 * template wheel on it. After a search, the creators tab lists the creators the server finds for the
 * keyword (POST /api/rest/tc/searchExistTemplateCreator).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchSuggestionsAndCreatorsTest {

    /**
     * Polls for up to ten seconds: each round idles the main looper so posted work runs, then
     * sleeps 50 ms. On timeout it returns without failing, leaving the assertions that follow to
     * report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void suggestionsOpenTheWheelAndTheCreatorsTabListsTheKeywordsCreators() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageRouter.openSearch(home);
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SearchActivity activity = controller.get();
        ActivitySearchLayoutBinding binding = activity.getBinding();

        // the suggestions: one page (its size from remote config) of the most liked templates, most liked first
        HotSearchAdapter hot = (HotSearchAdapter) binding.hotSearchList.getAdapter();
        waitFor(() -> hot.getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (VidTemplate template : hot.getItems()) {
            titles.add(template.getTitle());
        }
        List<String> byLikes = List.of("Birthday Wishes", "Festival Lights", "Birthday Countdown", "Wedding Memories",
                "Cricket Fever", "Ramadan Kareem", "Love Story", "Travel Vlog", "Friendship Day", "Good Morning",
                "Photo Beat", "Summer Vibes");
        // Math.min keeps subList in range when the configured size exceeds the twelve listed
        // titles: a size of 5 expects the first five, a size of 20 all twelve.
        assertEquals(byLikes.subList(0, Math.min(byLikes.size(), RemoteConfigAccessor.INSTANCE.getHotSearchPageSize())), titles);
        assertEquals(View.VISIBLE, binding.hotSearchTitle.getVisibility());

        // a tap on the second suggestion opens the wheel on it
        RecyclerView.ViewHolder tile = hot.createViewHolder(binding.hotSearchList, 0);
        // The holder is created and bound by hand instead of taken from the laid-out list, so the
        // tap does not depend on layout; position 1 is the second suggestion.
        hot.bindViewHolder((com.dordeno.vivashow.search.adapter.HotSearchItemViewHolder) tile, 1);
        tile.itemView.performClick();
        // Robolectric only records the started intent, so the wheel must be built from it to be
        // checked.
        Intent wheel = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        ActivityController<TemplateWheelActivity> wheelController =
                Robolectric.buildActivity(TemplateWheelActivity.class, wheel).setup();
        // The wheel has to open on the tapped suggestion, the second most liked template, whose id
        // is this value.
        assertEquals("0x0500000000100003", wheelController.get().getCurrentTemplate().getTtid());
        wheelController.pause().stop().destroy();

        // a search, then the creators tab
        activity.search("a", false);
        // Page 1 of the pager is the creators tab; false switches to it without a scroll
        // animation.
        binding.viewPager.setCurrentItem(1, false);
        // creatorsTab returns only a fragment whose view exists, so waiting on it keeps
        // requireView below from throwing.
        waitFor(() -> creatorsTab(activity) != null);
        Fragment creators = creatorsTab(activity);
        assertNotNull(creators);
        RecyclerView list = creators.requireView().findViewById(com.dordeno.vivashow.search.R.id.rv_search_creator);
        SearchCreatorAdapter adapter = (SearchCreatorAdapter) list.getAdapter();
        // The paging adapter's count rises only once a page has been delivered to it.
        waitFor(() -> adapter.getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // snapshot() gives the items loaded so far, in order.
        for (SearchTemplateCreator creator : adapter.snapshot().getItems()) {
            names.add(creator.getCreatorName());
        }
        assertEquals(List.of("Maya Films", "Ana Motion"), names);
        controller.pause().stop().destroy();
    }

    /**
     * Returns null while no FragmentSearchCreator is attached or its view is not yet created.
     */
    private static Fragment creatorsTab(SearchActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSearchCreator && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }
}
