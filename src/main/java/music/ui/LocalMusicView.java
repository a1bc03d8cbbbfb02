/*
 * Contract between a local-music picker screen and its controller. The controller drives the
 * loading state, the item list, the sort order and the highlighted item, and user actions come
 * back through the registered LocalMusicListener.
 */
package music.ui;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;

import java.util.List;

public interface LocalMusicView {

    void showLoading();

    void hideLoading();

    void showSelectedItem(MediaItem mediaItem);

    void showMediaItems(List<MediaItem> mediaItems);

    void setSortType(LocalMusicDataHelper.SortType sortType);

    void setListener(LocalMusicListener listener);

    interface LocalMusicListener {
        void onClickNext();

        void onCancel();

        void onItemPicked(MediaItem mediaItem);

        void onItemRemoved(MediaItem mediaItem);

        void onRefresh();
    }
}
