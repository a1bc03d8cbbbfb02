/*
 * Starts the local server once for the class, then drives SearchCreatorPagingSource's suspending
 * load from plain Java. It runs each load inside runBlocking: first a Refresh, then Append params
 * carrying each page's next key until a page has none. The creator names gathered across the pages
 * must come out in the expected order. An empty keyword and an unmatched keyword must each give
 * LoadResult.Error. The app context and MMKV are set up inside the test, before the service and
 * the source are built.
 */
package com.dordeno.vivashow.search.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.paging.PagingSource;

import com.dordeno.vivashow.search.viewmodel.SearchViewModel;
import com.selterel.garvotia.template.net.SearchTemplateCreator;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The creators tab pages through the creators the local server finds for a keyword, one page a load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchCreatorPagingSourceTest {

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test of the class, so every load below has a server to query.
        LocalServer.start();
    }

    @SuppressWarnings("unchecked")
    private static PagingSource.LoadResult<Integer, SearchTemplateCreator> load(SearchCreatorPagingSource source,
            PagingSource.LoadParams<Integer> params) throws InterruptedException {
        // From Java, the suspend function load takes a Continuation as its last argument;
        // runBlocking supplies one and blocks until the coroutine returns, and the raw
        // Continuation drops the generics, hence the cast back.
        return (PagingSource.LoadResult<Integer, SearchTemplateCreator>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> source.load(params, (kotlin.coroutines.Continuation) continuation));
    }

    @Test
    public void pagesCreatorsOfAKeyword() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // The context holder and MMKV are initialized just before the service is created for the
        // source.
        SearchCreatorPagingSource source = new SearchCreatorPagingSource(SearchViewModel.createExistService(), "a");

        List<String> names = new ArrayList<>();
        // A null key asks for the first page, and a load size of 1 asks for one creator per load,
        // so two creators need at least two loads.
        PagingSource.LoadResult<Integer, SearchTemplateCreator> result =
                load(source, new PagingSource.LoadParams.Refresh<>(null, 1, false));
        while (true) {
            // The message prints the result, so a failing run shows an Error's cause instead of a
            // bare false.
            assertTrue(String.valueOf(result), result instanceof PagingSource.LoadResult.Page);
            PagingSource.LoadResult.Page<Integer, SearchTemplateCreator> page = (PagingSource.LoadResult.Page<Integer, SearchTemplateCreator>) result;
            for (SearchTemplateCreator creator : page.getData()) {
                names.add(creator.getCreatorName());
            }
            // A null next key marks the last page; with one creator per page, two names mean the
            // loop runs at least twice.
            if (page.getNextKey() == null) {
                break;
            }
            // Append reuses the same source with the key the previous page handed out.
            result = load(source, new PagingSource.LoadParams.Append<>(page.getNextKey(), 1, false));
        }
        assertEquals(List.of("Maya Films", "Ana Motion"), names);

        // an empty keyword, and a keyword no creator has, give an error and no page
        assertTrue(load(new SearchCreatorPagingSource(SearchViewModel.createExistService(), ""),
                new PagingSource.LoadParams.Refresh<>(null, 20, false)) instanceof PagingSource.LoadResult.Error);
        assertTrue(load(new SearchCreatorPagingSource(SearchViewModel.createExistService(), "nobody"),
                new PagingSource.LoadParams.Refresh<>(null, 20, false)) instanceof PagingSource.LoadResult.Error);
    }
}
