package com.dordeno.vivashow.search.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.search.databinding.ActivitySearchLayoutBinding;
import com.dordeno.vivashow.utils.PageRouter;

import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Issue 11, search rules: the home's search entry opens the search page; Enter on a blank input
 * searches nothing; each search puts its keyword first in the history (a repeated keyword moves up),
 * and it keeps the newest ten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryRulesTest {

    private static void enter(SearchActivity activity, String text) {
        ActivitySearchLayoutBinding binding = activity.getBinding();
        binding.searchInput.setText(text);
        binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blankSearchesNothingAndHistoryKeepsTheNewestTen() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        SearchActivity.saveHistory(new ArrayList<>()); // a history other tests of this JVM stored

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageRouter.openSearch(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, started).setup();
        SearchActivity activity = controller.get();
        ActivitySearchLayoutBinding binding = activity.getBinding();

        // a blank keyword: no results, no history
        enter(activity, "   ");
        assertEquals(View.GONE, binding.searchResultContainer.getVisibility());
        assertEquals(View.VISIBLE, binding.historyAndTrendingLayout.getVisibility());
        assertEquals(List.of(), SearchActivity.loadHistory());

        // twelve searches, back to the history after each, then the third keyword again
        for (int i = 1; i <= 12; i++) {
            enter(activity, "word" + i);
            assertEquals(View.VISIBLE, binding.searchResultContainer.getVisibility());
            binding.cancelSearchView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        enter(activity, " word5 ");
        List<String> expected = List.of("word5", "word12", "word11", "word10", "word9", "word8", "word7", "word6", "word4", "word3");
        assertEquals(expected, SearchActivity.loadHistory());
        // the history list shows the ten keywords under its clear-all row
        assertEquals(11, binding.searchHistoryList.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}
