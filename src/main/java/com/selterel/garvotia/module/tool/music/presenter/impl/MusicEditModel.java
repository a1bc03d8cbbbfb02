/*
 * Holds the music picker's state and connects the two data helpers to the page. Requests go out
 * from load, loadMore and search, and their answers come back through the listeners set in the
 * constructor. Those listeners fill audioList and redraw whichever views are present. keyword
 * decides the mode: empty means the server's category list, anything else means a search, and it
 * also filters out late answers. prepareLocal and prepareAudio pick a track and reset its clip
 * range, which callers then read and trim through getStart/setStart and getEnd/setEnd.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.text.TextUtils;

import com.dordeno.vivashow.lyric.LyricTagsEntity;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.HotMusicDataBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicFavoriteHelper;
import com.selterel.garvotia.module.tool.music.module.NetMusicDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import music.ui.LocalMusicView;
import music.ui.MusicSelectView;
import presenter.MusicEditContract;

/**
 * The picker's data: local tracks from LocalMusicDataHelper, the online category list and the
 * search pages from NetMusicDataHelper, the selected track and its clip range (in ms), favourites
 * through MusicFavoriteHelper.
 */
public class MusicEditModel implements MusicEditContract {

    /**
     * The page whose sub-views receive results; its getters can return null, so every use checks
     * first.
     */
    public final MusicEditView view;
    public final LocalMusicDataHelper localHelper = new LocalMusicDataHelper();
    public final NetMusicDataHelper netHelper = new NetMusicDataHelper();
    public final MusicFavoriteHelper favoriteHelper = new MusicFavoriteHelper();

    /**
     * The picker's longest and shortest clip: TopMusicSelectPresenterImp writes its maxSelectTime
     * into start and its minSelectTime into end (MusicEditPresenter's maxLength and minLength).
     */
    public int start;
    public int end;
    /** The selected track's clip range: 0 to the track's length (at most start) until trimmed. */
    public int clipStart;
    public int clipEnd;
    /**
     * At most one bean is selected, because each prepare method calls clearSelection before
     * flagging the new pick.
     */
    public IMusicLibraryBean selectedBean;
    /**
     * Replaced with a fresh copy on each accepted answer rather than changed in place.
     */
    public List<AudioBean> audioList = new ArrayList<>();
    /**
     * Null or empty means list mode. loadMore and both listeners read it to choose the paging call
     * and to drop answers that belong to the other mode.
     */
    public String keyword;
    /**
     * Set true by each request and set false only when a non-null answer is accepted.
     */
    public boolean loading;
    /** The play list the download helper fills (clear, insert); the online list stays as shown. */
    public List<AudioBean> playList = new ArrayList<>();

    public MusicEditModel(MusicEditView view) {
        this.view = view;
        // The listeners are registered here, so helper answers can arrive at any time after
        // construction, even while no page view is shown.
        localHelper.setListener(new LocalMusicDataHelper.LocalMusicListener() {
            @Override
            public void onLocalMediaLoaded(List<MediaItem> mediaItems, boolean needScroll2Top) {
                LocalMusicView localMusicView = MusicEditModel.this.view.getLocalMusicView();
                if (localMusicView != null) {
                    localMusicView.showMediaItems(mediaItems);
                }
            }

            @Override
            public void onTopMediaLoaded(List<TopMediaItem> mediaItems) {
                // Hands the downloaded tracks to netHelper, then redraws the online list with
                // them.
                netHelper.applyTopMediaItems(mediaItems);
                showAudioList();
            }

            @Override
            public void onSortChanged(LocalMusicDataHelper.SortType sortType) {
                LocalMusicView localMusicView = MusicEditModel.this.view.getLocalMusicView();
                if (localMusicView != null) {
                    localMusicView.setSortType(sortType);
                }
            }
        });
        netHelper.setListener(new NetMusicDataHelper.Listener() {
            @Override
            public void onHotResult(HotMusicDataBean data) {
            }

            @Override
            public void onListResult(List<AudioBean> data) {
                // null means the page is being requested; the answer follows.
                if (data == null || !TextUtils.isEmpty(keyword)) {
                    return;
                }
                loading = false;
                audioList = new ArrayList<>(data);
                showAudioList();
            }

            @Override
            public void onPageRange(int curPage, int total) {
            }

            @Override
            public void onSearchResult(String content, List<AudioBean> data) {
                // Drops answers from an older search. For example, after searching "rain" then
                // "rock", the late "rain" answer fails the equals test against "rock" and is
                // ignored.
                if (data == null || !TextUtils.equals(content, keyword)) {
                    return;
                }
                loading = false;
                audioList = new ArrayList<>(data);
                MusicSelectView selectView = MusicEditModel.this.view.getMusicSelectView();
                if (selectView != null) {
                    // The local matches are computed here, at the moment the online answer is
                    // accepted, so both halves of the search page show the same keyword.
                    selectView.showSearchResult(content, localHelper.searchLocalMedia(content));
                }
                showAudioList();
            }

            @Override
            public List<TopMediaItem> getTopMediaItems() {
                // netHelper pulls the downloaded tracks from localHelper through this method.
                return localHelper.getTopMediaItems();
            }
        });
    }

