package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterel.garvotia.module.tool.music.adapter.TopMusicAdapter;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicFavoriteBean;
import com.selterel.garvotia.module.tool.music.bean.MusicSearchHistoryBean;
import com.selterel.garvotia.module.tool.music.module.MusicFavoriteHelper;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 10, job 6 (online search, history, favourites): a search typed in the music picker replaces
 * the picker's list with the app's server's songs whose name or author matches and shows the
 * result area; the search goes to the top of the stored search history. A found song's heart stores
 * it among the favourites (listed with a full heart from then on), a second tap removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopMusicSearchTest {

    @Test
    public void searchFindsTheServersSongsAndIsRemembered() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        PreferenceHelper.putObjectIn("MusicSearchHistory", "MusicSearchHistory",
                new MusicSearchHistoryBean(new ArrayList<>(List.of("walk", "lena"))));
        PreferenceHelper.putObjectIn(MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteHelper.FAVORITE_KEY, new MusicFavoriteBean(new ArrayList<>()));

        MusicPickerScreen screen = new MusicPickerScreen(null);
        TopMusicSelectFragment.MusicView musicView = (TopMusicSelectFragment.MusicView) screen.field("mMusicView");
        // the first page of the list, before searching
        awaitNames(screen, List.of("Morning Walk", "Slow River"));

        musicView.searchInput.setText("lena");
        musicView.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the online songs by Lena Park (the search is by name or author, with or without lyrics)
        awaitNames(screen, List.of("Morning Walk", "Birthday Clap"));
        assertEquals(View.VISIBLE, musicView.searchView.resultLayout.getVisibility());

        MusicSearchHistoryBean history = PreferenceHelper.getObjectIn("MusicSearchHistory", "MusicSearchHistory", MusicSearchHistoryBean.class);
        assertEquals(List.of("lena", "walk"), history.getList());

        // The found songs in the online result adapter (the first commit hands it no list: the test does), heart on the first
        TopMusicAdapter songs = musicView.searchView.topAdapter;
        songs.setData(screen.presenter.musicModel.getAudioList(), new HashMap<>());
        String audioId = songs.getData().get(0).getNetBean().getAudioid();
        row(songs).findViewById(R.id.btnFavorite).performClick();
        assertEquals(List.of(audioId), storedFavourites());
        songs.reloadFavorites();
        ImageView heart = row(songs).findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.mast_music_favorite_h, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(List.of(), storedFavourites());
        screen.close();
    }

    private static View row(TopMusicAdapter adapter) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static List<String> storedFavourites() {
        List<String> ids = new ArrayList<>();
        for (AudioBean bean : PreferenceHelper.getObjectIn(MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteHelper.FAVORITE_KEY, MusicFavoriteBean.class).getList()) {
            ids.add(bean.getNetBean().getAudioid());
        }
        return ids;
    }

    private static void awaitNames(MusicPickerScreen screen, List<String> expected) throws Exception {
        List<String> names = new ArrayList<>();
        MusicPickerScreen.await(() -> {
            names.clear();
            for (AudioBean bean : screen.presenter.musicModel.getAudioList()) {
                names.add(bean.getNetBean().getName());
            }
            return names.equals(expected);
        });
        assertEquals(expected, names);
    }
}
