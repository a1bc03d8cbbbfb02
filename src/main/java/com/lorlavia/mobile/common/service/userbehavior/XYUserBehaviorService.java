/*
 * Event tracking contract: sends events as string maps, Bundles or object maps, some with an
 * optional video duration in seconds, syncs a user account and page data with a channel id, adds
 * common parameters, and takes pause and resume calls.
 */
package com.lorlavia.mobile.common.service.userbehavior;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为统计
 */
public interface XYUserBehaviorService extends IBaseKeepProguardService {
    /**
     * @param eventId    构建map，调用kv打点方法
     */
    void onKVEvent(Context context, String eventId, HashMap<String, String> publicParam);

    /**
     * 页面播放时长 fb
     */
    void onFBKVEvent(Context context, String eventId, Bundle value, @Nullable Double videoSeconds);


    /**
     * The params map, the extra Bundle and videoSeconds may each be null.
     */
    void onAppPlacementEvent(Context context, String eventId, @Nullable Map<String, Object> params, @Nullable Bundle extraParam, @Nullable Double videoSeconds);
    /**
     *  一些节点打点
     */
    void onFirebaseEvent(Context context,String eventId, Bundle value);

    /**
     * 页面播放时长 ali
     */
    void onAFKVEvent(Context context, String eventId, Map<String, Object> privateParam);

    /**
     * 外部用户信息同步打点
     */
    void onAliyunUpdateUserAccount(Context context, String userCode, long channerlId);

    /**
     * 普通打点
     */
    void onAliyunCustomHitEvent(Context context, String page, String eventId, long channerlId, HashMap<String, String> publicParam);

    void onAliSendPageDate(Context context, String eventId, long channerlId);

    // 上报或添加公共参数
    void addCommonParam(String key, String value);

    void onPause(Context context);

    void onResume(Context context);

}
