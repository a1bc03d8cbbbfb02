/*
 * Declares the template service: asset setup, a local database check, action and exposure
 * reporting, remote requests for lists, packages, configs and single templates, and local lookups,
 * thumbnails, saving, updating and downloading. Remote results come back through this package's
 * listener interfaces or through RetrofitCallback. Lookups such as getVidTemplateByPath and
 * getVidTemplateList return their values directly. Several methods have overloads that add one
 * more option, such as a cache flag, a reload flag or a GET-only flag.
 */
package com.lorlavia.mobile.tools.service.template;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ITemplateService2 extends IBaseService {

    /**
     * Constant -1, visible to every implementer and caller of this interface.
     */
    int TEMPLATE_NO_GROUP_CODE = -1;

    void initAssets(Application context, boolean isDebug, AssetManager assets);

    void checkUpLocalTemplateDB();

    /**
     * Reports one action on one template code; cid and cname may be null, and pos is an int
     * position.
     */
    void postActionReport(@NonNull String actionName, @NonNull String templateCode, @Nullable String cid,
                          @Nullable String cname, int pos);

    /**
     * Batch form that applies one action name to a non-null list of template ids.
     */
    void postActionReport(String action, @NonNull List<String> ttidList);

    void postTemplateExpose(JSONObject jsonObject);

    void requestTemplateList(TemplateListType type, TemplateRefreshListener listener);

    void requestTemplatePackageList(String packageId, String language, ITemplatePackageListener listener);

    /**
     * onlyEnableGET is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void requestTemplatePackageList(String packageId, String language, Boolean onlyEnableGET, ITemplatePackageListener listener);

    void getTemplateConfig(List<String> keysList, List<String> groupsList, RetrofitCallback<TemplateConfig> retrofitCallback);

    void getVidTemplateAsync(String ttid, String extra, String channel, RetrofitCallback<VidTemplate> retrofitCallback);

    /**
     * Same lookup with a leading reload flag; because it is a boxed Boolean, it also accepts null.
     */
    void getVidTemplateAsync(Boolean reload, String ttid, String extra, String channel, RetrofitCallback<VidTemplate> retrofitCallback);

    void getRelationTemplate(String countryCode, String sceneCode, String subTcId, String groupCode,
                             String ttId, String ttIdLong, boolean isHighHit, long length, long from,
                             String algorithm, String templateTrack, String statisticExtra, RetrofitCallback<List<VidTemplate>> callback);

    void refreshTemplateList(TemplateListType templateListType, TemplateRefreshListener templateRefreshListener);

    /**
     * Full-parameter refresh; unlike the other two overloads, it reports through
     * HomeTemplateRefreshListener, which also delivers the template list and a hasMore flag.
     * enableEdu and templateAlgorithm are boxed and may be null.
     */
    void refreshTemplateList(long tcId, boolean isCloud, String name, int page, int pageSize,
                             int statusType, boolean needTextTemplate, boolean needTransform, String groupCode, int sceneCode,
                             int subTcId, long updateTime, boolean enableVVC, long travel_type, int data_type,
                             List<String> biz, boolean refreshTTidList, String ttIdList, String needFilter, String app_key, Map<String, String> header,
                             String event, Boolean enableEdu, Integer templateAlgorithm, HomeTemplateRefreshListener homeTemplateRefreshListener);

    void refreshTemplateList(long tcId, TemplateRefreshListener templateRefreshListener);

    VidTemplate getVidTemplateByPath(String zipPath);

    VidTemplate getVidTemplateByTtidLong(long ttIdLong);

    List<VidTemplate> getVidTemplateList(long tcId);

    /**
     * The isCache overloads add a flag to both the tcId lookup and the TemplateListType lookup.
     */
    List<VidTemplate> getVidTemplateList(long tcId, boolean isCache);

    List<VidTemplate> getVidTemplateList(TemplateListType templateListType);

    List<VidTemplate> getVidTemplateList(TemplateListType templateListType, boolean isCache);

    void clearRamCache();

    Bitmap getTemplateThumbnail(VidTemplate vidTemplate, int width, int height);

    int updateVidTemplate(VidTemplate vidTemplate);

    void saveTemplate(VidTemplate vidTemplate);

    void download(VidTemplate vidTemplate, TemplateDownloadListener templateDownloadListener);

    void openTest(Context context);
}
