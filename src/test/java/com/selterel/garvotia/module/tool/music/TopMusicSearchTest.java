package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicSearchHistoryBean;
import com.selterel.garvotia.module.tool.music.presenter.impl.TopMusicSelectPresenterImp;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Issue 10, job 6 (online search and history): a search typed in the music picker replaces the
 * picker's list with the app's server's songs whose name or author matches, and the search goes to
 * the top of the stored search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicSearchTest {

    @Test
    public void searchFindsTheServersSongsAndIsRemembered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        PreferenceHelper.putObjectIn("MusicSearchHistory", "MusicSearchHistory",
                new MusicSearchHistoryBean(new ArrayList<>(List.of("walk", "lena"))));

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IMusicSelectService2.class).startTopMusicSelectActivity(
                host.get(), true, EditorType.Lyric, "test", 10_000, 30_000, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<TopMusicSelectActivity> picker = Robolectric.buildActivity(TopMusicSelectActivity.class, intent);
        picker.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        picker.setup();
        TopMusicSelectFragment fragment = fragmentOf(picker.get());
        TopMusicSelectPresenterImp presenter = (TopMusicSelectPresenterImp) field(fragment, "presenter");
        TopMusicSelectFragment.MusicView musicView = (TopMusicSelectFragment.MusicView) field(fragment, "mMusicView");
        // the first page of the list, before searching
        awaitNames(presenter, List.of("Morning Walk", "Slow River"));

        musicView.searchInput.setText("lena");
        musicView.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the online songs by Lena Park (the search is by name or author, with or without lyrics)
        awaitNames(presenter, List.of("Morning Walk", "Birthday Clap"));

        MusicSearchHistoryBean history = PreferenceHelper.getObjectIn("MusicSearchHistory", "MusicSearchHistory", MusicSearchHistoryBean.class);
        assertEquals(List.of("lena", "walk"), history.getList());
        picker.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    private static void awaitNames(TopMusicSelectPresenterImp presenter, List<String> expected) throws Exception {
        List<String> names = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !names.equals(expected)) {
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            for (AudioBean bean : presenter.musicModel.getAudioList()) {
                names.add(bean.getNetBean().getName());
            }
            Thread.sleep(50);
        }
        assertEquals(expected, names);
    }

    private static TopMusicSelectFragment fragmentOf(TopMusicSelectActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopMusicSelectFragment) {
                return (TopMusicSelectFragment) fragment;
            }
        }
        throw new AssertionError("no music picker fragment");
    }

    private static Object field(TopMusicSelectFragment fragment, String name) throws Exception {
        Field field = TopMusicSelectFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }
}
