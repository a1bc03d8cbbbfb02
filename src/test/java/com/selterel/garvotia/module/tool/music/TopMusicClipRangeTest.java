package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.selterel.garvotia.module.tool.music.ui.impl.MusicPlayPopup;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;
import com.selterel.garvotia.module.tool.music.view.MusicClipView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Clip range (rules: clip range bounds, selection limits): a local 60 s song
 * trimmed in the music picker, opened from an editor that takes 10 s to 30 s. The clip starts as
 * the first 30 s; scrolling the waveform as far as it goes stops where the clip ends with the song
 * (30 s to 60 s); pulling the end handle back as far as it goes leaves the 10 s minimum. "Next"
 * hands that range to the editor's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicClipRangeTest {

    @Test
    public void aTrimmedPickStaysWithinTheSongAndTheEditorsLimits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        File song = new File(app.getExternalFilesDir(null), "Music/long.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();
        TopMusicLocalScanTest.MediaStoreAudio.ROWS.clear();
        TopMusicLocalScanTest.MediaStoreAudio.ROWS.add(new Object[]{7, "Long", song.getAbsolutePath(), 1700000000L, 60_000L, "Band"});
        Robolectric.setupContentProvider(TopMusicLocalScanTest.MediaStoreAudio.class, "media");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60_000, 10));

        List<Object> picked = new ArrayList<>();
        MusicPickerScreen screen = new MusicPickerScreen(new MusicSelectListener() {
            @Override
            public void onSelectMusic(MediaItem item) {
                picked.add(item);
            }

            @Override
            public void onSelectMusic(MediaItem item, int startPosition, int endPosition, String lrcPath) {
                picked.addAll(List.of(item.path, startPosition, endPosition));
            }
        });
        TopMusicSelectFragment.LocalMusicPanel local = (TopMusicSelectFragment.LocalMusicPanel) screen.presenter.localPanel;
        MusicPickerScreen.await(() -> !local.adapter.getData().isEmpty());

        // the song's row: tap it (it plays), then its scissors
        RecyclerView.ViewHolder row = local.adapter.onCreateViewHolder(local.listView, local.adapter.getItemViewType(1));
        local.adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.rl_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row.itemView.findViewById(R.id.btnTrimMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MusicPlayPopup popup = (MusicPlayPopup) screen.field("mMusicPlayPop");
        MusicClipView clip = popup.clipView;
        // one ms of the clip view is this many pixels' worth: rounding allows one pixel either way
        int msPerPx = 30_000 / clip.trackWidth + 1;

        // scroll the waveform far to the left: the clip's end stops at the song's end
        int y = clip.progressHandleLayer.sliderBounds.centerY();
        drag(clip, clip.leftMargin + 5, y, -10_000);
        assertEquals(30_000, screen.presenter.musicModel.getStart(), msPerPx);
        assertEquals(60_000, screen.presenter.musicModel.getEnd(), msPerPx);

        // pull the end handle far back: the clip keeps the editor's 10 s minimum
        drag(clip, clip.rightEdge, y, -10_000);
        int start = screen.presenter.musicModel.getStart();
        int end = screen.presenter.musicModel.getEnd();
        assertEquals(30_000, start, msPerPx);
        assertTrue("clip of " + (end - start) + " ms", end - start >= 10_000 && end - start <= 10_000 + 2 * msPerPx);

        popup.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.deliverResult();
        assertEquals(List.of(song.getAbsolutePath(), start, end), picked);
        screen.close();
    }

    /** A finger put down at (x, y), moved by dx and lifted. */
    private static void drag(MusicClipView view, int x, int y, int dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
