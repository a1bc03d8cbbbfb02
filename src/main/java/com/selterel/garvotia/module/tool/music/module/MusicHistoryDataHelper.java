/*
 * Pages play history from the server and caches the merged pages in netDataMap under HISTORY_KEY.
 * loadHistory uses the cache to decide whether to answer at once, fetch the next page or start
 * from an empty cache. requestHistoryPage sends the request through MusicHttpHelper and appends a
 * page only when it directly follows the last cached one. After each successful page, entries are
 * linked to the listener's top media items and the merged list is reported through
 * HistoryListener.
 */
package com.selterel.garvotia.module.tool.music.module;

import com.dordeno.vivashow.lyric.LyricFavoriteAndHistoryListEntity;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.NetData;
import com.selterel.garvotia.module.tool.music.http.MusicHttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

public class MusicHistoryDataHelper {

    public static final String TAG = "MusicHistoryDataHelper";

    public static final String HISTORY_KEY = "tag_history";

    public interface HistoryListener {
        void onHistoryLoaded(List<AudioBean> audioBeans);

        List<TopMediaItem> getTopMediaItems();
    }

    /**
     * Set only after a successful non-empty reply, and loadNextPage adds one to it. Before any
     * success it therefore requests page 1 for user 0.
     */
    public int currentPage = 0;

    public long currentUserId = 0;

    public Map<String, NetData> netDataMap = new HashMap<>();   // 网络请求缓存

    public HistoryListener listener;

    /**
     * With a non-empty cache, a pageNo at or below the cached index returns the cached list. A
     * higher pageNo fetches cached index + 1 instead, and only while hasMore is true; for example,
     * cached index 2 with pageNo 5 requests page 3. With no cache, the listener first gets null
     * and an empty NetData is stored before the request.
     */
    public void loadHistory(final int pageNo, final long userId) {
        NetData netData = netDataMap.get(HISTORY_KEY);
        if (netData != null && netData.audioBeans != null && netData.audioBeans.size() != 0) {
            if (netData.index >= pageNo) {
                Logger.log("History", "有数据 不求请");
                if (listener != null) {
                    listener.onHistoryLoaded(netData.audioBeans);
                }
            } else {
                if (netData.hasMore) {
                    Logger.log("History", "有数据 请求下一页");
                    requestHistoryPage(netData.index + 1, userId);
                } else {
                    Logger.log("History", "没有更多数据");
                }
            }
        } else {
            Logger.log("History", "无数据 请求下一页");
            if (listener != null) {
                listener.onHistoryLoaded(null);
            }
            netDataMap.put(HISTORY_KEY, new NetData());
            requestHistoryPage(pageNo, userId);
        }
    }

    public void requestHistoryPage(final int pageNo, final long userId) {
        MusicHttpHelper.fetchHistoryList(pageNo, userId, new RetrofitCallback<LyricFavoriteAndHistoryListEntity>() {
            @Override
            public void onSuccess(LyricFavoriteAndHistoryListEntity model) {
                if (model != null && model.getRecords() != null && model.getRecords().size() > 0) {
                    List<AudioBean> audioBeans = AudioBean.parseList(model.getRecords());
                    NetData netData = netDataMap.get(HISTORY_KEY);
                    if (netData == null) {
                        netData = new NetData();
                    }
                    netData.hasMore = model.isHasMore();
                    // Only the page right after the cached index is merged. With index 2, page 3
                    // is appended, while a repeated page 2 leaves the list as it is but is still
                    // reported below.
                    if (pageNo - netData.index == 1) {
                        // Index 0 means nothing is cached yet, so page 1 sets the list instead of
                        // appending to it.
                        if (netData.index == 0) {   // 第一页
                            netData.index = pageNo;
                            netData.audioBeans = audioBeans;
                            netDataMap.put(HISTORY_KEY, netData);
                        } else {
                            if (audioBeans.size() > 0) {
                                netData.index = pageNo;
                                netData.audioBeans.addAll(audioBeans);
                                netDataMap.put(HISTORY_KEY, netData);
                                Logger.log("History", "【网络请求】增加数据" + audioBeans.size() + "条");
                            } else {
                                Logger.log("History", "【网络请求】没有更多数据");
                            }
                        }
                    }

                    currentPage = pageNo;
                    currentUserId = userId;

                    if (listener != null) {
                        applyTopMediaItems(listener.getTopMediaItems());
                    }

                    if (listener != null) {
                        listener.onHistoryLoaded(netData.audioBeans);
                    }
                } else {
                    // An empty reply clears the listener only for the first page; later empty
                    // pages report nothing.
                    if (listener != null && pageNo == 1) {
                        listener.onHistoryLoaded(null);
                    }
                }

            }
        });
    }

    public void loadNextPage() {
        requestHistoryPage(currentPage + 1, currentUserId);
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Links each cached entry to the top item whose mediaId equals its audio id, or to null when
     * none matches, which clears an older link. topMediaItems must be non-null when entries exist.
     * This method also reports the list, so a successful request notifies the listener twice.
     */
    public void applyTopMediaItems(List<TopMediaItem> topMediaItems) {
        if (netDataMap.isEmpty() || netDataMap.get(HISTORY_KEY) == null) {
            return;
        }
        List<AudioBean> audioBeans = netDataMap.get(HISTORY_KEY).audioBeans;
        if (audioBeans == null) {
            return;
        }
        for (AudioBean audioBean : audioBeans) {
            TopMediaItem mediaItem = null;
            for (TopMediaItem item : topMediaItems) {
                if (item.mediaId.equals(String.valueOf(audioBean.getNetBean().getAudioid()))) {
                    mediaItem = item;
                    break;
                }
            }
            audioBean.setTopMediaItem(mediaItem);
        }
        if (listener != null) {
            listener.onHistoryLoaded(audioBeans);
        }
    }
}
