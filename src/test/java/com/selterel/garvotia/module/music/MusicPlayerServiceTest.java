/*
 * Drives the music player service against Robolectric's shadow media player and its fake
 * main-looper clock. A 60-second track is registered for one address, and the test first shows
 * that playback is refused until init() succeeds. It then plays a clipped range while a listener
 * records every progress position and counts stop-and-back calls. Each state check comes right
 * after an idleFor call, because preparation and progress ticks only run when the looper clock
 * moves.
 */
package com.selterel.garvotia.module.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicPlayerServiceTest {

    @Test
    public void playsOneTrackFromStartToEndThenStopsAndGoesBack() {
        String url = "http://music.test/track.mp3";
        // a 60 s track that prepares in 10 ms
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 10));

        // The player is reached through the second service interface's getMusicPlay, not built
        // directly.
        IMusicPlayerService player = ModuleServiceMgr.getService(IMusicPlayerService2.class).getMusicPlay();
        assertFalse(player.startRemoteMusic(url)); // nothing works before init()
        assertTrue(player.init());

        List<Long> progress = new ArrayList<>();
        // A one-slot array lets the anonymous listener raise a count that a captured local could
        // not change.
        int[] backs = new int[1];
        player.setListener(new IMusicPlayerService.Listener() {
            @Override
            public void onStopAndBackAndStart() {
            }

            @Override
            public void onStopAndBack() {
                backs[0]++;
            }

            @Override
            public void onProgressChanged(long position, int total) {
                progress.add(position);
            }
        });

        assertTrue(player.startRemoteMusic(url));
        // Start and end are set while the 10 ms preparation is still pending, so the first 100 ms
        // of looper time carries the player into PLAY.
        player.setStart(500);
        player.setEnd(1_500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(IMusicPlayerService.PlayState.PLAY, player.getPlayState());

        // Two more seconds is well past the 1,000 ms span from 500 to 1,500, so the player must
        // have reached the end and stopped once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(IMusicPlayerService.PlayState.STOP, player.getPlayState());
        assertEquals(1, backs[0]);
        // ticks stay inside the range; the last report sends the player back to start
        assertTrue(progress.size() > 10);
        // The final entry is left out here because it is the reset position, which is checked on
        // its own below.
        for (long p : progress.subList(0, progress.size() - 1)) {
            assertTrue(p >= 500 && p <= 1_500);
        }
        // Exactly 500, the range start, not 0, shows where the player is sent back to.
        assertEquals(500L, (long) progress.get(progress.size() - 1));
        player.destroy();
    }
}