    /** Shows the online list (the server's list or a search's online results) in the search page. */
    public final void showAudioList() {
        MusicSelectView selectView = view.getMusicSelectView();
        if (selectView != null) {
            selectView.showAudioList(audioList, localHelper.getTopMusicMap());
        }
    }

    @Override
    public IMusicLibraryBean getSelectedBean() {
        return selectedBean;
    }

    @Override
    public void clearSelection() {
        // Only AudioBean and MediaItem carry a selected flag. Any other bean is simply dropped.
        if (selectedBean instanceof AudioBean) {
            ((AudioBean) selectedBean).setSelected(false);
        } else if (selectedBean instanceof MediaItem) {
            ((MediaItem) selectedBean).isSelected = false;
        }
        selectedBean = null;
    }

    @Override
    public boolean prepareLocal(MediaItem mediaItem) {
        // Returns false for an empty path or a missing file and leaves the current selection
        // untouched.
        if (mediaItem == null || TextUtils.isEmpty(mediaItem.path) || !new File(mediaItem.path).exists()) {
            return false;
        }
        clearSelection();
        mediaItem.isSelected = true;
        selectedBean = mediaItem;
        clipStart = 0;
        // The range is capped by the longest clip. With a duration of 45000 and start of 30000,
        // clipEnd is 30000; with a duration of 20000, clipEnd is 20000.
        clipEnd = (int) Math.min(mediaItem.duration, start);
        return true;
    }

    @Override
    public boolean prepareAudio(int index, AudioBean bean) {
        // A bean needs a net or a downloaded source to be playable; otherwise the selection stays
        // as it was.
        if (bean == null || (bean.getNetBean() == null && bean.getTopMediaItem() == null)) {
            return false;
        }
        clearSelection();
        bean.setSelected(true);
        selectedBean = bean;
        clipStart = 0;
        // Only a downloaded track has a known duration here. A net-only bean gets clipEnd equal to
        // start, whatever its real length.
        clipEnd = bean.getTopMediaItem() != null ? (int) Math.min(bean.getTopMediaItem().duration, start) : start;
        return true;
    }

    /** The favourite button of an online row: op 1 adds the track to the favourites, 0 removes it. */
    @Override
    public void selectAudio(int op, AudioBean bean) {
        favoriteHelper.updateFavorite(bean, op);
    }

    @Override
    public String getCategoryName() {
        // Returns an empty string when the class list is missing or no class has the current id.
        if (netHelper.classList != null) {
            for (LyricTagsEntity.ClasslistBean bean : netHelper.classList) {
                if (bean.getClassid() == netHelper.currentListId) {
                    return bean.getClassname();
                }
            }
        }
        return "";
    }

    @Override
    public String getCategoryId() {
        // The -999 id gives an empty string instead of a number.
        return netHelper.currentListId == -999 ? "" : String.valueOf(netHelper.currentListId);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public List<AudioBean> getAudioList() {
        return audioList;
    }

    @Override
    public void load() {
        LocalMusicView localMusicView = view.getLocalMusicView();
        if (localMusicView != null) {
            localMusicView.showLoading();
        }
        // Scanning also reads the downloaded (top) tracks, which ends in onTopMediaLoaded.
        localHelper.scanLocalMusic(true);
        keyword = null;
        loading = true;
        netHelper.loadListData(1, null);
    }

    @Override
    public void loadMore() {
        loading = true;
        // Continues whichever mode is active: search paging while a keyword is set, list paging
        // otherwise.
        if (!TextUtils.isEmpty(keyword)) {
            netHelper.loadMoreSearch();
        } else {
            netHelper.loadMoreList();
        }
    }

    @Override
    public void toggleSortType() {
        localHelper.toggleSortType();
    }

    @Override
    public void scanLocalMusic() {
        localHelper.scanLocalMusic(true);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        loading = true;
        MusicSelectView selectView = view.getMusicSelectView();
        if (selectView != null) {
            selectView.setLoading(true);
        }
        // Every new keyword restarts at page 1.
        netHelper.loadSearchData(keyword, 1);
    }

    @Override
    public void close(boolean delayed) {
        clearSelection();
        // Answers already in flight can still call back afterwards.
        loading = false;
    }

    @Override
    public int getStart() {
        // The contract's start and end are the clip range, stored in clipStart and clipEnd. The
        // fields start and end hold the limits instead.
        return clipStart;
    }

    @Override
    public void setStart(int start) {
        this.clipStart = start;
    }

    @Override
    public int getEnd() {
        return clipEnd;
    }

    @Override
    public void setEnd(int end) {
        this.clipEnd = end;
    }

    @Override
    public void whenLoaded(LocalMusicDataHelper.LoadCallback callback) {
        // Reads the downloaded tracks again, so the list's beans learn of a new file (onTopMediaLoaded).
        localHelper.loadTopMusic(callback);
    }

    @Override
    public void clear() {
        playList = new ArrayList<>();
    }

    @Override
    public void insert(int index, AudioBean bean) {
        // Any index outside 0 to size appends. With a size of 3, index 5 or -1 adds the bean at
        // position 3.
        if (index < 0 || index > playList.size()) {
            playList.add(bean);
        } else {
            playList.add(index, bean);
        }
    }
}
