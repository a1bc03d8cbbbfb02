package testsetup;

import static testsetup.AppSetup.idleUntil;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.search.R;
import com.dordeno.vivashow.search.SearchEntity;
import com.dordeno.vivashow.search.page.SearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The search page, opened with a keyword (its results show at once) as a user searches it. */
public final class SearchScreen {

    private SearchScreen() {
    }

    public static ActivityController<SearchActivity> open(String keyword) {
        SearchEntity entity = new SearchEntity();
        entity.setKeyword(keyword);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchEntity.SEARCH_ENTITY, entity);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    /** The templates tab's list once its first results show (the request runs off the main thread). */
    public static RecyclerView templates(SearchActivity activity) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> (list[0] = activity.findViewById(R.id.recyclerView)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() > 0, 10_000);
        return list[0];
    }
}
