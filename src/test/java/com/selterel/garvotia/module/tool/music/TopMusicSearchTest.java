package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectListener;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicFavoriteBean;
import com.selterel.garvotia.module.tool.music.bean.MusicSearchHistoryBean;
import com.selterel.garvotia.module.tool.music.module.MusicFavoriteHelper;
import com.selterel.garvotia.module.tool.music.ui.impl.MusicPlayPopup;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config3.PreferenceHelper;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Online search, history and favourites: a search typed in the music picker's search
 * page shows the app's server's songs whose name or author matches in the page's online list; the
 * search goes to the top of the stored search history. A found song's heart stores it
 * among the favourites; the picker opened again shows it with a full heart, and a second tap
 * removes it. With no network, a row's download control says so in a sentence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicSearchTest {

    @Test
    public void searchShowsTheServersSongsAndAFavouriteIsKept() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        PreferenceHelper.putObjectIn("MusicSearchHistory", "MusicSearchHistory",
                new MusicSearchHistoryBean(new ArrayList<>(List.of("walk", "lena"))));
        PreferenceHelper.putObjectIn(MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteHelper.FAVORITE_KEY, new MusicFavoriteBean(new ArrayList<>()));

        MusicPickerScreen screen = openSearchPage(null);
        TopMusicSelectFragment.MusicView musicView = (TopMusicSelectFragment.MusicView) screen.field("mMusicView");
        musicView.searchInput.setText("lena");
        musicView.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the online songs by Lena Park (the search is by name or author, with or without lyrics)
        List<String> found = List.of("Morning Walk", "Birthday Clap");
        MusicPickerScreen.await(() -> screen.onlineNames().equals(found));
        assertEquals(found, screen.onlineNames());
        assertEquals(View.VISIBLE, musicView.searchView.resultLayout.getVisibility());

        MusicSearchHistoryBean history = PreferenceHelper.getObjectIn("MusicSearchHistory", "MusicSearchHistory", MusicSearchHistoryBean.class);
        assertEquals(List.of("lena", "walk"), history.getList());

        // the first found song's heart
        String audioId = screen.presenter.musicModel.getAudioList().get(0).getNetBean().getAudioid();
        firstOnlineRow(screen).findViewById(R.id.btnFavorite).performClick();
        assertEquals(List.of(audioId), storedFavourites());
        screen.close();

        MusicPickerScreen again = openSearchPage(null);
        ImageView heart = firstOnlineRow(again).findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.mast_music_favorite_h, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(List.of(), storedFavourites());
        again.close();
    }

    /**
     * The no-local-match text takes the local list's place and leaves
     * the online rows uncovered; a word matching the user's own file lists it without that text.
     */
    @Test
    public void noLocalMatchTextNeverCoversTheOnlineRows() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music/river.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();
        TopMusicLocalScanTest.MediaStoreAudio.ROWS.clear();
        TopMusicLocalScanTest.MediaStoreAudio.ROWS.add(new Object[]{1, "Harbour Song", song.getAbsolutePath(), 1700000000L, 20_000L, "Band"});
        Robolectric.setupContentProvider(TopMusicLocalScanTest.MediaStoreAudio.class, "media");
        MusicPickerScreen screen = openSearchPage(null);
        TopMusicSelectFragment.MusicView musicView = (TopMusicSelectFragment.MusicView) screen.field("mMusicView");
        TopMusicSelectFragment.SearchMusicView search = musicView.searchView;

        search(musicView, "city");
        MusicPickerScreen.await(() -> screen.onlineNames().equals(List.of("City Lights")) && search.nullText.isShown());
        Rect text = new Rect();
        Rect row = new Rect();
        assertTrue(search.nullText.getGlobalVisibleRect(text));
        assertTrue(firstOnlineRow(screen).getGlobalVisibleRect(row));
        assertFalse(text + " covers " + row, Rect.intersects(text, row));

        search(musicView, "harbour");
        MusicPickerScreen.await(() -> search.localList.isShown());
        assertEquals("Harbour Song", search.localAdapter.getData().get(0).title);
        assertFalse(search.nullText.isShown());

        search(musicView, "qqq");
        MusicPickerScreen.await(() -> search.nullText.isShown());
        assertEquals(List.of(), screen.onlineNames());
        Rect icon = new Rect();
        assertTrue(search.nullIcon.getDrawable() != null && search.nullIcon.getGlobalVisibleRect(icon) && search.nullText.getGlobalVisibleRect(text));
        assertTrue(icon + " above " + text, icon.height() > 0 && icon.bottom <= text.top);
        screen.close();
    }

    /**
     * A downloaded online song reaches "Use" and the caller. Found by search, a
     * song's own download control fetches it; its row then offers "Use", whose tap hands the file,
     * name and range to the caller and downloads nothing more. A song with lyrics trimmed from the
     * list: the panel fetches the song and its lyrics, reaches "Use" and hands both on.
     */
    @Test
    public void aDownloadedSongReachesUseAndTheCaller() throws Exception {
        LocalServer server = AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(187_000, 10));
        List<Object> picked = new ArrayList<>();
        MusicSelectListener caller = new MusicSelectListener() {
            @Override
            public void onSelectMusic(MediaItem item) {
                picked.add(item);
            }

            @Override
            public void onSelectMusic(MediaItem item, int startPosition, int endPosition, String lrcPath) {
                picked.addAll(Arrays.asList(item.path, item.title, startPosition, endPosition, lrcPath));
            }
        };
        MusicPickerScreen screen = openSearchPage(caller);
        search((TopMusicSelectFragment.MusicView) screen.field("mMusicView"), "city");
        MusicPickerScreen.await(() -> screen.onlineNames().equals(List.of("City Lights")));
        int downloads = server.received("/files/music/1004.mp3").size();
        RecyclerView list = screen.picker.get().findViewById(R.id.rv_search_online);
        onlineRow(list, 0, R.id.rl_root).performClick();
        onlineRow(list, 0, R.id.post_view).performClick();
        MusicPickerScreen.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_use).isShown());
        assertTrue(onlineRow(list, 0, R.id.tv_use).isShown());
        onlineRow(list, 0, R.id.post_view).performClick();
        screen.deliverResult();
        assertEquals(downloads + 1, server.received("/files/music/1004.mp3").size());
        assertTrue(picked.get(0) + "", ((String) picked.get(0)).endsWith("/music/1002.mp3"));
        assertEquals(Arrays.asList("City Lights", 0, 30_000, null), picked.subList(1, 5));
        screen.close();

        MusicPickerScreen again = openSearchPage(caller);
        RecyclerView listed = again.picker.get().findViewById(R.id.rv_search_online);
        onlineRow(listed, 1, R.id.rl_root).performClick();
        onlineRow(listed, 1, R.id.btnTrimMusic).performClick();
        MusicPlayPopup panel = (MusicPlayPopup) again.field("mMusicPlayPop");
        MusicPickerScreen.await(() -> panel.nextButton.getMode() == DownloadTextView.Mode.NEXT);
        panel.nextButton.performClick();
        again.deliverResult();
        assertEquals(10, picked.size());
        assertTrue(picked.get(5) + "", ((String) picked.get(5)).endsWith("/music/1003.mp3"));
        assertEquals(Arrays.asList("Slow River", 0, 30_000), picked.subList(6, 9));
        assertTrue(picked.get(9) + "", ((String) picked.get(9)).endsWith("/music/1003.lrc"));
        again.close();
    }

    @Test
    public void offlineDownloadOfAnOnlineRowToastsAPlainMessage() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        MusicPickerScreen screen = openSearchPage(null);

        // the network goes; the first online row's download control
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        onlineRow(screen.picker.get().findViewById(R.id.rv_search_online), 0, R.id.post_view).performClick();
        MusicPickerScreen.await(() -> ShadowToast.getLatestToast() != null);

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
        String text = toast.getText().toString();
        assertTrue(text, text.startsWith("No network connection") && text.endsWith("."));
        screen.close();
    }

    /**
     * A stored search shows in the history only on the search page, above the
     * online rows and not over them; a search shows its results, and Cancel gives the local list
     * back without the history.
     */
    @Test
    public void searchHistoryShowsOnlyOnTheSearchPageAboveItsRows() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        PreferenceHelper.putObjectIn("MusicSearchHistory", "MusicSearchHistory",
                new MusicSearchHistoryBean(new ArrayList<>(List.of("city"))));
        MusicPickerScreen screen = new MusicPickerScreen(null);
        TopMusicSelectFragment.MusicView musicView = (TopMusicSelectFragment.MusicView) screen.field("mMusicView");
        RecyclerView history = musicView.searchView.historyList;
        MusicPickerScreen.await(() -> !screen.presenter.musicModel.isLoading());
        assertTrue(musicView.localView.rootView.isShown());
        assertFalse(history.isShown());

        musicView.searchButton.performClick();
        MusicPickerScreen.await(() -> !screen.onlineNames().isEmpty() && history.getChildCount() > 0);
        Rect rows = new Rect();
        Rect row = new Rect();
        assertTrue(history.getGlobalVisibleRect(rows));
        assertTrue(firstOnlineRow(screen).getGlobalVisibleRect(row));
        assertFalse(rows + " covers " + row, Rect.intersects(rows, row));

        search(musicView, "city");
        MusicPickerScreen.await(() -> screen.onlineNames().equals(List.of("City Lights")));
        assertFalse(history.isShown());

        musicView.cancelButton.performClick();
        assertTrue(musicView.localView.rootView.isShown() && !musicView.searchView.rootView.isShown());
        assertFalse(history.isShown());
        screen.close();
    }

    /**
     * A trimmed song's lyrics show each line from the time its lyric file gives, the
     * digits after the dot being hundredths of a second: "[00:01.50]" starts 1.5 s in.
     */
    @Test
    public void lyricLinesStartWhenTheLyricFileSays() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(187_000, 10));
        MusicPickerScreen screen = openSearchPage(null);
        RecyclerView listed = screen.picker.get().findViewById(R.id.rv_search_online);
        // Slow River, whose lyric file times its two lines at 00:00.00 and 00:01.50
        onlineRow(listed, 1, R.id.rl_root).performClick();
        onlineRow(listed, 1, R.id.btnTrimMusic).performClick();
        MusicPlayPopup panel = (MusicPlayPopup) screen.field("mMusicPlayPop");
        MusicPickerScreen.await(() -> panel.lrcView.lines.size() == 2);
        assertEquals("Under the evening light", panel.lrcView.lines.get(1).text);
        assertEquals(List.of(0L, 1500L), List.of(panel.lrcView.lines.get(0).startTime, panel.lrcView.lines.get(1).startTime));
        screen.close();
    }

    /** The view id of the online list's row i, once the list has laid that row out. */
    private static View onlineRow(RecyclerView list, int i, int id) throws InterruptedException {
        MusicPickerScreen.await(() -> list.getChildCount() > i);
        return list.getChildAt(i).findViewById(id);
    }

    private static void search(TopMusicSelectFragment.MusicView musicView, String word) {
        musicView.searchInput.setText(word);
        musicView.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The picker with its search page open, once the page's online list (Morning Walk first) shows. */
    private static MusicPickerScreen openSearchPage(MusicSelectListener listener) throws Exception {
        MusicPickerScreen screen = new MusicPickerScreen(listener);
        MusicPickerScreen.await(() -> !screen.presenter.musicModel.isLoading());
        ((TopMusicSelectFragment.MusicView) screen.field("mMusicView")).searchButton.performClick();
        MusicPickerScreen.await(() -> !screen.onlineNames().isEmpty());
        return screen;
    }

    private static View firstOnlineRow(MusicPickerScreen screen) throws Exception {
        RecyclerView list = screen.picker.get().findViewById(R.id.rv_search_online);
        MusicPickerScreen.await(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static List<String> storedFavourites() {
        List<String> ids = new ArrayList<>();
        for (AudioBean bean : PreferenceHelper.getObjectIn(MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteBean.class).getList()) {
            ids.add(bean.getNetBean().getAudioid());
        }
        return ids;
    }
}
