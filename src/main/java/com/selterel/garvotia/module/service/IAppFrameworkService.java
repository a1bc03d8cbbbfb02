package com.selterel.garvotia.module.service;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail;

import java.util.Set;

import org.json.JSONObject;

public interface IAppFrameworkService extends IBaseService {
    /**
     * Boxed Long, so the type allows a null uid.
     */
    void userBehaviorLogUpdateUid(Long uid);

    void onReceiveAppLinkData(final Uri uri);

    JSONObject getInstallReferrerJSONObject();

    /**
     * Each getter returns one referrer field as a String; only the TTid getter is marked nullable.
     */
    String getInstallReferrerCampaign();
    String getInstallReferrerAdset();
    String getInstallReferrerMediaSource();
    /** Google GP 的TTID */
    @Nullable
    String getInstallReferrerTTid();
    void removeGoogleReferTodoCode(int todoCode);

    void setPushTags(Set<String> tagSet);
    void removePushTags(Set<String> tagSet);

    /**
     * Callback for firstLaunchNeedRequestGpInstallReferrer, handed one
     * GoogleInstallReferrerDetail.
     */
    interface GoogleInstallReferrerListener{
        void onReferrerResponse(GoogleInstallReferrerDetail detail);
    }

    // 首次启动时 如果没有GP渠道的referrerDetail 则需要请求一次
    void firstLaunchNeedRequestGpInstallReferrer(final GoogleInstallReferrerListener listener);
}
