package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.presenter.impl.TopMusicSelectPresenterImp;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;

import java.lang.reflect.Field;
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
 * The music selection service opens the music picker (request 668), and the picker lists the
 * music of the local server: the tracks with lyrics, as the "only lyrics songs" setting is on by
 * default (POST /api/rest/support/tab).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicSelectTest {

    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
    }

    @Test
    public void serviceOpensThePickerWhichListsTheServersMusic() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IMusicSelectService2.class).startTopMusicSelectActivity(
                host.get(), true, EditorType.Lyric, "test", 10_000, 30_000, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TopMusicSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));

        ActivityController<TopMusicSelectActivity> picker = Robolectric.buildActivity(TopMusicSelectActivity.class, intent);
        picker.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        picker.setup();
        TopMusicSelectPresenterImp presenter = presenterOf(picker.get());

        List<String> names = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && names.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            for (AudioBean bean : presenter.musicModel.getAudioList()) {
                names.add(bean.getNetBean().getName());
            }
            Thread.sleep(50);
        }
        assertEquals(List.of("Morning Walk", "Slow River"), names);
        picker.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    private static TopMusicSelectPresenterImp presenterOf(TopMusicSelectActivity activity) throws Exception {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopMusicSelectFragment) {
                Field field = TopMusicSelectFragment.class.getDeclaredField("presenter");
                field.setAccessible(true);
                return (TopMusicSelectPresenterImp) field.get(fragment);
            }
        }
        throw new AssertionError("no music picker fragment");
    }
}
