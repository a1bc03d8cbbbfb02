package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;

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
 * Local music: the picker scans MediaStore's audio and lists only playable songs
 * (at least 10 s, not MP2, on disk, not the app's own template music) and shows the list; a listed
 * song picked and sent on with "next" comes back to the editor's listener (result 669) as the whole
 * song: start 0, end its length (within the editor's 30 s limit).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicLocalScanTest {

    /** The device's MediaStore audio table: the rows the test puts on it. */
    public static class MediaStoreAudio extends ContentProvider {
        /**
         * Static, so rows left by an earlier test in the same JVM stay unless cleared; query reads
         * it on every call, so rows added after registration appear at the next scan.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // projection: _id, title, _data, date_modified, duration, artist
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only audio URIs under the external volume get rows; any other URI gets an empty
            // cursor with the requested columns.
            if (uri.toString().startsWith("content://media/external/audio/")) {
                for (Object[] row : ROWS) {
                    // Each row must have one value per projected column, in projection order, or
                    // MatrixCursor.addRow throws IllegalArgumentException.
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Only query matters here: getType, insert, delete and update report nothing and change no
         * rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void scanListsOnlyPlayableSongsAndAPickComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        File music = new File(app.getExternalFilesDir(null), "Music");
        File song = touch(new File(music, "song.mp3"));
        File shortClip = touch(new File(music, "ring.mp3"));
        File mp2 = touch(new File(music, "old.MP2"));
        // Under mAst/Templates/music, so the scan treats it as the app's template music and drops
        // it despite its 60 s length.
        File templateMusic = touch(new File(app.getExternalFilesDir(null), "mAst/Templates/music/beat.mp3"));
        MediaStoreAudio.ROWS.clear();
        MediaStoreAudio.ROWS.add(new Object[]{1, "Song", song.getAbsolutePath(), 1700000000L, 20_000L, "Band"});
        // At 5 000 ms this row is under the 10 s minimum and is filtered out even though its file
        // exists.
        MediaStoreAudio.ROWS.add(new Object[]{2, "Ring", shortClip.getAbsolutePath(), 1700000001L, 5_000L, "Band"});
        MediaStoreAudio.ROWS.add(new Object[]{3, "Old", mp2.getAbsolutePath(), 1700000002L, 60_000L, "Band"});
        MediaStoreAudio.ROWS.add(new Object[]{4, "Beat", templateMusic.getAbsolutePath(), 1700000003L, 60_000L, "Band"});
        // gone.mp3 is never created, so this row exists only in the table and the on-disk check
        // drops it.
        MediaStoreAudio.ROWS.add(new Object[]{5, "Gone", new File(music, "gone.mp3").getAbsolutePath(), 1700000004L, 60_000L, "Band"});
        Robolectric.setupContentProvider(MediaStoreAudio.class, "media");
        // Gives the shadow media player a 20 000 ms length for the song so the row tap can start
        // playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(20_000, 10));

        // the editor's listener: what the picker hands back (an untrimmed pick is the whole 20 s song, within the 30 s limit)
        List<Object> picked = new ArrayList<>();
        MusicPickerScreen screen = new MusicPickerScreen(new MusicSelectListener() {
            @Override
            public void onSelectMusic(MediaItem item) {
                picked.add(item);
            }

            @Override
            public void onSelectMusic(MediaItem item, int startPosition, int endPosition, String lrcPath) {
                picked.addAll(List.of(item.path, item.title, startPosition, endPosition));
            }
        });
        TopMusicSelectFragment.LocalMusicPanel local = (TopMusicSelectFragment.LocalMusicPanel) screen.presenter.localPanel;
        // The scan fills the adapter after the panel opens, so the assertions wait for the first
        // data.
        MusicPickerScreen.await(() -> !local.adapter.getData().isEmpty());
        List<MediaItem> listed = local.adapter.getData();
        assertEquals(1, listed.size());
        assertEquals(song.getAbsolutePath(), listed.get(0).path);
        assertEquals("Songs on this phone: 1", local.countText.getText().toString());
        assertEquals(View.VISIBLE, local.rootView.getVisibility());
        assertEquals(View.VISIBLE, local.listView.getVisibility());

        // the song's row (row 0 is the scan/sort header): tap it, then its "next"
        RecyclerView.ViewHolder row = local.adapter.onCreateViewHolder(local.listView, local.adapter.getItemViewType(1));
        local.adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.rl_root).performClick();
        // Idling the main looper runs the work the tap posted before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        row.itemView.findViewById(R.id.post_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picker sets its result on the activity first; deliverResult then passes it to the
        // listener, which records path, title, start and end.
        assertEquals(TopMusicSelectActivity.RESULT_SELECT_RANGE, shadowOf(screen.picker.get()).getResultCode());
        screen.deliverResult();
        // An untrimmed pick spans the whole song: start 0 and end 20 000, the song's full length.
        assertEquals(List.of(song.getAbsolutePath(), "Song", 0, 20_000), picked);
        screen.close();
    }

    /**
     * The local list's sort button switches between newest first and A-Z (its icon
     * following), and its scan button lists a song added since the picker opened.
     */
    @Test
    public void sortAndScanButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        File music = new File(app.getExternalFilesDir(null), "Music");
        MediaStoreAudio.ROWS.clear();
        // Apple's date (…001) is older than Zebra's (…002), so newest first lists Zebra, Apple and
        // A-Z lists Apple, Zebra.
        MediaStoreAudio.ROWS.add(new Object[]{1, "Apple", touch(new File(music, "apple.mp3")).getAbsolutePath(), 1700000001L, 20_000L, "Band"});
        MediaStoreAudio.ROWS.add(new Object[]{2, "Zebra", touch(new File(music, "zebra.mp3")).getAbsolutePath(), 1700000002L, 20_000L, "Band"});
        Robolectric.setupContentProvider(MediaStoreAudio.class, "media");
        MusicPickerScreen screen = new MusicPickerScreen(null);
        TopMusicSelectFragment.LocalMusicPanel local = (TopMusicSelectFragment.LocalMusicPanel) screen.presenter.localPanel;
        MusicPickerScreen.await(() -> !local.adapter.getData().isEmpty());
        assertEquals(List.of("Zebra", "Apple"), titles(local));

        local.sortButton.performClick();
        assertEquals(List.of("Apple", "Zebra"), titles(local));
        // The sort icon must follow the A-Z mode; the second click below must bring back newest
        // first.
        assertEquals(R.drawable.module_tool_search_title_sort_az, shadowOf(local.sortButton.getBackground()).getCreatedFromResId());
        local.sortButton.performClick();
        assertEquals(List.of("Zebra", "Apple"), titles(local));

        // Mango has the newest date (…003), so after the rescan it must come first: Mango, Zebra,
        // Apple.
        MediaStoreAudio.ROWS.add(new Object[]{3, "Mango", touch(new File(music, "mango.mp3")).getAbsolutePath(), 1700000003L, 20_000L, "Band"});
        local.scanButton.performClick();
        // Waiting for three items shows the rescan picked up the row added after the picker
        // opened.
        MusicPickerScreen.await(() -> local.adapter.getData().size() == 3);
        assertEquals(List.of("Mango", "Zebra", "Apple"), titles(local));
        screen.close();
    }

    /**
     * Titles in adapter order, so list equality checks both the contents and the sort order.
     */
    private static List<String> titles(TopMusicSelectFragment.LocalMusicPanel local) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : local.adapter.getData()) {
            titles.add(item.title);
        }
        return titles;
    }

    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists; that result is ignored, so an
        // existing file is reused.
        file.createNewFile();
        return file;
    }
}
