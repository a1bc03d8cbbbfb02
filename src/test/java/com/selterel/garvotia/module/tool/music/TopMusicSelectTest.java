package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;

import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The music selection service opens the music picker (request 668), and the picker lists the
 * music of the local server: the tracks with lyrics, as the "only lyrics songs" setting is on by
 * default (POST /api/rest/support/tab). The search page's online list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicSelectTest {

    @Test
    public void serviceOpensThePickerWhichListsTheServersMusic() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        MusicPickerScreen screen = new MusicPickerScreen(null);
        assertEquals(TopMusicSelectActivity.class.getName(), screen.intent.getComponent().getClassName());
        assertEquals(2, screen.intent.getIntExtra("type", 0));

        List<String> names = new ArrayList<>();
        MusicPickerScreen.await(() -> {
            names.clear();
            for (AudioBean bean : screen.presenter.musicModel.getAudioList()) {
                names.add(bean.getNetBean().getName());
            }
            return !names.isEmpty();
        });
        assertEquals(List.of("Morning Walk", "Slow River"), names);

        ((TopMusicSelectFragment.MusicView) screen.field("mMusicView")).searchButton.performClick();
        MusicPickerScreen.await(() -> screen.onlineNames().equals(names));
        assertEquals(names, screen.onlineNames());
        screen.close();
    }
}
