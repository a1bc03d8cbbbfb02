/*
 * Loads pages of online music, either per category or per search keyword, keeps them in memory and
 * pushes the results to a Listener. loadListData and loadSearchData use the cache to decide
 * whether to return cached beans, request the next page or start from the first page.
 * requestListPage and requestSearchPage fetch 10 items per page. They merge a response into the
 * cached NetData only when it is the page right after the cached index. After each response, the
 * listener's top media items are attached to every cached bean. The result is delivered only while
 * it still belongs to the current category or search key. Static helpers map language codes to
 * names and reorder categories.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.text.TextUtils;

import com.dordeno.vivashow.lyric.LyricAudioEntity;
import com.dordeno.vivashow.lyric.LyricInfoEntity;
import com.dordeno.vivashow.lyric.LyricTagsEntity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.language.ILanguageService;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.HotMusicDataBean;
import com.selterel.garvotia.module.tool.music.bean.NetData;
import com.selterel.garvotia.module.tool.music.http.MusicHttpHelper;

import app.config3.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;
import appcontext.AppContextHolder;

public class NetMusicDataHelper {

    public Listener listener;

    /**
     * Page cache keyed by category id. Each NetData holds the last merged page index, the merged
     * beans and whether more pages exist.
     */
    public Map<Integer, NetData> listDataMap = new HashMap<>();
    /**
     * The same kind of page cache, keyed by search keyword.
     */
    public Map<String, NetData> searchDataMap = new HashMap<>();

    /**
     * -999 means no category has been loaded yet; loadMoreList does nothing while it holds this
     * value.
     */
    public int currentListId = -999;
    public String language;
    public String currentSearchKey = "";
    public String keyword = "";
    public List<LyricTagsEntity.ClasslistBean> classList;
    public int total;



    public NetMusicDataHelper() {
        ILanguageService languageService = ModuleServiceMgr.getService(ILanguageService.class);
        // Falls back to "en_IN" when no language service is registered.
        if (languageService == null) {
            language = "en_IN";
        } else {
            language = languageService.getCommunityLanguage(AppContextHolder.getContext());
        }
    }

    public void onAudioEvent(long audioId, String status, int volume, int progress, int current) {

    }

    public int getTotal() {
        return total;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadListData(int index,LyricTagsEntity.ClasslistBean bean) {
        int tempId;
        // A null bean keeps currentListId, which lets loadMoreList reuse the current category;
        // otherwise the bean's class id becomes current.
        if(bean==null) {
            tempId=currentListId;
        }else{
            tempId=bean.getClassid();
        }
        currentListId=tempId;
        NetData data = listDataMap.get(tempId);
        // When the cache is missing or empty, the listener gets null before the request. The entry
        // is replaced by a new NetData, so the response is compared against that fresh index.
        if (data == null || data.audioBeans==null || data.audioBeans.size()==0) {
            //无数据 请求第一页
            Logger.log("Music","无数据 请求下一页");
            if(listener!=null) {
                listener.onListResult(null);
            }
            NetData data1 = new NetData();
            listDataMap.put(currentListId, data1);
            requestListPage(currentListId, listDataMap.get(currentListId).index + 1);
        }else{
            // index is the page the caller wants, and anything at or below the last cached page
            // comes from the cache. Example: with cached page 2, index 2 returns the cached beans,
            // and index 3 requests page 3 only while hasMore holds.
            if (data.index >= index) {
                //有数据 不求请
                Logger.log("Music","有数据 不求请");
                if(listener!=null) {
                    listener.onListResult(data.audioBeans);
                }
            } else if (data.hasMore) {
                //有数据 请求下一页
                Logger.log("Music","有数据 请求下一页");
                requestListPage(currentListId, data.index + 1);
            } else {
                //没有更多数据
                Logger.log("Music","没有更多数据");
            }
        }
    }

    /**
     * Drops the current category's cache and reloads it. loadListData then finds no data and
     * starts again from the page after a fresh NetData's index.
     */
    public void refreshList(){
        listDataMap.remove(currentListId);
        LyricTagsEntity.ClasslistBean bean = new LyricTagsEntity.ClasslistBean();
        bean.setClassid(currentListId);
        loadListData(1,bean);
    }

    /**
     * Asks for the page after the cached one; nothing happens before a category is loaded or when
     * that category has no cache entry.
     */
    public void loadMoreList() {
        if (currentListId != -999 && listDataMap.get(currentListId) != null) {
            loadListData(listDataMap.get(currentListId).index + 1,null);
        }
    }

    public void loadSearchData(String key, int index) {
        Logger.log("Search","读取数据 -- "+" content:"+key+"  index:"+index);
        currentSearchKey = key;
        NetData searchData = searchDataMap.get(key);
        if (searchData == null || searchData.audioBeans==null || searchData.audioBeans.size()==0) {
            //无数据 请求第一页
            Logger.log("Search","无数据 请求下一页");
            if(listener!=null) {
                listener.onSearchResult(currentSearchKey,null);
            }
            NetData data1 = new NetData();
            // Search entries start at index 0, so the first request asks for page 1.
            data1.index=0;
            searchDataMap.put(currentSearchKey, data1);
            requestSearchPage(currentSearchKey, searchDataMap.get(currentSearchKey).index + 1);
        }else{
            if (searchData.index >= index) {
                //有数据 不求请
                Logger.log("Search","有数据 不求请");
                if(listener!=null) {
                    listener.onSearchResult(currentSearchKey,searchData.audioBeans);
                }
            } else if (searchData.hasMore) {
                //有数据 请求下一页
                Logger.log("Search","有数据 请求下一页");
                requestSearchPage(currentSearchKey, searchData.index + 1);
            } else {
                //没有更多数据
                Logger.log("Search","没有更多数据");
            }
        }
    }

    /**
     * Unlike loadMoreList, this requests the next page directly, without going through
     * loadSearchData's hasMore check.
     */
    public void loadMoreSearch() {
        if (!TextUtils.isEmpty(currentSearchKey) && searchDataMap.get(currentSearchKey) != null) {
            requestSearchPage(currentSearchKey, searchDataMap.get(currentSearchKey).index + 1);
        }
    }

    public final void requestListPage(int targetId, int pageIndex) {
        //是否只显示包含歌词的歌曲
        boolean isShowLyric = PreferenceHelper.getBoolean("only_lyrics_songs", true);
        // Requests 10 items of the category at page pageIndex, together with the keyword field.
        // The only_lyrics_songs preference, which defaults to true, is sent as 1 or 0.
        MusicHttpHelper.fetchLyricInfo(keyword,String.valueOf(targetId),"10",String.valueOf(pageIndex), isShowLyric ? 1 : 0, new RetrofitCallback<LyricInfoEntity>() {
            @Override
            public void onSuccess(LyricInfoEntity data) {
                List<AudioBean> list = AudioBean.parseList(data.getAudiolist());
                NetData listData = listDataMap.get(targetId);
                // A response is merged only when it is exactly the page after the cached index.
                // Any other response leaves the cache unchanged but still reaches the listener
                // below. Example: cached index 1 with pageIndex 2 merges, and a second pageIndex 2
                // response after the index has become 2 is skipped.
                if (pageIndex - listData.index == 1) {
                    // 匹配成功
                    if (listData.index == 0) {
                        //第一页
                        listData.index = pageIndex;
                        // Index 0 means nothing is cached yet, so this page replaces the list
                        // instead of being appended.
                        listData.audioBeans = list;
                        listDataMap.put(targetId, listData);

                    } else {
                        //下一页
                        if (list.size() > 0) {
                            listData.index = pageIndex;
                            listData.audioBeans.addAll(list);
                            listDataMap.put(targetId, listData);
                            Logger.log("Music","【网络请求】增加数据"+list.size()+"条");
                        } else {
                            Logger.log("Music","【网络请求】没有更多数据");
                            // An empty next page keeps the old index and clears hasMore, which
                            // stops loadListData from requesting more.
                            listData.hasMore = false;
                        }
                    }
                }
                // Top media items are applied again to every cached category and search list, not
                // only to this one.
                if (listener != null) {
                    applyTopMediaItems(listener.getTopMediaItems());
                }
                {
                    // Results for a category that is no longer current stay cached but are not
                    // delivered.
                    if(targetId==currentListId){
                        if(listener!=null) {
                            listener.onListResult(listDataMap.get(currentListId).audioBeans);
                        }
                    }
                }
            }
        });
    }

    public final void requestSearchPage(final String content,final int pageIndex) {
        MusicHttpHelper.searchAudio(content,String.valueOf(pageIndex),"10",new RetrofitCallback<LyricAudioEntity>() {
            @Override
            public void onSuccess(LyricAudioEntity data) {
                // A null response or null data ends the callback with no merge and no listener
                // call.
                if (null != data && null != data.getData()) {
                    List<AudioBean> list = AudioBean.parseSearchList(data.getData());
                    NetData listData = searchDataMap.get(content);
                    if (pageIndex - listData.index == 1) {
                        // 匹配成功
                        if (listData.index == 0) {
                            //第一页
                            listData.index = pageIndex;
                            listData.audioBeans = list;
                            searchDataMap.put(content, listData);

                        } else {
                            //下一页
                            if (list.size() > 0) {
                                listData.index = pageIndex;
                                listData.audioBeans.addAll(list);
                                searchDataMap.put(content, listData);
                                Logger.log("Search", "【网络请求】增加数据" + list.size() + "条");
                            } else {
                                Logger.log("Search", "【网络请求】没有更多数据");
                                listData.hasMore = false;
                            }
                        }
                    }
                    if (listener != null) {
                        applyTopMediaItems(listener.getTopMediaItems());
                    }
                    // The key is compared by reference, so delivery happens while currentSearchKey
                    // refers to the same string object that was passed to this request.
                    if (content == currentSearchKey) {
                        if (listener != null) {
                            listener.onSearchResult(currentSearchKey, searchDataMap.get(currentSearchKey).audioBeans);
                        }
                    }
                }
            }
        });
    }

    /**
     * Goes through every cached category and search list. Each bean's top media item is set to the
     * first item whose mediaId equals the bean's audio id, or to null when none matches.
     * newTopMediaItems must be non-null, and the work grows with the number of beans times the
     * number of items.
     */
    public synchronized void applyTopMediaItems(List<TopMediaItem> newTopMediaItems){
        for(Integer key : listDataMap.keySet()){
            List<AudioBean> list = listDataMap.get(key).audioBeans;
            if(list==null){
                continue;
            }
            for(AudioBean audioBean : list){
                TopMediaItem topMediaItem = null;
                for(TopMediaItem item : newTopMediaItems){
                    if(item.mediaId.equals(String.valueOf(audioBean.getNetBean().getAudioid()))){
                        topMediaItem = item;
                        break;
                    }
                }
                audioBean.setTopMediaItem(topMediaItem);
            }
        }
        for(String key : searchDataMap.keySet()){
            List<AudioBean> list = searchDataMap.get(key).audioBeans;
            if(list==null){
                continue;
            }
            for(AudioBean audioBean : list){
                TopMediaItem topMediaItem = null;
                for(TopMediaItem item : newTopMediaItems){
                    if(item.mediaId.equals(String.valueOf(audioBean.getNetBean().getAudioid()))){
                        topMediaItem = item;
                        break;
                    }
                }
                audioBean.setTopMediaItem(topMediaItem);
            }
        }
    }

    /**
     * The request callbacks call getTopMediaItems after each successful page, to attach the
     * current items before onListResult or onSearchResult.
     */
    public interface Listener {

        void onHotResult(HotMusicDataBean data);

        void onListResult(List<AudioBean> data);

        void onPageRange(int curPage, int total);

        void onSearchResult(String content,List<AudioBean> data);

        List<TopMediaItem> getTopMediaItems();
    }

    /**
     * Maps a two-letter code to the lowercase name used to match category names. Unknown codes
     * give an empty string, and a null code throws, because a switch on a String dereferences it.
     */
    public static String toLanguageName(String code) {
        String languageName = "";
        switch (code) {
            case "en":
                languageName = "english";
                break;
            case "hi":
                languageName = "hindi";
                break;
            case "bn":
                languageName = "bengali";
                break;
            case "ta":
                languageName = "tamil";
                break;
            case "te":
                languageName = "telugu";
                break;
            case "mr":
                languageName = "marathi";
                break;
            case "gu":
                languageName = "gujarati";
                break;
            case "kn":
                languageName = "kannad";
                break;
            case "ml":
                languageName = "malayalam";
                break;
            case "pa":
                languageName = "punjabi";
                break;
        }
        return languageName;
    }

    /**
     * Returns a new list that starts with the category named for the language, then English, then
     * the remaining items in their original order. It also removes the moved items from source, so
     * the caller's list changes. If a name appears more than once, the last match is moved.
     * Example: code "hi" with [English, Pop, Hindi] gives [Hindi, English, Pop].
     */
    public static List<LyricTagsEntity.ClasslistBean> moveLanguageFirst(List<LyricTagsEntity.ClasslistBean> source, String code) {
        String languageName = toLanguageName(code);
        List<LyricTagsEntity.ClasslistBean> allItems = new ArrayList<>();
        LyricTagsEntity.ClasslistBean enClassBean = null;
        LyricTagsEntity.ClasslistBean languageClassBean = null;
        for (LyricTagsEntity.ClasslistBean item : source) {
            if (item.getClassname().toLowerCase().equals(languageName)) {
                languageClassBean = item;
            }
            if (item.getClassname().toLowerCase().equals("english")) {
                enClassBean = item;
            }
        }
        if (languageClassBean != null) {
            allItems.add(languageClassBean);
            source.remove(languageClassBean);
        }
        if (enClassBean != null) {
            allItems.add(enClassBean);
            source.remove(enClassBean);
        }
        allItems.addAll(source);
        return allItems;
    }



}
