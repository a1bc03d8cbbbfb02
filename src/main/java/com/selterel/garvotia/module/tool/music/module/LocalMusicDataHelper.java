/*
 * Loads the device's music and the saved top-music list on background tasks, keeps them in public
 * fields and reports them to one LocalMusicListener. scanLocalMusic starts both loads. The
 * scanning and loadingTop flags are set true before each task starts and cleared when its results
 * arrive, so isLoading stays true until both have finished. Sorting uses a MediaSortComparator
 * rebuilt from sortType, and a sort change reorders the loaded list in place and pushes it to the
 * listener again.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.text.TextUtils;

import com.privatra.jallarix.common.ExAsyncTask;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.module.scan.MusicScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;
import app.cache2.MusicDbManager;
import app.log.Logger;
import app.media.sort.MediaSortComparator;

public class LocalMusicDataHelper {

    public static final String TAG = "LocalMusicDataHelper";

    public interface LocalMusicListener {
        void onLocalMediaLoaded(List<MediaItem> mediaItems, boolean needScroll2Top);

        void onTopMediaLoaded(List<TopMediaItem> mediaItems);

        void onSortChanged(SortType sortType);
    }

    /**
     * Starts as DATE, so a new helper uses sort mode 3 until setSortType is called.
     */
    public SortType sortType = SortType.DATE;

    public MediaSortComparator scanConfig;

    /**
     * Both flags start true, so isLoading reports true even before any load has been started.
     */
    public boolean scanning = true;

    public boolean loadingTop = true;

    public List<MediaItem> localMediaItems = new ArrayList<>();   // 本地所有的音乐

    public List<TopMediaItem> topMediaItems = new ArrayList<>();

    /**
     * Keyed by mediaId, the string form of the database id. The same map instance is cleared and
     * refilled on each top load, so a reference from getTopMusicMap stays current.
     */
    public Map<String, TopMediaItem> topMusicMap = new HashMap<>();

    public LocalMusicListener listener;


    public LocalMusicDataHelper() {
        initSortConfig();
    }

    public enum SortType {
        A2Z, DATE;
    }

    /**
     * A2Z selects mode 1 and any other type mode 3. A new comparator is built each time, so one
     * already handed to a running scan keeps its old mode.
     */
    public final void initSortConfig() {
        scanConfig = new MediaSortComparator();
        if (sortType == SortType.A2Z) {
            scanConfig.sortMode = 1;
        } else {
            scanConfig.sortMode = 3;
        }
    }

    public boolean isLoading() {
        return this.scanning || this.loadingTop;
    }

    /**
     * The scan and the top-music load finish independently, so the listener may get
     * onTopMediaLoaded before or after onLocalMediaLoaded.
     */
    public void scanLocalMusic(final boolean needScroll2Top) {
        Logger.log(TAG, "start scan");
        ExAsyncTask<Object, Void, List<MediaItem>> task = new ExAsyncTask<Object, Void, List<MediaItem>>() {
            @Override
            public List<MediaItem> doInBackground(Object... params) {
                return MusicScanner.scanMusic(AppContextHolder.getContext(), scanConfig);
            }

            @Override
            public void onPostExecute(List<MediaItem> audioBeans) {
                LocalMusicDataHelper.this.scanning = false;
                // A new list is built instead of clearing the old one, so a list the listener
                // still holds is not changed by a rescan.
                localMediaItems = new ArrayList<>();
                for (MediaItem mediaItem : audioBeans) {
                    // Any item whose path contains this folder fragment is left out of the local
                    // list.
                    if (mediaItem.path.contains("mAst/Templates/music/")) {
                        continue;
                    }
                    localMediaItems.add(mediaItem);
                }
                if (listener != null) {
                    listener.onLocalMediaLoaded(localMediaItems, needScroll2Top);
                }
            }
        };
        this.scanning = true;
        task.execute();

        loadTopMusic(null);
    }

    /**
     * Reads the top-music rows from MusicDbManager in the background and maps each to a
     * TopMediaItem. loadCallback, when given, runs after the listener has been told.
     */
    public void loadTopMusic(final LoadCallback loadCallback) {
        ExAsyncTask<Object, Void, List<TopMediaItem>> task = new ExAsyncTask<Object, Void, List<TopMediaItem>>() {
            // Each task has its own map, so an earlier load still running cannot mix its entries
            // into this one's result.
            private final Map<String, TopMediaItem> loadedMap = new HashMap<>();

            @Override
            public List<TopMediaItem> doInBackground(Object... params) {
                List<TopMusic> topMusics = MusicDbManager.getInstance().getTopMusicList();
                ArrayList<TopMediaItem> tmp = new ArrayList<>();
                for (TopMusic topMusic : topMusics) {
                    TopMediaItem mediaItem = new TopMediaItem();
                    mediaItem.mediaId = String.valueOf(topMusic.getId());
                    mediaItem.title = topMusic.getTitle();
                    mediaItem.displayTitle = topMusic.getTitle();
                    mediaItem.path = topMusic.getPath();
                    mediaItem.title = topMusic.getTitle();
                    mediaItem.duration = topMusic.getDuration();
                    mediaItem.date = topMusic.getDate();
                    mediaItem.artist = topMusic.getArtist();

                    mediaItem.lrcPath = topMusic.getLrcPath();
                    mediaItem.coverPath = topMusic.getCoverUrl();

                    tmp.add(mediaItem);

                    // This runs on the background task. Entries are collected here and replace the
                    // map's contents when the load finishes.
                    loadedMap.put(mediaItem.mediaId, mediaItem);
                }
                return tmp;
            }

            @Override
            public void onPostExecute(List<TopMediaItem> mediaItems) {
                LocalMusicDataHelper.this.loadingTop = false;
                LocalMusicDataHelper.this.topMediaItems = mediaItems;
                // Clearing before refilling drops entries whose rows are no longer in the
                // database.
                topMusicMap.clear();
                topMusicMap.putAll(loadedMap);
                if (listener != null) {
                    listener.onTopMediaLoaded(mediaItems);
                }
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }
        };
        this.loadingTop = true;
        task.execute();
    }

    public List<MediaItem> getLocalMediaItems() {
        return localMediaItems;
    }

    public List<TopMediaItem> getTopMediaItems() {
        return topMediaItems;
    }

    public Map<String, TopMediaItem> getTopMusicMap() {
        return topMusicMap;
    }

    /**
     * Matches the key as a case-insensitive substring of the title or artist; for example, "bea"
     * matches the title "Beat It". An item missing either field is skipped even if the other would
     * match, and a null or empty key returns an empty list.
     */
    public List<MediaItem> searchLocalMedia(String key) {
        List<MediaItem> mediaItems = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            for (MediaItem mediaItem : localMediaItems) {
                if (TextUtils.isEmpty(mediaItem.title) || TextUtils.isEmpty(mediaItem.artist)) {
                    continue;
                }
                String title = mediaItem.title.toUpperCase();
                String artist = mediaItem.artist.toUpperCase();
                String upperKey = key.toUpperCase();
                if (title.contains(upperKey) || artist.contains(upperKey)) {
                    mediaItems.add(mediaItem);
                }
            }
        }
        return mediaItems;
    }

    public void setListener(LocalMusicListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the current list in place with the rebuilt comparator. It then sends the listener the
     * new type and the same list, with needScroll2Top set to false.
     */
    public void setSortType(SortType sortType) {
        this.sortType = sortType;
        initSortConfig();
        Collections.sort(localMediaItems, scanConfig);
        if (listener != null) {
            listener.onSortChanged(this.sortType);
            listener.onLocalMediaLoaded(localMediaItems, false);
        }
    }

    public void toggleSortType() {
        if (sortType == SortType.DATE) {
            setSortType(SortType.A2Z);
        } else {
            setSortType(SortType.DATE);
        }
    }


    public interface LoadCallback {
        void onLoaded();
    }
}
