/*
 * Reports material click, exposure and preview events to a user behavior service as key-value
 * events. A lazily created shared instance stores the service in a static field when it is
 * constructed. Each track method turns the resource id into a ttid string with toTtid, builds a
 * map of ttid, type, subtype and from, and sends it under a fixed event name. Exposure reports are
 * limited per type and resource id by an in-memory map of last send times. resolveType separately
 * maps a hex id prefix and subcategory to a Type.
 */
package com.dordeno.vivashow.materialstatistics;

import android.text.TextUtils;

import maps.MapBuilder;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;

import java.util.HashMap;

import appcontext.AppContextHolder;

/**
 * <p>
 * 素材打点
 */
public class MaterialStatisticsManager {
    public static MaterialStatisticsManager instance;
    /**
     * Set only by the constructor, so it stays null until getInstance first builds the instance;
     * every track method returns early while it is null.
     */
    public static XYUserBehaviorService behaviorService;
    /**
     * Keyed by type name followed by resource id, e.g. sticker with id 42 gives "sticker42"; this
     * class only adds or overwrites entries.
     */
    public HashMap<String, Long> lastExposureTimes = new HashMap<>();

    public MaterialStatisticsManager() {
        behaviorService = UserBehaviorServiceHolder.getUserBehaviorService();
    }

    public static MaterialStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (MaterialStatisticsManager.class) {
                if (instance == null) {
                    instance = new MaterialStatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Prefixes are tested in order and matched case-sensitively, e.g. ("0x01ab", "9") gives
     * lyric_theme and ("0x01ab", "3") gives normal_theme; a null ttidHexStr throws
     * NullPointerException.
     */
    public static Type resolveType(String ttidHexStr, String subcategoryId) {
        if (ttidHexStr.startsWith("0x04"))
            return Type.filter;
        if (ttidHexStr.startsWith("0x01")) {
            if ("9".equals(subcategoryId))
                return Type.lyric_theme;
            return Type.normal_theme;
        }
        if (ttidHexStr.startsWith("0x05")) {
            return Type.sticker;
        }
        if (ttidHexStr.startsWith("0x11")) {
            return Type.facial_sticker;
        }
        return Type.unknown;
    }

    // 素材点击上报
    public void trackClick(long resourceId, Type materialType, MusicSubtype musicSubtype, From from) {
        // A zero resource id counts as absent, so nothing is sent.
        if (behaviorService == null || resourceId == 0) {
            return;
        }
        String ttid = toTtid(materialType, resourceId);
        // toTtid returns null for mast_theme, cloud_theme and unknown, so events of those types
        // are dropped here.
        if (TextUtils.isEmpty(ttid))
            return;
        HashMap<String, String> evt = MapBuilder.of("ttid", ttid);
        evt.put("type", materialType.name());
        // musicSubtype and from must be non-null because name() is called on them.
        evt.put("subtype", musicSubtype.name());
        evt.put("from", from.name());
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Material_Click", evt);
    }


    // 素材曝光（同一素材1分钟内不重复上报）
    public void trackExposure(long resourceId, Type materialType, MusicSubtype musicSubtype, From from) {
        if (behaviorService == null || resourceId == 0) {
            return;
        }
        String logprefix_resid = materialType.name() + resourceId;
        Long lastExposureTime = lastExposureTimes.get(logprefix_resid);
        // Sends when no time is recorded or at least 60000 ms have passed, e.g. last send at 10000
        // suppresses a call at 69999 and allows one at 70000.
        if (lastExposureTime == null || (System.currentTimeMillis() - lastExposureTime) >= 1 * 60 * 1000) {
            String ttid = toTtid(materialType, resourceId);
            if (TextUtils.isEmpty(ttid))
                return;
            HashMap<String, String> evt = MapBuilder.of("ttid", ttid);
            evt.put("type", materialType.name());
            evt.put("subtype", musicSubtype.name());
            evt.put("from", from.name());
            behaviorService.onKVEvent(AppContextHolder.getContext(), "Material_Exposure", evt);
            // Stored only after the event is handed to the service, so calls dropped for an empty
            // ttid record no time and are checked again next call.
            lastExposureTimes.put(logprefix_resid, System.currentTimeMillis());
        }
    }

    // 素材预览上报
    public void trackPreview(long resourceId, Type materialType, MusicSubtype musicSubtype, From from) {
        if (behaviorService == null || resourceId == 0) {
            return;
        }
        String ttid = toTtid(materialType, resourceId);
        if (TextUtils.isEmpty(ttid))
            return;
        HashMap<String, String> evt = MapBuilder.of("ttid", ttid);
        evt.put("type", materialType.name());
        evt.put("subtype", musicSubtype.name());
        evt.put("from", from.name());
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Material_Preview", evt);
    }

    /**
     * Media types become lowercase hex via longToHex, while music keeps the decimal id, e.g. 255
     * gives "255".
     */
    public String toTtid(Type materialType, long resId) {
        switch (materialType) {
            case filter:
            case sticker:
            case subtitle:
            case normal_theme:
            case lyric_theme:
            case facial_sticker:
            case camera_filter:
            case cover_sticker:
                return TemplateServiceUtils.longToHex(resId).toLowerCase();
            case music:
                return String.valueOf(resId);
            default:
                return null;
        }
    }

    public enum Type {
        normal_theme, lyric_theme, mast_theme, cloud_theme, subtitle, sticker, facial_sticker, camera_filter, music, filter, cover_sticker, unknown
    }

    public enum MusicSubtype {
        none, local, user_music, online_music
    }

    public enum From {
        unknow, playpage, search_page, music_list, music_library_camera, music_library_edit,
        music_edit_add, music_camera_add, music_lyric, gallery_edit, capture_edit, camera, camera_upload,
        lyrics_edit, draft, ActivityDetail
    }
}
