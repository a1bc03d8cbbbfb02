package com.dordeno.vivashow.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.search.R;
import com.dordeno.vivashow.search.databinding.ActivitySearchLayoutBinding;
import com.dordeno.vivashow.utils.PageRouter;

import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;
import testsetup.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Search rules: the home's search entry opens the search page; Enter on a blank input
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

    /** The search page as home's search entry opens it. */
    private static ActivityController<SearchActivity> openFromHome() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageRouter.openSearch(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, started).setup();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The history rows laid out in the list, top to bottom. */
    private static List<TextView> rows(RecyclerView list) {
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView word = list.getChildAt(i).findViewById(R.id.tv_search_history_item);
            if (word != null) {
                rows.add(word);
            }
        }
        return rows;
    }

    private static List<String> words(RecyclerView list) {
        List<String> words = new ArrayList<>();
        rows(list).forEach(row -> words.add(row.getText().toString()));
        return words;
    }

    @Test
    public void blankSearchesNothingAndHistoryKeepsTheNewestTen() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        SearchActivity.saveHistory(new ArrayList<>()); // a history other tests of this JVM stored

        ActivityController<SearchActivity> controller = openFromHome();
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

    /**
     * After two searches the page lists both words newest first; a tap on one searches it again, a
     * row's delete removes its word and a tap on the word "Clear all" empties the list.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void historyRowsSearchAgainDeleteAndClearAll() {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        SearchActivity.saveHistory(new ArrayList<>());
        ActivityController<SearchActivity> controller = openFromHome();
        ActivitySearchLayoutBinding binding = controller.get().getBinding();
        RecyclerView list = binding.searchHistoryList;
        enter(controller.get(), "love");
        tap(binding.cancelSearchView);
        enter(controller.get(), "maya");
        tap(binding.cancelSearchView);
        assertEquals(List.of("maya", "love"), words(list));

        tap(rows(list).get(1)); // "love" again
        assertEquals(View.VISIBLE, binding.searchResultContainer.getVisibility());
        assertEquals("love", binding.searchInput.getText().toString());
        tap(binding.cancelSearchView);
        assertEquals(List.of("love", "maya"), words(list));

        ImageView delete = ((View) rows(list).get(1).getParent()).findViewById(R.id.iv_delete_search_history_item);
        assertNotNull(delete.getDrawable());
        tap(delete);
        assertEquals(List.of("love"), words(list));
        assertEquals(List.of("love"), SearchActivity.loadHistory());

        Taps.touch(Taps.findText(list, "Clear all"));
        assertEquals(0, list.getChildCount());
        assertEquals(List.of(), SearchActivity.loadHistory());
        controller.pause().stop().destroy();
    }
}
