/*
 * Manages music selection for an editing screen. It builds local, network, history and favorite
 * helpers and attaches listeners that pass their results to the view's local and network subviews.
 * Top media items from the local helper go to the other helpers, and to the selected network audio
 * when its id matches. Picking a local item clears the network audio, and the reverse also holds.
 * Picking the same item again deselects it. Each selection resets the start/end trim range from
 * maxLength, so setLengthLimit should run before any selection, or the range is computed against
 * zero.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.text.TextUtils;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.HotMusicDataBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicFavoriteHelper;
import com.selterel.garvotia.module.tool.music.module.MusicHistoryDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;
import com.selterel.garvotia.module.tool.music.module.NetMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper.LocalMusicListener;
import contract.MusicEditContract;
import appcontext.AppContextHolder;

import java.util.Iterator;
import java.util.List;

public class MusicEditPresenter implements MusicEditContract {

  public MusicEditContract.MusicEditView view;
  public LocalMusicDataHelper localHelper;
  public NetMusicDataHelper netHelper;
  public MusicHistoryDataHelper historyHelper;
  public MusicFavoriteHelper favoriteHelper;

  /**
   * maxLength caps the trim end set by selectMediaItem, selectAudio and resetSelection. Changing
   * it does not move an existing end.
   */
  public int maxLength;
  public int minLength;

  /**
   * Trim range in the same unit as item durations. start returns to 0 on each new local selection
   * and on every reset.
   */
  public int start;
  public int end;

  /**
   * After any select call at most one of these is non-null, and getSelectedMusic returns
   * selectedMedia first.
   */
  public MediaItem selectedMedia;
  public AudioBean selectedAudio;

  public String currentKeyword;

  /**
   * Set to the network helper's source id when a network list loads, or to "history" when history
   * loads. It stays null until one of those happens.
   */
  public String sourceTag;

  public MusicEditPresenter(MusicEditContract.MusicEditView view) {
    this.view = view;
    localHelper = new LocalMusicDataHelper();
    localHelper.listener = new LocalMusicListener() {
      @Override
      public void onSortTypeChanged(LocalMusicDataHelper.SortType sortType) {
        MusicEditPresenter.this.view.getLocalMusicView().setSortType(sortType);
      }

      @Override
      public void onMusicLoaded(List<MediaItem> list, boolean isRefresh) {
        if (MusicEditPresenter.this.view.getLocalMusicView() != null) {
          MusicEditPresenter.this.view.getLocalMusicView().setMediaItems(list);
        }
        // Only a refresh load shows the scan-finished success toast. The local list is pushed
        // whenever the local subview exists.
        if (isRefresh) {
          ToastUtils.showToastOnThread(AppContextHolder.getContext(), MusicEditPresenter.this.view.getContext().getResources().getString(R.string.module_tool_music_scan_finish), 0, ToastUtils.ToastType.SUCCESS);
        }
      }

      @Override
      public void onTopMediaItemsLoaded(List<TopMediaItem> result) {
        // The same result list goes to every helper, so they all work from one set of top items.
        netHelper.applyTopMediaItems(result);
        historyHelper.applyTopMediaItems(result);
        favoriteHelper.applyTopMediaItems(result);
        historyHelper.applyTopMediaItems(result);
        // mediaId is a string, so the audio id is compared through String.valueOf. For example,
        // audio id "123" matches mediaId "123". The loop stops at the first match.
        if (selectedAudio != null) {
          Iterator<TopMediaItem> iterator = result.iterator();
          while (iterator.hasNext()) {
            TopMediaItem temp = iterator.next();
            if (temp.mediaId.equals(String.valueOf(selectedAudio.getNetBean().getAudioid()))) {
              selectedAudio.setTopMediaItem(temp);
              break;
            }
          }
        }
      }

    };

    favoriteHelper = new MusicFavoriteHelper();
    // favoriteCallback is an instance field initializer, which runs before the constructor body,
    // so it is already non-null here.
    favoriteHelper.callback = favoriteCallback;
    netHelper = new NetMusicDataHelper();
    netHelper.listener = new NetMusicDataHelper.Listener() {
      @Override
      public void onSearchResult(String keyword, List<AudioBean> data) {
        // The search result shown is the local helper's items for the keyword. The network data
        // only decides whether the statistic records "yes" (non-empty) or "no" (null or empty).
        // The statistic is recorded only while the network subview exists.
        List<MediaItem> data0 = localHelper.getMediaItems(keyword);
        if (MusicEditPresenter.this.view.getNetMusicView() != null) {
          MusicEditPresenter.this.view.getNetMusicView().setSearching(true);
          MusicEditPresenter.this.view.getNetMusicView().showSearchResult(keyword, data0);
          MusicStatistics.getInstance().recordSearch(keyword,
              (data != null && data.size() > 0 ? "yes" : "no"));
        }
      }

      @Override
      public void onCountChanged(int maxLength, int minLength) {
        if (MusicEditPresenter.this.view.getNetMusicView() != null) {
          MusicEditPresenter.this.view.getNetMusicView().updateCount(maxLength, minLength);
        }
      }

      @Override
      public void onMusicListLoaded(List<AudioBean> data) {

        sourceTag = String.valueOf(netHelper.getSourceId());
      }

      @Override
      public void onHotMusicLoaded(HotMusicDataBean result) {
        if (result == null) {
          return;
        }

        // Each level of the chain is null-checked before it is dereferenced, so a missing class
        // list or lyric list throws nothing.
        if (result.getMusicClassBean() == null || result.getMusicClassBean().getData() == null || result.getMusicClassBean().getData().getData() == null ||
            result.getMusicClassBean().getData().getData().size() == 0) {
          if (result.getRecommendLyricInfoEntity() != null
              && result.getRecommendLyricInfoEntity().getData() != null
              && result.getRecommendLyricInfoEntity().getData().getAudiolistX() != null) {
            result.getRecommendLyricInfoEntity().getData().getAudiolistX().size();
          }

        }
      }

      @Override
      public List<TopMediaItem> getTopMediaItems() {
        // The network and history listeners both read top items from localHelper, so all helpers
        // share one source.
        return localHelper.getTopMediaItems();
      }
    };
    historyHelper = new MusicHistoryDataHelper();
    historyHelper.listener = new MusicHistoryDataHelper.HistoryListener() {
      @Override
      public List<TopMediaItem> getTopMediaItems() {
        return localHelper.getTopMediaItems();
      }

      @Override
      public void onHistoryLoaded(List<AudioBean> list) {
        sourceTag = "history";
      }
    };
  }

  @Override
  public int getStart() {
    return start;
  }

  @Override
  public void setStart(int start) {
    this.start = start;
  }

  @Override
  public int getEnd() {
    return end;
  }

  @Override
  public void setEnd(int end) {
    this.end = end;
  }

  @Override
  public void setLengthLimit(int maxLength, int minLength) {
    this.maxLength = maxLength;
    this.minLength = minLength;
  }

  @Override
  public void rescanLocalMusic() {
    localHelper.rescan();
  }

  @Override
  public boolean isLocalMusicLoaded() {
    return localHelper.isLoaded();
  }

  @Override
  public void loadLocalMusic(boolean randomInitial) {
    localHelper.loadMusic(randomInitial);
  }

  @Override
  public void queryLocalMusic(LocalMusicDataHelper.LoadCallback callback) {
    localHelper.queryMusic(callback);
  }

  @Override
  public List<MediaItem> getLocalMusicList() {
    return localHelper.getAllMediaItems();
  }

  @Override
  public List<MediaItem> getMediaItems(String type) {
    return localHelper.getMediaItems(type);
  }

  @Override
  public void loadHotMusic() {
    netHelper.loadHotMusic();
  }

  @Override
  public void search(String keyword) {
    // The keyword is stored before the request, so getKeyword returns it even before results
    // arrive.
    currentKeyword = keyword;
    netHelper.search(keyword, 1);
  }

  @Override
  public void updateAudio(AudioBean audio) {

  }

  @Override
  public boolean selectMediaItem(MediaItem item) {
    selectedAudio = null;
    // A second pick of the same mediaId deselects it: both subviews are cleared, the range is
    // reset and false is returned. Otherwise end = min(duration, maxLength). For example, with
    // maxLength 30000, a duration of 12000 gives end 12000 and a duration of 45000 gives 30000.
    if (selectedMedia != null && selectedMedia.mediaId.equals(item.mediaId)) {
      item.isSelected = false;
      view.getLocalMusicView().setSelectedMedia(null);
      if (view.getNetMusicView() != null) {
        view.getNetMusicView().setSelectedMedia(null);
      }
      resetSelection();
      return false;
    }
    selectedMedia = item;
    start = 0;
    if (item.duration >= maxLength) {
      end = maxLength;
    } else {
      end = (int) item.duration;
    }
    return true;
  }

  @Override
  public boolean selectAudio(int position, AudioBean item) {
    selectedMedia = null;
    // Items are matched by audio id, so the same audio picked again toggles off and returns false.
    if (selectedAudio != null && selectedAudio.getNetBean().getAudioid().equals(item.getNetBean().getAudioid())) {
      if (view.getNetMusicView() != null) {
        view.getNetMusicView().setSelectedAudio(null);
      }
      resetSelection();
      return false;
    }
    // resetSelection clears selectedAudio, so it must run before the new audio is assigned. It
    // sets start 0 and end maxLength. end is then shortened only when a top media item exists and
    // is shorter than maxLength.
    resetSelection();
    selectedAudio = item;
    if (selectedAudio.getTopMediaItem() != null && selectedAudio.getTopMediaItem().duration
        < maxLength) {
      end = (int) selectedAudio.getTopMediaItem().duration;
    }
    return true;
  }

  @Override
  public void resetSelection() {
    // Used after deselection and before a new audio pick: no item is selected, and the range spans
    // 0 to maxLength.
    selectedMedia = null;
    selectedAudio = null;
    start = 0;
    end = maxLength;
  }

  @Override
  public IMusicLibraryBean getSelectedMusic() {
    if (selectedMedia != null) {
      return selectedMedia;
    } else if (selectedAudio != null) {
      return selectedAudio;
    } else {
      return null;
    }
  }

  @Override
  public String getKeyword() {
    return currentKeyword;
  }

  @Override
  public void toggleFavorite(int position, AudioBean item) {
    // Ignores a null item or bean, and any audio id that is empty or has non-digits. "12a" is
    // rejected and "123" is passed on with the position.
    if (item == null || item.getNetBean() == null) {
      return;
    }
    String audioId = item.getNetBean().getAudioid();
    if (TextUtils.isEmpty(audioId) || !TextUtils.isDigitsOnly(audioId)) {
      return;
    }
    favoriteHelper.toggleFavorite(item, position);
  }

  /**
   * The list passed to this callback is not used.
   */
  public final MusicFavoriteHelper.Callback favoriteCallback = list -> {
  };

  @Override
  public String getSource() {
    return sourceTag;
  }


}
