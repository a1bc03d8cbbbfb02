/*
 * Builds key-value maps for music screen actions and sends each one under a fixed event name
 * through the user behavior service. These actions are search, click, use, trim, exposure, tab,
 * library entry, lyrics and download. getInstance returns one shared instance, whose construction
 * fills the static service field. Each tracker then gets the app context and calls onKVEvent. Some
 * trackers drop the event when a required text argument is empty, and some replace empty category
 * values with fixed defaults.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import maps.MapBuilder;
import appcontext.AppContextHolder;

import java.util.HashMap;

/**
 * Sends music screen events to the user behavior service. Every tracker except trackSkipMusic
 * returns without sending when the service was null at construction; trackSkipMusic returns
 * when its own lookup is null.
 */
public class MusicStatistics {

    /**
     * Static, so each new MusicStatistics overwrites it for every instance, including the one
     * returned by getInstance.
     */
    public static XYUserBehaviorService behaviorService;
    public static MusicStatistics instance;
    /**
     * The null check is repeated inside the class lock, so a thread that waited on the lock
     * returns the instance built by the thread before it instead of building a second one.
     */
    public static MusicStatistics getInstance() {
        if(instance==null) {
            synchronized (MusicStatistics.class) {
                if(instance==null) {
                    instance = new MusicStatistics();
                }
            }
        }
        return instance;
    }
    public MusicStatistics() {
        behaviorService = UserBehaviorServiceHolder.getUserBehaviorService();
    }

