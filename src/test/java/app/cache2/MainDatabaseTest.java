package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import appcontext.AppContextHolder;

import com.dordeno.wecycle.module.db.entity.TopMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main greenDAO database opens on first use; a downloaded track is saved and found by its path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDatabaseTest {

    @Test
    public void savedTopMusicIsFoundByPath() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MusicDbManager db = MusicDbManager.getInstance();
        assertNull(db.getTopMusicByPath("/music/a.mp3"));

        TopMusic music = new TopMusic();
        music.setId(42L);
        music.setPath("/music/a.mp3");
        music.setTitle("A");
        music.setDuration(3000L);
        db.saveMusic(music);

        TopMusic found = db.getTopMusicByPath("/music/a.mp3");
        assertNotNull(found);
        assertEquals("A", found.getTitle());
        assertEquals(3000L, db.getTopMusicById(42L).getDuration());
    }
}