    //进入搜索页面事件
    public void trackSearchPageEnter() {
        if(behaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = new HashMap<>();

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Search_Page_Enter_V1_0_0",eventMap);
    }

    //进入搜索结果事件
    public void trackSearchResultEnter(String keyword,String type) {
        if(behaviorService==null) {
            return;
        }
        // A search with an empty keyword is not reported.
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        // The type argument is sent under the "result" key.
        HashMap<String,String> eventMap = MapBuilder.of("content",keyword,
                "result",type);

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Search_Result_Enter_V1_0_0",eventMap);
    }

    //跳过音乐模式点击事件
    public void trackSkipMusic() {
        XYUserBehaviorService userBehaviorService = UserBehaviorServiceHolder.getUserBehaviorService();
        if(userBehaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = new HashMap<>();
        Context context = AppContextHolder.getContext();
        userBehaviorService.onKVEvent(context,"Modepage_lrycis_Skipmusic_V1_0_0",eventMap);
    }

    //音乐进入列表或使用音乐点击事件
    public void trackClick(String musicId, String musicName, String categoryId, String categoryName) {
        if(behaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = new HashMap<>(10);
        eventMap.put("music_id",musicId);
        eventMap.put("music_name",musicName);
        // An empty category id counts as local music: category_id becomes "0" and tab becomes
        // "local", while a non-empty id gives tab "hot". The name is defaulted on its own.
        // Example: categoryId "" and categoryName "Pop" send category_id "0", category_name "Pop"
        // and tab "local".
        eventMap.put("category_id",TextUtils.isEmpty(categoryId)?"0":categoryId);
        eventMap.put("category_name",TextUtils.isEmpty(categoryName)?"0":categoryName);
        eventMap.put("tab",TextUtils.isEmpty(categoryId)?"local":"hot");

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Click_V1_0_0",eventMap);
    }

    //音乐进入列表或使用音乐点击事件
    public void trackUse(String musicId, String musicName, String categoryId, String categoryName) {
        if(behaviorService==null) {
            return;
        }
        // Builds the same map as trackClick; only the event name differs.
        HashMap<String,String> eventMap = new HashMap<>(10);
        eventMap.put("music_id",musicId);
        eventMap.put("music_name",musicName);
        eventMap.put("category_id",TextUtils.isEmpty(categoryId)?"0":categoryId);
        eventMap.put("category_name",TextUtils.isEmpty(categoryName)?"0":categoryName);
        eventMap.put("tab",TextUtils.isEmpty(categoryId)?"local":"hot");

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Use_V1_0_0",eventMap);
    }

    //裁剪点击事件
    public void trackTrimEnter(String audioId, String audioName) {
        if(behaviorService==null) {
            return;
        }
        // Both the id and the name must be non-empty, or nothing is sent.
        if (TextUtils.isEmpty(audioId)||TextUtils.isEmpty(audioName)){
            return;
        }
        HashMap<String,String> eventMap = MapBuilder.of("music_id",audioId,
                "music_name",audioName);

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Online_Trim_Enter_V1_0_0",eventMap);
    }

    //音乐曝光事件
    public void trackExposure(String musicId, String musicName, String categoryId, String categoryName,String tab) {
        if(behaviorService==null) {
            return;
        }
        // Unlike trackClick and trackUse, the values are sent exactly as given, with no "0"
        // defaults, and the caller chooses tab.
        HashMap<String,String> eventMap = new HashMap<>(10);
        eventMap.put("music_id",musicId);
        eventMap.put("music_name",musicName);
        eventMap.put("category_id",categoryId);
        eventMap.put("category_name",categoryName);
        eventMap.put("tab",tab);

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Exposue_V1_0_0",eventMap);
    }

    //用哪种编辑方式编辑的音乐点击事件
    public void trackTabClick(String tab, EditorType editor) {
        if(behaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = MapBuilder.of("tab",tab);
        // editor must be non-null, since its statistics name is read for the "from" value.
        eventMap.put("from",editor.getStatisticsName());

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Online_Tab_Click_V1_0_0",eventMap);
    }

    //进入音乐库的点击事件
    public void trackLibraryEnter(String template_id) {
        if(behaviorService==null) {
            return;
        }
        // The "from" value is fixed to "template".
        HashMap<String,String> eventMap = MapBuilder.of("from","template");

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Library_Enter_V1_0_0",eventMap);
    }

    //最终是否使用了在线音乐
    public void trackUseOnline(String className, AudioBean audioBean, String from) {
        if(behaviorService==null) {
            return;
        }
        // audioBean must be non-null. The event is dropped when it has no net bean, or when its
        // audio id or name is empty.
        if (audioBean.getNetBean()==null|| TextUtils.isEmpty(audioBean.getNetBean().getAudioid())||TextUtils.isEmpty(audioBean.getNetBean().getName())){
            return;
        }
        HashMap<String,String> eventMap = MapBuilder.of("category", className);
        eventMap.put("music_id", audioBean.getNetBean().getAudioid());
        eventMap.put("music_name", audioBean.getNetBean().getName());
        // Audio type 2 is reported as "online" and any other value as "users".
        String type = audioBean.getNetBean().getAudioType() == 2 ? "online" : "users";
        eventMap.put("type", type);
        eventMap.put("from", from);

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Online_Use_V1_0_0",eventMap);
    }

    //进入歌词事件
    public void trackLyricsEnter(boolean isMusicEmpty) {
        if(behaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = new HashMap<>(2);
        // The flag is sent as the text "Yes" or "No".
        eventMap.put("isMusicEmpty", isMusicEmpty?"Yes":"No");

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Lyrics_Enter",eventMap);
    }

    //下载统计
    public void trackDownloadOperation(String musicId, String musicName) {
        if(behaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = new HashMap<>(4);
        eventMap.put("music_id",musicId);
        eventMap.put("music_name",musicName);

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Online_Download_Operation_V1_0_0",eventMap);
    }
    /**
     * The result and time arrive as strings and are sent unchanged.
     */
    public void trackDownloadResult(String musicId, String musicName, String result, String time) {
        if(behaviorService==null) {
            return;
        }
        HashMap<String,String> eventMap = new HashMap<>(8);
        eventMap.put("music_id",musicId);
        eventMap.put("music_name",musicName);
        eventMap.put("result",result);
        eventMap.put("time",time);

        Context context = AppContextHolder.getContext();
        behaviorService.onKVEvent(context,"Music_Online_Download_Result_V1_0_0",eventMap);
    }
}
