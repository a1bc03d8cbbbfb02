/*
 * Manages video templates: it registers templates bundled in the app assets, keeps three database
 * tables in step (inner templates, network cache and installed local files), and builds
 * VidTemplate objects from them. Lookups and list builds go through one in-memory map keyed by
 * ttidLong, so callers share and update the same objects. Network refreshes go through
 * TemplateProxy and replace or merge the net-cache rows for a biz name before telling the
 * listener, which then reads the merged list through getVidTemplateList. Downloads fetch a zip,
 * unzip it, hand the control files to XytManager and record each opened file in the local table.
 * The in-memory maps are plain HashMaps written from callbacks, including the io scheduler used
 * after a download.
 */
package com.selterel.garvotia.template;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observer;
import io.reactivex.Observable;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.task.TaskPoolHelper;
import com.dordeno.vivashow.template.TemplatePackageList;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.SystemInfoUtils;
import com.dordeno.wecycle.module.db.entity.TemplateInner;
import com.dordeno.wecycle.module.db.entity.TemplateLocal;
import com.dordeno.wecycle.module.db.entity.TemplateNetCache;
import com.dordeno.wecycle.module.db.entity.TemplatePackage;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.lorlavia.mobile.common.service.language.ILanguageService;
import com.lorlavia.mobile.tools.service.template.HomeTemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateConfig;
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.template.net.RecommendTemplateRequestParam;
import com.selterel.garvotia.template.net.TemplateNetBean;
import com.selterel.garvotia.template.net.TemplateNetListBean;
import com.selterel.garvotia.template.net.TemplateProxy;

import appcontext.AppContextHolder;

import app.crash.ErrorReporter;
import app.crash.FileUtils2;
import app.crash.LogUtils2;
import app.crash.PathConfig;
import app.crash.TemplateZipUtils;

import app.config3.PreferenceHelper;

import app.cache2.MusicDbManager;

import editor.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.log.Logger;

import app.media3.MediaEnv;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tree.Branch;
import tree.Leaf;

import jallarix.engine.base.QStyle;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

/**
 * Holds the two in-memory maps below. The VidTemplate objects returned by getVidTemplateByTtidLong
 * and by the getVidTemplateList variants are taken from singleVidTemplateHashMap or added to it.
 * Two calls for the same ttidLong therefore get the same instance until clearRamCache empties the
 * map.
 */
@Leaf(
        branch = @Branch(name = "com.selterel.garvotia.template.RouterTemplateMap"),
        leafType = LeafType.SERVICE
)
public class TemplateService2Impl implements ITemplateService2 {

    private static final String TAG = "TemplateService2Impl";

    /**
     * Asset folders that initAssets scans into the TemplateInner table, one per list type. The
     * rows get the key's name as their biz, which is what getVidTemplateList(TemplateListType)
     * queries by. Iteration follows HashMap order, so the types are not processed in any fixed
     * sequence.
     */
    private static final HashMap<TemplateListType, String> mInnerAssetsTemplateDirs = new HashMap<>();

    static {
        mInnerAssetsTemplateDirs.put(TemplateListType.Theme, "jallarix/theme");
        mInnerAssetsTemplateDirs.put(TemplateListType.LyricTheme, "jallarix/theme_lyric");
        mInnerAssetsTemplateDirs.put(TemplateListType.Filter, "jallarix/filter");
    }

    /**
     * Asset folders that initAssets scans into the TemplateLocal table. The first three repeat the
     * inner folders, so a bundled theme, lyric theme or filter gets both an inner metadata row and
     * a local row that holds its asset path. That local row lets fillLocalData mark it Downloaded.
     */
    private static final String[] mLocalAssetsTemplateDirs = {
            "jallarix/theme",
            "jallarix/theme_lyric",
            "jallarix/filter",
            "jallarix/watermark",
            "jallarix/other_template",
            "jallarix/beauty",
            "jallarix/pip",
    };

    private static final int PIP_MAX_THUMBNAIL_SIZE = (int) (AppConfig.displayScale * 50.0F);

    /**
     * Looks up the installed-file row for the template's ttidLong and, when one exists, marks the
     * template Downloaded with that row's paths. A null template, a ttidLong of 0 or a missing row
     * leaves the object unchanged, so a reused object keeps whatever download state it already
     * had.
     */
    static void fillLocalData(VidTemplate vidTemplate) {
        if (vidTemplate != null && 0 != vidTemplate.getTtidLong()) {
            TemplateLocal mTemplateLocal = MusicDbManager.getTemplateLocalDao().queryByTtidLong(vidTemplate.getTtidLong());
            if (mTemplateLocal != null) {
                fillLocalData(vidTemplate, mTemplateLocal);
            }
        }
    }

    /**
     * Opens a template file through the engine's QStyle and copies its engine id, hex ttid, path
     * and external-file list into the given row. Returns 0 only when QStyle.create returned 0. Any
     * Throwable is logged and gives -1, and the row may already be partly filled by then. Callers
     * save the row only on 0.
     */
    private static int fillTemplateLocalByQStyle(TemplateLocal it, String filePath) {
        int result = -1;
        try {
            QStyle qStyle = new QStyle();
            int iRet;
            try {
                iRet = qStyle.create(filePath, null, 1);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                ErrorReporter.report(65535);
                // When the native library is not linked, the error is reported and create is tried
                // once more. If this retry throws as well, the outer catch logs it and returns -1.
                iRet = qStyle.create(filePath, null, 1);
            }
            if (iRet == 0) {
                result = 0;
                // The numeric id and its hex form are both taken from the same engine value. This
                // keeps the two ttid columns in agreement for rows written here.
                long ttidLong = qStyle.getID();
                it.setTtidLong(ttidLong);
                it.setTtid(TemplateServiceUtils.longToHex(ttidLong));
                it.setFilePath(filePath);
                // Each external file becomes a JSON object with fileID, subTemplateID and
                // fileName. The array is stored as a string in extraInfo, and fillLocalData later
                // copies it over the metadata's extraInfo. A null or empty result from the engine
                // stores an empty JSON array.
                QStyle.QExternalFileInfo[] extraInfo = qStyle.getExternalFileInfos();
                try {
                    JSONArray jsonArray = new JSONArray();
                    if (extraInfo != null && extraInfo.length > 0) {
                        for (QStyle.QExternalFileInfo aInfo : extraInfo) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("fileID", aInfo.fileID);
                            jsonObject.put("subTemplateID", aInfo.subTemplateID);
                            jsonObject.put("fileName", aInfo.fileName);
                            jsonArray.put(jsonObject);
                            // An entry whose fileID equals 3 sets hasThumbnailInXyt. fillLocalData
                            // copies that flag onto the VidTemplate.
                            if (aInfo.fileID == 3) {
                                it.setHasThumbnailInXyt(true);
                                it.getFilePath();
                            }
                        }
                    }
                    // A JSON error at this point leaves extraInfo unset, but the method still
                    // returns 0 because result was already set above.
                    it.setExtraInfo(jsonArray.toString());
                } catch (Exception e) {
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.record("Template_initAssets", "fillTemplateLocalByQStyle - getDataError:" + filePath);
            result = -1;
        }
        return result;
    }

    /**
     * No set-up is done here. Bundled templates are registered only when initAssets is called.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {

    }

    /**
     * Starts from the app locale string and replaces it with the community language from
     * ILanguageService when that service is registered and returns a non-empty value. For example,
     * a locale of en_US and a community language of ja give ja. The result is passed as the
     * language argument of the proxy requests.
     */
    private String getLanguage() {
        String lang = SystemInfoUtils.getAppLocale().toString();
        ILanguageService service = ModuleServiceMgr.getService(ILanguageService.class);
        if (service != null) {
            String communityLanguage = service.getCommunityLanguage(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(communityLanguage)) {
                lang = communityLanguage + "";
            }
        }
        return lang;
    }

    /**
     * Reads the selected community language from preferences and falls back to the system language
     * preference when it is empty. It then appends an underscore and the SIM country code, so zh
     * and CN give zh_CN. This combined form is sent as lang in the group-list requests.
     */
    private String getCommunityLanguage() {
        String language = PreferenceHelper.getPreferences("system_select_community")
                .getString("system_select_community", "");
        if (TextUtils.isEmpty(language)) {
            language = PreferenceHelper.getPreferences("system_language")
                    .getString("system_language", "");
        }
        return language + "_" + getCountryCode();
    }

    private String getCountryCode() {
        return SimCardUtil.getCountryCode(AppContextHolder.getContext());
    }

    /**
     * Same as the two-argument form with needSortByList true, so the event and preview URL fields
     * are copied onto the cached objects as well.
     */
    @Override
    public List<VidTemplate> getVidTemplateList(TemplateListType biz) {
        return getVidTemplateList(biz, true);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void openTest(Context context) {
    }

    /**
     * Copies a VidTemplate into a new net-cache row and inserts it. A null argument does nothing.
     * The in-memory map is not touched, so an object already cached for this ttid keeps its
     * current fields.
     */
    @Override
    public void saveTemplate(VidTemplate vidTemplateBean) {
        if (vidTemplateBean == null) {
            return;
        }
        TemplateNetCache templateNetCache = new TemplateNetCache();
        templateNetCache.setAppmaxcode(vidTemplateBean.getAppmaxcode());
        templateNetCache.setAppmincode(vidTemplateBean.getAppmincode());
        templateNetCache.setId(vidTemplateBean.getId());
        templateNetCache.setDownurl(vidTemplateBean.getDownurl());
        templateNetCache.setDuration(vidTemplateBean.getDuration());
        templateNetCache.setTtidLong(vidTemplateBean.getTtidLong());
        templateNetCache.setAuthor(vidTemplateBean.getAuthor());
        templateNetCache.setTtid(vidTemplateBean.getTtid());

        // The stored title prefers the title read from the template itself and falls back to the
        // plain title when that one is null or empty. TextUtils.isEmpty treats both cases the
        // same.
        templateNetCache.setTitle(TextUtils.isEmpty(vidTemplateBean.getTitleFromTemplate()) ?
                vidTemplateBean.getTitle()
                : vidTemplateBean.getTitleFromTemplate());

        templateNetCache.setTitleFromTemplate(vidTemplateBean.getTitleFromTemplate());
        templateNetCache.setType(vidTemplateBean.getType());
        templateNetCache.setSubtype(vidTemplateBean.getSubtype());
        templateNetCache.setTcid(vidTemplateBean.getTcid());
        templateNetCache.setTemplateExtend(vidTemplateBean.getTemplateExtend());
        templateNetCache.setExtendFromTemplateInfoCountry(vidTemplateBean.getExtendFromTemplateInfoCountry());

        templateNetCache.setLang(vidTemplateBean.getLang());
        templateNetCache.setTtidLong(vidTemplateBean.getTtidLong());
        templateNetCache.setPreviewurl(vidTemplateBean.getPreviewurl());
        templateNetCache.setEvent(vidTemplateBean.getEvent());
        templateNetCache.setEventFromTemplateInfo(vidTemplateBean.getEventFromTemplateInfo());
        templateNetCache.setTemplateCode(vidTemplateBean.getTemplateCode());
        templateNetCache.setTemplateRule(vidTemplateBean.getTemplateRule());
        templateNetCache.setExtraInfo(vidTemplateBean.getExtraInfo());
        templateNetCache.setWidth(vidTemplateBean.getWidth());
        templateNetCache.setHeight(vidTemplateBean.getHeight());
        templateNetCache.setBiz(vidTemplateBean.getBiz());

        templateNetCache.setTemplateImgLength(vidTemplateBean.getTemplateImgLength());

        templateNetCache.setTemplateTextLength(vidTemplateBean.getTemplateTextLength());

        // The intro falls back to the title when it is null or empty, so a template with a title
        // never stores an empty intro.
        templateNetCache.setIntro(TextUtils.isEmpty(vidTemplateBean.getIntro()) ? vidTemplateBean.getTitle()
                : vidTemplateBean.getIntro());

        templateNetCache.setCreatorAddress(vidTemplateBean.getCreatorAddress());
        templateNetCache.setCreatorAvatarUrl(vidTemplateBean.getCreatorAvatarUrl());
        templateNetCache.setCreatorBirthday(vidTemplateBean.getCreatorBirthday());
        templateNetCache.setCreatorCountry(vidTemplateBean.getCreatorCountry());
        templateNetCache.setCreatorExtendInfo(vidTemplateBean.getCreatorExtendInfo());
        templateNetCache.setCreatorGender(vidTemplateBean.getCreatorGender());
        templateNetCache.setCreatorId(vidTemplateBean.getCreatorId());
        templateNetCache.setCreatorLanguage(vidTemplateBean.getCreatorLanguage());
        templateNetCache.setCreatorName(vidTemplateBean.getCreatorName());


        MusicDbManager.getTemplateNetCacheDao().insert(templateNetCache);
    }

    /**
     * Returns 0 in every case, because saveTemplate reports no result to pass back.
     */
    @Override
    public int updateVidTemplate(VidTemplate vidTemplateBean) {
        saveTemplate(vidTemplateBean);
        return 0;
    }

    /**
     * 默认本地优先，无则从网络获取
     */
    @Override
    public void getVidTemplateAsync(String ttid, String channel, String lang,
                                    final RetrofitCallback<VidTemplate> callback) {
        getVidTemplateAsync(Boolean.TRUE, ttid, channel, lang, callback);
    }

    /**
     * A ttid that fails the hex check, or a null callback, returns silently without any callback.
     * Otherwise a cached template, found through getVidTemplateByTtidLong in memory or in one of
     * the three tables, is delivered synchronously on the caller's thread when isCache is true.
     * With isCache false, or when nothing is found, the template is requested from the network.
     */
    @Override
    public void getVidTemplateAsync(Boolean isCache, String ttid, final String channel, final String lang,
                                    final RetrofitCallback<VidTemplate> callback) {
        if (!TemplateServiceUtils.isGoodTtidHex(ttid) || callback == null) {
            return;
        }
        // The lookup runs even when isCache is false. As a side effect it fills
        // singleVidTemplateHashMap for this ttid.
        VidTemplate vidTemplate = getVidTemplateByTtidLong(TemplateServiceUtils.hexToLong(ttid));
        if (vidTemplate != null && isCache) {
            callback.onSuccess(vidTemplate);
            return;
        }
        // A network result is written to the net-cache table before the caller's onSuccess runs.
        // It is not put into the in-memory map, so an object cached earlier for this ttid stays as
        // it was until clearRamCache. The base class's onFinish and onError run before the
        // caller's handlers.
        TemplateProxy.INSTANCE.requestTemplate(ttid, getLanguage(), channel, lang, new RetrofitCallback<VidTemplate>() {
            @Override
            public void onSuccess(VidTemplate vidTemplate) {
                saveTemplate(vidTemplate);
                callback.onSuccess(vidTemplate);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onFinish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                callback.onError(code, message);
            }
        });
    }


    /**
     * Maps a file path to its installed row and then resolves that row by ttidLong. The result can
     * therefore come from the inner or net-cache table rather than from the local row. Returns
     * null when no row has that path.
     */
    @Override
    public VidTemplate getVidTemplateByPath(String path) {
        TemplateLocal templateLocal = MusicDbManager.getTemplateLocalDao().queryByPath(path);
        return templateLocal != null ?
                getVidTemplateByTtidLong(templateLocal.getTtidLong())
                : null;
    }

    /**
     * In-memory cache of VidTemplate objects keyed by ttidLong, shared by the lookup, list and
     * download code. List builds overwrite these objects in place, so a list returned earlier sees
     * the fields written by later builds. clearRamCache empties the map.
     */
    final HashMap<Long, VidTemplate> singleVidTemplateHashMap = new HashMap<>();

    /**
     * Maps a template package id to the TemplateListType name it was fetched for in
     * refreshTemplateList(TemplateListType, …). getVidTemplateList(long, …) uses this to add the
     * inner rows of that type to the package's net rows. It is not emptied by clearRamCache.
     */
    private final HashMap<Long, String> vidTemplateBizTypeMap = new HashMap<>();

    /**
     * 统一转换成VidTemplate
     */
    @Override
    public VidTemplate getVidTemplateByTtidLong(long ttidLong) {
        // A ttidLong of 0 is never looked up and yields null. fillLocalData follows the same rule.
        if (0 == ttidLong) {
            return null;
        }
        // On a cache miss the tables are tried in a fixed order: inner, then net cache, then
        // installed files. The first hit is converted, cached and returned, so a template present
        // in several tables takes its metadata and Source from the earliest one. Inner and net
        // hits also get their local file paths through fillLocalData.
        VidTemplate vidTemplate = singleVidTemplateHashMap.get(ttidLong);
        if (vidTemplate == null) {
            TemplateInner templateInner = MusicDbManager.getTemplateInnerDao().queryByTtidLong(ttidLong);
            if (templateInner != null) {
                vidTemplate = new VidTemplate();
                vidTemplate.setSource(VidTemplate.Source.Inner);
                syncToVidTemplateBean(vidTemplate, templateInner);
                fillLocalData(vidTemplate);
                singleVidTemplateHashMap.put(vidTemplate.getTtidLong(), vidTemplate);
            } else {
                TemplateNetCache templateNetCache = MusicDbManager.getTemplateNetCacheDao().queryByTtidLong(ttidLong);
                if (templateNetCache != null) {
                    vidTemplate = new VidTemplate();
                    vidTemplate.setSource(VidTemplate.Source.Net);
                    syncToVidTemplateBean(vidTemplate, templateNetCache);
                    fillLocalData(vidTemplate);
                    singleVidTemplateHashMap.put(vidTemplate.getTtidLong(), vidTemplate);
                } else {
                    // A template known only from an installed file has no metadata row. Only the
                    // local paths and both ttid forms are set, and the source is Son.
                    TemplateLocal templateLocal = MusicDbManager.getTemplateLocalDao().queryByTtidLong(ttidLong);
                    if (templateLocal != null) {
                        vidTemplate = new VidTemplate();
                        vidTemplate.setSource(VidTemplate.Source.Son);
                        fillLocalData(vidTemplate, templateLocal);
                        vidTemplate.setTtidLong(templateLocal.getTtidLong());
                        vidTemplate.setTtid(templateLocal.getTtid());
                        singleVidTemplateHashMap.put(vidTemplate.getTtidLong(), vidTemplate);
                    }
                }
            }
        }
        return vidTemplate;
    }

    /**
     * Builds a biz list from inner rows followed by net-cache rows, reusing or creating the cached
     * object for each ttidLong. A template found in both tables is removed from the inner part, so
     * it appears once, in the net part, with the net fields written last. Only the net part is
     * sorted, by VidTemplate's natural order. For example, inner A,B and net C,B give A followed
     * by B and C in sorted order. Here needSortByList only decides whether the event and preview
     * fields are copied.
     */
    @Override
    public List<VidTemplate> getVidTemplateList(TemplateListType biz, boolean needSortByList) {
        List<VidTemplate> finalTemplateList = new LinkedList<>();
        List<VidTemplate> innerTemplateList = new LinkedList<>();
        List<VidTemplate> netTemplateList = new LinkedList<>();
        List<TemplateInner> assTtemplateInnerList = MusicDbManager.getTemplateInnerDao().queryByBiz(biz.name());
        for (TemplateInner templateInner : assTtemplateInnerList) {
            VidTemplate vidTemplate = singleVidTemplateHashMap.get(templateInner.getTtidLong());
            if (vidTemplate == null) {
                vidTemplate = new VidTemplate();
                // Source is set only when the object is created. An object first made from a net
                // row keeps Source Net here, and the reverse holds in the net loop.
                vidTemplate.setSource(VidTemplate.Source.Inner);
                singleVidTemplateHashMap.put(templateInner.getTtidLong(), vidTemplate);
            }
            syncToVidTemplateBean(vidTemplate, templateInner, needSortByList);
            // After the metadata copy, fillLocalData overwrites extraInfo with the installed
            // file's value, so an installed template reports the engine's external-file list.
            fillLocalData(vidTemplate);
            innerTemplateList.add(vidTemplate);
        }
        List<TemplateNetCache> templateNetCacheList = MusicDbManager.getTemplateNetCacheDao().queryByBiz(biz.name());
        for (TemplateNetCache templateNetCache : templateNetCacheList) {
            VidTemplate vidTemplate = singleVidTemplateHashMap.get(templateNetCache.getTtidLong());
            if (vidTemplate == null) {
                vidTemplate = new VidTemplate();
                vidTemplate.setSource(VidTemplate.Source.Net);
                singleVidTemplateHashMap.put(templateNetCache.getTtidLong(), vidTemplate);
            }
            syncToVidTemplateBean(vidTemplate, templateNetCache, needSortByList);
            fillLocalData(vidTemplate);
            netTemplateList.add(vidTemplate);
            // Removal matches the same instance taken from the shared map, which is how a
            // duplicate inner entry is found.
            innerTemplateList.remove(vidTemplate);
        }
        Collections.sort(netTemplateList);
        finalTemplateList.addAll(innerTemplateList);
        finalTemplateList.addAll(netTemplateList);
        return finalTemplateList;
    }

    /**
     * Marks the template Downloaded and copies the file path, folder, extra info and thumbnail
     * flag from the installed row. Any extraInfo set earlier from a metadata row is replaced.
     */
    private static void fillLocalData(VidTemplate vidTemplate, TemplateLocal templateLocal) {
        vidTemplate.setDownloadState(VidTemplate.DownloadState.Downloaded);
        vidTemplate.setFilePath(templateLocal.getFilePath());
        vidTemplate.setDirPath(templateLocal.getDirPath());
        vidTemplate.setExtraInfo(templateLocal.getExtraInfo());
        vidTemplate.setHasThumbnailInXyt(templateLocal.getHasThumbnailInXyt());
    }

    /**
     * Drops every cached object, so later lookups rebuild them from the database. Lists that were
     * already returned keep their old objects, and vidTemplateBizTypeMap is left intact.
     */
    @Override
    public void clearRamCache() {
        if (singleVidTemplateHashMap != null) {
            singleVidTemplateHashMap.clear();
        }
    }

    /**
     * 检测当前本地数据库中的数据有效性，文件不存在的，则移除数据库中相关的数据
     */
    @Override
    public void checkUpLocalTemplateDB() {
        List<TemplateLocal> templateLocalList = MusicDbManager.getTemplateLocalDao().queryAll();
        if (templateLocalList != null && templateLocalList.size() > 0) {
            for (TemplateLocal templateLocal : templateLocalList) {
                boolean isExist = false;
                String filePath = templateLocal.getFilePath();
                // A row with a null or empty path counts as missing and is deleted as well. The
                // in-memory map is not touched, so a cached object can still report Downloaded
                // after its row is removed.
                if (!TextUtils.isEmpty(filePath) && FileUtils2.isFileExists(filePath)) {
                    isExist = true;
                }
                if (!isExist) {
                    MusicDbManager.getTemplateLocalDao().delete(templateLocal);
                }
            }
        }
    }

    /**
     * Registers bundled templates in two passes over the asset folders. The first adds a
     * TemplateInner row for each file whose ttid is not stored yet for that biz. The second adds a
     * TemplateLocal row for each file that has no installed row with a path. Each pass logs its
     * elapsed time since the start of the method.
     */
    @Override
    public void initAssets(final Application application, boolean isProEdit, final AssetManager assetManager) {
        ErrorReporter.report(65535);

        long start_time = System.currentTimeMillis();
        Logger.record("Template_initAssets", "start");

        final List<TemplateInner> assTtemplateInnerList = new ArrayList<>();

        Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs: start");
        for (final TemplateListType biz : mInnerAssetsTemplateDirs.keySet()) {
            final String assDir = mInnerAssetsTemplateDirs.get(biz);
            if (TextUtils.isEmpty(assDir)) {
                // This return ends the whole method, skipping the other types and the local pass.
                // Every value in the static map is non-empty, so it is not reached with the
                // current folders.
                return;
            }
            Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs: " + assDir + " ==============");

            // The existing rows are read once per type. The ttid taken from each file name is
            // matched against them case-insensitively, so upper- and lower-case hex forms count as
            // the same template.
            final List<TemplateInner> templateInnerList = MusicDbManager.getTemplateInnerDao().queryByBiz(biz.name());

            String[] files = null;
            try {
                // A listing failure is only logged. files stays null and this type is skipped by
                // the length check below.
                files = assetManager.list(assDir);
            } catch (IOException e) {
                Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs: " + assDir + "" + e.getMessage());
            }
            if (files == null) {
                Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs:  files==null");
            } else {
                Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs:  " + files.length);
            }
            if (files != null && files.length != 0) {
                for (String mFileName : files) {
                    Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs:  test1:" + mFileName);
                    if (!mFileName.endsWith("")) {
                        continue;
                    }
                    String filePath = "assets_android://" + assDir + File.separator + mFileName;
                    Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs:  test2:" + filePath);
                    String ttid = mFileName.replace("", "");
                    boolean isExist = false;
                    for (TemplateInner aTemplateInner : templateInnerList) {
                        if (aTemplateInner.getTtid().equalsIgnoreCase(ttid)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        TemplateInner it = new TemplateInner();
                        try {
                            QStyle qStyle = new QStyle();
                            int iRet = qStyle.create(filePath, null, 0);
                            if (iRet == 0) {
                                // The stored ttid comes from the engine id, not from the file
                                // name. Later runs compare file names against this engine-derived
                                // value.
                                long ttidLong = qStyle.getID();
                                it.setBiz(biz.name());
                                it.setTtidLong(ttidLong);
                                it.setTtid(TemplateServiceUtils.longToHex(ttidLong));
                                it.setTitle(qStyle.getTemplateName(1033));
                            }
                        } catch (Throwable throwable) {
                            // A file that makes the engine throw is logged with its name and
                            // skipped, so one bad asset does not stop the remaining files.
                            throwable.printStackTrace();
                            Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs - getDataError:" + mFileName
                                + throwable.getMessage());
                            continue;
                        }
                        MusicDbManager.getTemplateInnerDao().insert(it);
                        Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs - insert:" + mFileName);
                    } else {
                        Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs - isExist:" + mFileName);
                    }
                }
            }
        }
        Logger.record("Template_initAssets", "mInnerAssetsTemplateDirs: end :" + (System.currentTimeMillis() - start_time));
        Logger.record("Template_initAssets", "mLocalAssetsTemplateDirs: start ");
        for (String assDir : mLocalAssetsTemplateDirs) {
            Logger.record("Template_initAssets", "mLocalAssetsTemplateDirs: " + assDir + " ==============");
            String[] files = null;
            try {
                files = assetManager.list(assDir);
            } catch (IOException e) {
            }
            // A folder that cannot be listed, or that is empty, is skipped without logging.
            if (files == null || files.length == 0) {
                continue;
            }
            for (String mFileName : files) {
                if (!mFileName.endsWith("")) {
                    continue;
                }
                String filePath = "assets_android://" + assDir + File.separator + mFileName;
                String ttid = mFileName.replace("", "");
                // The local table is keyed by ttidLong, so the hex taken from the file name is
                // converted before load. A row that exists but has an empty path is treated as not
                // installed and is written again.
                final TemplateLocal templateLocal = MusicDbManager.getTemplateLocalDao().load(TemplateServiceUtils.hexToLong(ttid));
                if (templateLocal != null && !TextUtils.isEmpty(templateLocal.getFilePath())) {
                    Logger.record("Template_initAssets", "mLocalAssetsTemplateDirs - isExist:" + mFileName);
                } else {
                    TemplateLocal it = new TemplateLocal();
                    // The row is saved only when the engine opened the file. Failures are logged
                    // inside fillTemplateLocalByQStyle and leave no row.
                    if (0 == fillTemplateLocalByQStyle(it, filePath)) {
                        MusicDbManager.getTemplateLocalDao().save(it);
                        Logger.record("Template_initAssets", "mLocalAssetsTemplateDirs - insert:" + mFileName);
                    }
                }
            }
        }
        Logger.record("Template_initAssets", "mLocalAssetsTemplateDirs: end :" + (System.currentTimeMillis() - start_time));
    }


    /**
     * Copies the metadata fields of an inner row onto the VidTemplate. With needSortByList false,
     * the event and preview URL are left as they were, so a reused cached object keeps its earlier
     * values for those two. Local file fields are not set here; fillLocalData handles them
     * afterwards.
     */
    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateInner templateInner, boolean needSortByList) {

        vidTemplate.setBiz(templateInner.getBiz());

        vidTemplate.setAppmaxcode(templateInner.getAppmaxcode());

        vidTemplate.setAppmincode(templateInner.getAppmincode());

        vidTemplate.setAticId(templateInner.getAticId());

        vidTemplate.setAudioFlag(templateInner.getAudioFlag());

        vidTemplate.setAuthor(templateInner.getAuthor());

        vidTemplate.setChannel(templateInner.getChannel());

        vidTemplate.setDowncount(templateInner.getDowncount());

        vidTemplate.setDownurl(templateInner.getDownurl());

        vidTemplate.setDuration(templateInner.getDuration());

        if (needSortByList) {
            vidTemplate.setEvent(templateInner.getEvent());
        }


        vidTemplate.setEventchildno(templateInner.getEventchildno());

        vidTemplate.setEventno(templateInner.getEventno());

        vidTemplate.setExtraInfo(templateInner.getExtraInfo());

        vidTemplate.setFileformat(templateInner.getFileformat());

        vidTemplate.setFilename(templateInner.getFilename());

        vidTemplate.setFilesize(templateInner.getFilesize());

        vidTemplate.setHeight(templateInner.getHeight());

        vidTemplate.setHotflag(templateInner.getHotflag());

        vidTemplate.setIcon(templateInner.getIcon());

        vidTemplate.setId(templateInner.getId());

        vidTemplate.setInfoMark(templateInner.getInfoMark());

        vidTemplate.setIntro(templateInner.getIntro());

        vidTemplate.setLang(templateInner.getLang());

        vidTemplate.setLikecount(templateInner.getLikecount());

        vidTemplate.setNewflag(templateInner.getNewflag());

        vidTemplate.setOrderno(templateInner.getOrderno());

        vidTemplate.setPoints(templateInner.getPoints());

        vidTemplate.setPreviewtype(templateInner.getPreviewtype());

        if (needSortByList) {
            vidTemplate.setPreviewurl(templateInner.getPreviewurl());
        }

        vidTemplate.setPublishtime(templateInner.getPublishtime());

        vidTemplate.setRecommendflag(templateInner.getRecommendflag());

        vidTemplate.setScenecode(templateInner.getScenecode());

        vidTemplate.setShowImg(templateInner.getShowImg());

        vidTemplate.setSubtype(templateInner.getSubtype());

        vidTemplate.setTcid(templateInner.getTcid());

        vidTemplate.setTemplateExtend(templateInner.getTemplateExtend());

        vidTemplate.setTemplateImgLength(templateInner.getTemplateImgLength());

        vidTemplate.setTemplateTextLength(templateInner.getTemplateTextLength());

        vidTemplate.setTitle(templateInner.getTitle());

        vidTemplate.setTtid(templateInner.getTtid());

        vidTemplate.setType(templateInner.getType());

        vidTemplate.setVer(templateInner.getVer());

        vidTemplate.setWidth(templateInner.getWidth());

        vidTemplate.setTtidLong(templateInner.getTtidLong());

        vidTemplate.setTestFile(templateInner.getIsTestFile());

        vidTemplate.setCreatorAddress(templateInner.getCreatorAddress());

        vidTemplate.setCreatorAvatarUrl(templateInner.getCreatorAvatarUrl());
        vidTemplate.setCreatorBirthday(templateInner.getCreatorBirthday());
        vidTemplate.setCreatorCountry(templateInner.getCreatorCountry());
        vidTemplate.setCreatorExtendInfo(templateInner.getCreatorExtendInfo());
        vidTemplate.setCreatorGender(templateInner.getCreatorGender());
        vidTemplate.setCreatorId(templateInner.getCreatorId());
        vidTemplate.setCreatorLanguage(templateInner.getCreatorLanguage());
        vidTemplate.setCreatorName(templateInner.getCreatorName());
    }

    /**
     * Full copy including the event and preview URL. Single lookups and the package list use it.
     */
    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateInner templateInner) {
        syncToVidTemplateBean(vidTemplate, templateInner, true);
    }

    /**
     * Minimum gap in milliseconds between progress callbacks, compared against differences of
     * System.currentTimeMillis. 166 ms allows about six updates a second, since 1000 / 166 is
     * roughly 6.
     */
    private static final int DOWNLOAD_REFRESH_INTERVAL = 166;

    /**
     * 通过网络下载某一个VidTemplate
     */
    @Override
    public void download(final VidTemplate vidTemplate, final TemplateDownloadListener templateListener) {
        // A null template or a missing URL fails at once with code -1, reported only when a
        // listener was given. A missing download service, further down, returns with no callback
        // at all.
        if (vidTemplate == null || TextUtils.isEmpty(vidTemplate.getDownurl())) {
            if (templateListener != null) {
                templateListener.onDownloadFailed(vidTemplate, -1, "vidTemplate == null");
            }
            return;
        }

        // Downloads go under the app data path plus templateDownloadDir when that path is set and
        // does not contain the text null. Otherwise they go to a fixed folder on external storage.
        String savePath = "";
        if (!TextUtils.isEmpty(PathConfig.appDataPath) && !PathConfig.appDataPath.contains("null")) {
            savePath = PathConfig.appDataPath + PathConfig.templateDownloadDir;
        } else {
            savePath = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/com.privatra.lite.video.editor/files/" + "Templates/dl/";
        }
        IDownloadService downloadService = ModuleServiceMgr.getService(IDownloadService.class);
        if (downloadService == null) {
            return;
        }
        String fileName;
        if (vidTemplate.isVvc()) {
            // A VVC project is installed from the VVC folder (TemplateLauncher), under its ttid
            savePath = PathConfig.vvcDir;
            fileName = vidTemplate.getTtid() + ".vvc";
        } else {
            // Other templates are saved as the ttid plus .zip. unZipTemplate relies on this,
            // because it rejects any path that does not end in .zip.
            fileName = vidTemplate.getTtid() + ".zip";
        }
        // Copied because savePath is reassigned above, and a lambda can capture only effectively
        // final locals.
        String finalSavePath = savePath;
        downloadService.downloadFile(vidTemplate.getDownurl(), fileName, savePath, new IDownloadListener() {
            // Per-download throttle state. Starting at 0 lets the first progress event through.
            private long lastListenerTime;

            @Override
            public void onDownloadComplete(String taskId, String fileUrl, String saveZipPath, long costTime) {
                Logger.info("====downloadTemplate", "COMPLETED");
                if (templateListener != null) {
                    // onUpZip is signalled before the VVC check, so VVC downloads get it too even
                    // though they are not unzipped. They are then reported complete with the
                    // fileUrl argument right away.
                    templateListener.onUpZip();
                }
                if (vidTemplate.isVvc()) {
                    if (templateListener != null) {
                        templateListener.onDownloadComplete(vidTemplate, fileUrl);
                    }
                    return;
                }
                // Unzipping and recording run on the io scheduler, and the numeric result is
                // delivered on the main thread. Each branch below emits exactly one value and the
                // source does not complete.
                Observable.<Integer>create(mObservableEmitter -> {
                    // 文件下载成功后解压,处理异常的场景
                    List<String> files = new ArrayList<>();
                    List<String> unzipTemplateList = unZipTemplate(saveZipPath);
                    if (unzipTemplateList != null) {
                        files.addAll(unzipTemplateList);
                    }

                    Logger.info("====downloadTemplate", "listener URL：" + (templateListener == null));

                    if (templateListener != null) {
                        // 保存路径 + ttid + "/" + ttid
                        String zipPath = finalSavePath + vidTemplate.getTtid() + File.separator
                            + vidTemplate.getTtid() + "";
                        if (files == null || files.isEmpty()) {
                            // 文件解压异常,则直接回调
                            Logger.info("====downloadTemplate", "文件解压失败 URL：" + fileUrl);
                            mObservableEmitter.onNext(2);
                        } else {
                            // Success needs the unzip result to contain exactly the expected path
                            // built above. Any other set of installed files, even a non-empty one,
                            // reports result 1. fillLocalData then finds the local row that
                            // unZipTemplate just saved.
                            if (files.contains(zipPath)) {
                                Logger.info("====downloadTemplate", "onDownloadComplete URL：" + fileUrl);

                                // 文件下载成功，更新对应关系
                                fillLocalData(vidTemplate); // 主要更新本地下载到的文件路径
                                // The downloaded object replaces whatever was cached for this
                                // ttid, so later lookups return the caller's instance with its new
                                // paths.
                                singleVidTemplateHashMap.put(vidTemplate.getTtidLong(), vidTemplate);
                                mObservableEmitter.onNext(0);
                            } else {
                                // 回调当前报错
                                Logger.info("====downloadTemplate", "" + fileUrl);
                                mObservableEmitter.onNext(1);
                            }
                        }
                    } else {
                        // 回调错误
                        mObservableEmitter.onNext(1);
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (templateListener == null) {
                            return;
                        }
                        // 0 下载成功，1 下载失败，2 解压失败
                        switch (integer) {
                            case 0:
                                // The listener runs on the main thread because of observeOn.
                                // Result 1 maps to code -1000 and result 2 to -1001, and both put
                                // the URL in the message.
                                templateListener.onDownloadComplete(vidTemplate, fileUrl);
                                break;
                            case 1:
                                templateListener.onDownloadFailed(vidTemplate, -1000, "" + fileUrl);
                                break;
                            case 2:
                                templateListener.onDownloadFailed(vidTemplate, -1001, "文件解压失败 URL：" + fileUrl);
                                break;
                            default:
                                break;
                        }
                    });
            }

            @Override
            public void onDownloadProgress(String fileUrl, long progress) {
                Logger.info("====downloadTemplate", "STARTED progress:" + progress);
                long cur = System.currentTimeMillis();
                // Progress is forwarded at most once per interval, and the state is set to Ing
                // only when an event passes. Events that are dropped are not replayed, so the last
                // progress before completion may never reach the listener.
                if (cur - lastListenerTime > DOWNLOAD_REFRESH_INTERVAL) {
                    vidTemplate.setDownloadState(VidTemplate.DownloadState.Ing);
                    if (templateListener != null) {
                        templateListener.onDownloadProgress(progress);
                    }
                    lastListenerTime = cur;
                }
            }

            @Override
            public void onDownloadPause() {
                // A pause is only logged. The listener is not told and the state stays Ing.
                Logger.info("====downloadTemplate", "PAUSED");
            }

            @Override
            public void onDownloadFailed(String fileUrl, int error, String message) {
                // Download service errors pass through with their own code and message.
                // downloadState is not changed here.
                if (templateListener != null) {
                    templateListener.onDownloadFailed(vidTemplate, error, message);
                }
            }
        });
        // The template is marked in progress as soon as downloadFile returns, before any progress
        // event arrives.
        vidTemplate.setDownloadState(VidTemplate.DownloadState.Ing);
    }


    /**
     * 解压模板文件
     */
    final List<String> unZipTemplate(String saveZipFile) {
        // Accepts only a non-empty path ending in .zip, checked case-insensitively, and returns
        // null on any failure. On success it returns the control files that the engine opened and
        // that were recorded in the local table, which can be an empty list.
        if (TextUtils.isEmpty(saveZipFile) || !saveZipFile.toLowerCase().endsWith(".zip")) {
            Logger.record("unZipTemplate", "filePath error");
            return null;
        }
        ArrayList<String> controlDataFiles = new ArrayList<>();
        ArrayList<String> otherFiles = new ArrayList<>();
        String unZipDir = null;
        List<String> files = null;
        boolean zipDeleted = false;
        try {
            try {
                //解压文件到指定目录 目录为下载文件路径 去除文件名称后缀名
                unZipDir = saveZipFile.replace(".zip", "");
                // The target folder is the zip path without .zip, so dl/abc.zip becomes dl/abc. It
                // is wiped and recreated, so files from an earlier install of the same template do
                // not mix with the new ones.
                FileUtils2.deleteDirectory(unZipDir);
                FileUtils2.ensureDir(unZipDir);

                files = TemplateZipUtils.unzip(saveZipFile, unZipDir);
            } catch (Exception e) {
                Logger.record("unZipTemplate", "unZipFailed");
                e.printStackTrace();
                return null;
            }
            try {
                // The archive is deleted only after a successful unzip. A thrown error here leaves
                // zipDeleted false.
                FileUtils2.deleteFile(saveZipFile);
                LogUtils2.logInfo(TAG, "    delete1:" + saveZipFile);
                zipDeleted = true;
            } catch (Exception e) {

            }
        } finally {
            // 分类文件
            if (files != null && !files.isEmpty()) {
                Logger.record("unZipTemplate", "=============files============");
                for (String file : files) {
                    Logger.record("unZipTemplate", "---:" + file);
                    if (file.toLowerCase().endsWith("")) {
                        controlDataFiles.add(file);
                    } else if (file.toLowerCase().endsWith("") || file.toLowerCase().endsWith("")) {
                        otherFiles.add(file);
                    }
                }
            }

        }

        // 压缩包删除失败时不继续安装
        if (!zipDeleted) {
            return null;
        }

        // Non-control files are moved into the shared template folder before the control files are
        // handed to the engine.
        if (otherFiles.size() > 0) {
            int nFileCount = otherFiles.size();
            for (int i = 0; i < nFileCount; i++) {
                String zipDestFile = otherFiles.get(i);
                FileUtils2.moveFileToDirectory(zipDestFile, PathConfig.templateDir);
            }
        }

        // Without a control file there is nothing to install, so null is returned. download then
        // reports result 2.
        if (controlDataFiles.isEmpty()) {
            return null;
        }

        // The install listener ignores both outcomes, so the local rows below are written whatever
        // the engine reports.
        XytManager.install(controlDataFiles, new XytInstallListener() {
            @Override
            public void onSuccess() {
                //引擎安装成功回调
            }

            @Override
            public void onFailed(int errorCode, String message) {
                //引擎安装失败回调，不作过多处理
            }
        });

        ArrayList<String> datas = new ArrayList<>();

        // Each control file becomes a local row pointing at the unzip folder. A file QStyle cannot
        // open is left out of the returned list, and download checks that list for its expected
        // path.
        for (String controlDataFile : controlDataFiles) {
            TemplateLocal it = new TemplateLocal();
            it.setDirPath(unZipDir);
            if (0 == fillTemplateLocalByQStyle(it, controlDataFile)) {
                MusicDbManager.getTemplateLocalDao().save(it);
                datas.add(controlDataFile);
            }
        }
        return datas;
    }

    /**
     * Packs the referrer and attribution values into a RecommendTemplateRequestParam and passes
     * the paging and language arguments straight to the proxy. The callback gets the proxy's
     * result directly; nothing is cached or stored.
     */
    @Override
    public void getRelationTemplate(String ttid, String channel, String lang, String pageSize, String pageNumber, String adTtid, boolean isReinstall, long appFirstOpenTime, long installDate, String mediaSource, String campaign, String adset, RetrofitCallback<List<VidTemplate>> callBack) {
        RecommendTemplateRequestParam params = new RecommendTemplateRequestParam();
        params.setReferrerTTid(adTtid);
        params.setReinstall(isReinstall);
        params.setAppFirstOpenTime(appFirstOpenTime);
        params.setMediaSource(mediaSource);
        params.setCampaign(campaign);
        params.setAdset(adset);
        TemplateProxy.INSTANCE.requestRelationTemplates(ttid, channel, lang, pageSize, pageNumber, params, callBack);
    }

    /**
     * 获取远程配置
     */
    @Override
    public void getTemplateConfig(final List<String> commands, final List<String> groups, final RetrofitCallback<TemplateConfig> callBack) {
        // Wraps the caller's callback so the base class's onFinish and onError run before
        // forwarding. callBack is dereferenced in every handler, so it must not be null.
        TemplateProxy.INSTANCE.requestTemplateConfig(commands, groups, new RetrofitCallback<TemplateConfig>() {
            @Override
            public void onSuccess(TemplateConfig value) {
                callBack.onSuccess(value);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                callBack.onError(code, message);
            }
        });
    }

    /**
     * Builds the action JSON from the type, value and expose count. parentId is added only when
     * given. A recTraceMap object mapping the value to its trace key is added only when both are
     * non-empty, so value a1 with key k gives recTraceMap {"a1":"k"}. A JSON error is printed and
     * the partly built object is still sent.
     */
    @Override
    public void postActionReport(@NonNull String actionType, @NonNull String value,
                                 @Nullable String parentId,
                                 @Nullable String recTraceKey, int exposeCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("actionType", actionType);
            json.put("", value);
            json.put("", exposeCount);
            if (!TextUtils.isEmpty(parentId)) {
                json.put("parentId", parentId);
            }
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(recTraceKey)) {
                HashMap<String, String> recTraceKeyMap = new HashMap<>();
                recTraceKeyMap.put(value, recTraceKey);
                json.put("recTraceMap", new JSONObject(recTraceKeyMap));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TemplateProxy.INSTANCE.reportAction(json);
    }

    /**
     * Sends the action type and the list through a map-backed JSONObject. Any exception, including
     * one from the proxy call, is swallowed, so the caller never learns of a failure.
     */
    @Override
    public void postActionReport(String actionType, @NonNull List<String> value) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("actionType", actionType);
            params.put("", value);
            params.put("", "ttid");
            TemplateProxy.INSTANCE.reportAction(new JSONObject(params));
        } catch (Exception ignore) {
        }

    }

    /**
     * Passes the exposure JSON to the proxy unchanged.
     */
    @Override
    public void postTemplateExpose(JSONObject json) {
        TemplateProxy.INSTANCE.reportExposure(json);
    }

    /**
     * Renders the template's thumbnail into a blank engine bitmap of the requested size and
     * converts it to an Android Bitmap. Returns null when the blank bitmap cannot be made, when
     * either engine call returns non-zero, or on any Throwable, including a null template.
     */
    @Override
    public Bitmap getTemplateThumbnail(VidTemplate vidTemplate, int width, int height) {
        QBitmap pBitmap = QBitmapFactory.createQBitmapBlank_noSkia(width, height, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (pBitmap == null) {
            return null;
        }
        QStyle qStyle = new QStyle();
        Bitmap bitmap = null;
        try {
            int iRet = qStyle.create(vidTemplate.getFilePath(), null, 1);
            if (iRet == 0) {
                iRet = qStyle.getThumbnail(MediaEnv.getInstance().getConfig().getEngine(), pBitmap);
                if (iRet == 0) {
                    bitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(pBitmap, false);
                }
            }
        } catch (Throwable e) {
        }
        // Release happens after the try, so the QStyle and the engine bitmap are freed both on
        // success and after a caught Throwable. The converted Android Bitmap is a separate object
        // and is returned.
        qStyle.destroy();
        pBitmap.recycle();
        return bitmap;
    }

    /**
     * A package id of 0 returns with no callback. On success, every net-cache row of biz PKG_<id>
     * (for example PKG_42) is deleted and replaced by the parsed response, and then the listener
     * is told the id. Readers fetch the data afterwards with getVidTemplateList(id). An error only
     * calls onNetFailed and leaves the old rows in place.
     */
    @Override
    public void refreshTemplateList(long templatePackageId, TemplateRefreshListener templateRefreshListener) {
        if (templatePackageId == 0) {
            return;
        }

        final String bizName = "PKG_" + templatePackageId;

        TemplateProxy.INSTANCE.requestSpecificTemplateGroup(templatePackageId, "500", "1", String.valueOf(393216), getLanguage(), new RetrofitCallback<TemplatePackage>() {
            @Override
            public void onSuccess(TemplatePackage templatePackageResponse) {
                List<TemplateNetCache> oldTemplate = MusicDbManager.getTemplateNetCacheDao().queryByBiz(bizName);
                MusicDbManager.getTemplateNetCacheDao().deleteList(oldTemplate);
                // A null response or list parses to an empty list, so in that case the package's
                // rows end up cleared.
                List<TemplateNetCache> templateNetCacheList = parseTemplateNetListBean(templatePackageResponse, bizName);

                MusicDbManager.getTemplateNetCacheDao().insertList(templateNetCacheList);

                if (templateRefreshListener != null) {
                    templateRefreshListener.onNetSuccess(templatePackageId);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (templateRefreshListener != null) {
                    templateRefreshListener.onNetFailed();
                }
            }
        });
    }

    /**
     * Same as the two-argument form with sorting of the net part turned on.
     */
    @Override
    public List<VidTemplate> getVidTemplateList(long templatePackageId) {
        return getVidTemplateList(templatePackageId, true);
    }

    /**
     * Like the type-based list, but the net rows come from biz PKG_<id>. Inner rows are added only
     * after refreshTemplateList(TemplateListType, …) has mapped this id to a type name. Here
     * needSortByList controls sorting of the net part, while the full field copy is used in every
     * case.
     */
    @Override
    public List<VidTemplate> getVidTemplateList(long templatePackageId, boolean needSortByList) {
        final String bizName = "PKG_" + templatePackageId;

        List<VidTemplate> finalTemplateList = new LinkedList<>();
        List<VidTemplate> innerTemplateList = new LinkedList<>();
        List<VidTemplate> netTemplateList = new LinkedList<>();

        // An id that was never mapped skips the inner rows entirely, so only package rows are
        // returned.
        if (!TextUtils.isEmpty(vidTemplateBizTypeMap.get(templatePackageId))) {
            List<TemplateInner> assTtemplateInnerList = MusicDbManager.getTemplateInnerDao().queryByBiz(vidTemplateBizTypeMap.get(templatePackageId));
            for (TemplateInner templateInner : assTtemplateInnerList) {
                VidTemplate vidTemplate = singleVidTemplateHashMap.get(templateInner.getTtidLong());
                if (vidTemplate == null) {
                    vidTemplate = new VidTemplate();
                    vidTemplate.setSource(VidTemplate.Source.Inner);
                    singleVidTemplateHashMap.put(templateInner.getTtidLong(), vidTemplate);
                }
                syncToVidTemplateBean(vidTemplate, templateInner);
                fillLocalData(vidTemplate);
                innerTemplateList.add(vidTemplate);
            }
        }

        List<TemplateNetCache> templateNetCacheList = MusicDbManager.getTemplateNetCacheDao().queryByBiz(bizName);
        for (TemplateNetCache templateNetCache : templateNetCacheList) {
            VidTemplate vidTemplate = singleVidTemplateHashMap.get(templateNetCache.getTtidLong());
            if (vidTemplate == null) {
                vidTemplate = new VidTemplate();
                vidTemplate.setSource(VidTemplate.Source.Net);
                singleVidTemplateHashMap.put(templateNetCache.getTtidLong(), vidTemplate);
            }
            syncToVidTemplateBean(vidTemplate, templateNetCache);
            fillLocalData(vidTemplate);
            netTemplateList.add(vidTemplate);
            innerTemplateList.remove(vidTemplate);
        }

        if (needSortByList) {
            Collections.sort(netTemplateList);
        }
        finalTemplateList.addAll(innerTemplateList);
        finalTemplateList.addAll(netTemplateList);
        return finalTemplateList;
    }

    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateNetCache templateNetCache) {
        syncToVidTemplateBean(vidTemplate, templateNetCache, true);
    }

    /**
     * Copies net-cache metadata onto the VidTemplate, including the template code, rule,
     * title-from-template, country extension and trace id that the inner copy does not set. With
     * needSortByList false, the event, preview URL and event-from-template-info keep their
     * previous values.
     */
    private static void syncToVidTemplateBean(VidTemplate vidTemplate, TemplateNetCache templateNetCache, boolean needSortByList) {
        vidTemplate.setBiz(templateNetCache.getBiz());
        vidTemplate.setAppmaxcode(templateNetCache.getAppmaxcode());
        vidTemplate.setAppmincode(templateNetCache.getAppmincode());
        vidTemplate.setAticId(templateNetCache.getAticId());
        vidTemplate.setAudioFlag(templateNetCache.getAudioFlag());
        vidTemplate.setAuthor(templateNetCache.getAuthor());
        vidTemplate.setChannel(templateNetCache.getChannel());
        vidTemplate.setDowncount(templateNetCache.getDowncount());
        vidTemplate.setDownurl(templateNetCache.getDownurl());
        vidTemplate.setDuration(templateNetCache.getDuration());
        if (needSortByList) {
            vidTemplate.setEvent(templateNetCache.getEvent());
        }
        vidTemplate.setEventchildno(templateNetCache.getEventchildno());
        vidTemplate.setEventno(templateNetCache.getEventno());
        vidTemplate.setExtraInfo(templateNetCache.getExtraInfo());
        vidTemplate.setFileformat(templateNetCache.getFileformat());
        vidTemplate.setFilename(templateNetCache.getFilename());
        vidTemplate.setFilesize(templateNetCache.getFilesize());
        vidTemplate.setHeight(templateNetCache.getHeight());
        vidTemplate.setHotflag(templateNetCache.getHotflag());
        vidTemplate.setIcon(templateNetCache.getIcon());
        vidTemplate.setId(templateNetCache.getId());
        vidTemplate.setInfoMark(templateNetCache.getInfoMark());
        vidTemplate.setIntro(templateNetCache.getIntro());
        vidTemplate.setLang(templateNetCache.getLang());
        vidTemplate.setLikecount(templateNetCache.getLikecount());
        vidTemplate.setNewflag(templateNetCache.getNewflag());
        vidTemplate.setOrderno(templateNetCache.getOrderno());
        vidTemplate.setPoints(templateNetCache.getPoints());
        vidTemplate.setPreviewtype(templateNetCache.getPreviewtype());
        if (needSortByList) {
            vidTemplate.setPreviewurl(templateNetCache.getPreviewurl());
        }
        vidTemplate.setPublishtime(templateNetCache.getPublishtime());
        vidTemplate.setRecommendflag(templateNetCache.getRecommendflag());
        vidTemplate.setScenecode(templateNetCache.getScenecode());
        vidTemplate.setShowImg(templateNetCache.getShowImg());
        vidTemplate.setSubtype(templateNetCache.getSubtype());
        vidTemplate.setTcid(templateNetCache.getTcid());
        vidTemplate.setTemplateExtend(templateNetCache.getTemplateExtend());
        vidTemplate.setExtendFromTemplateInfoCountry(templateNetCache.getExtendFromTemplateInfoCountry());
        vidTemplate.setTemplateImgLength(templateNetCache.getTemplateImgLength());
        vidTemplate.setTemplateTextLength(templateNetCache.getTemplateTextLength());
        vidTemplate.setTemplateCode(templateNetCache.getTemplateCode());
        vidTemplate.setTemplateRule(templateNetCache.getTemplateRule());
        vidTemplate.setTitle(templateNetCache.getTitle());
        vidTemplate.setTitleFromTemplate(templateNetCache.getTitleFromTemplate());
        vidTemplate.setTtid(templateNetCache.getTtid());
        vidTemplate.setType(templateNetCache.getType());
        vidTemplate.setVer(templateNetCache.getVer());
        vidTemplate.setWidth(templateNetCache.getWidth());
        vidTemplate.setTtidLong(templateNetCache.getTtidLong());
        vidTemplate.setExtendFromTemplateInfoCountry(templateNetCache.getExtendFromTemplateInfoCountry());
        vidTemplate.setCreatorAddress(templateNetCache.getCreatorAddress());
        vidTemplate.setCreatorAvatarUrl(templateNetCache.getCreatorAvatarUrl());
        vidTemplate.setCreatorBirthday(templateNetCache.getCreatorBirthday());
        vidTemplate.setCreatorCountry(templateNetCache.getCreatorCountry());
        vidTemplate.setCreatorExtendInfo(templateNetCache.getCreatorExtendInfo());
        vidTemplate.setCreatorGender(templateNetCache.getCreatorGender());
        vidTemplate.setCreatorId(templateNetCache.getCreatorId());
        vidTemplate.setCreatorLanguage(templateNetCache.getCreatorLanguage());
        vidTemplate.setCreatorName(templateNetCache.getCreatorName());
        vidTemplate.setTraceId(templateNetCache.getTraceId());
        if (needSortByList) {
            vidTemplate.setEventFromTemplateInfo(templateNetCache.getEventFromTemplateInfo());
        }
    }

    /**
     * Turns a package response directly into new VidTemplate objects flagged with
     * isCurrentCacheData. It touches neither the database nor the in-memory map, so the home
     * listener gets objects separate from the shared ones. A null response or list gives an empty
     * list.
     */
    private static List<VidTemplate> parseToVidTemplateList(TemplatePackage templatePackageResponse, String bizName, boolean isCurrentCacheData) {
        if (templatePackageResponse != null && templatePackageResponse.getTemplatelist() != null) {
            List<VidTemplate> list = new ArrayList<>(templatePackageResponse.getTemplatelist().size());
            for (TemplatePackage.TemplatelistBean bean : templatePackageResponse.getTemplatelist()) {
                VidTemplate cache = new VidTemplate();
                cache.setCurrentCacheData(isCurrentCacheData);
                cache.setAppmaxcode(bean.getAppmaxcodeFromTemplate());
                cache.setAppmincode(bean.getAppmincodeFromTemplate());
                cache.setAudioFlag(bean.getAudioFlag());
                cache.setAuthor(bean.getAuthor());
                // The download URL comes from the bean's templateurl, the subtype from its sub
                // tcid, and the app code limits from the FromTemplate getters.
                cache.setDownurl(bean.getTemplateurl());
                cache.setDuration(bean.getDuration());
                cache.setEvent(bean.getEvent());
                cache.setHeight(bean.getHeight());
                cache.setIcon(bean.getIcon());
                cache.setIntro(bean.getIntro());
                cache.setLang(bean.getLang());
                cache.setLikecount(bean.getLikecount());
                cache.setOrderno(bean.getOrderno());
                cache.setPoints(bean.getPoints());
                cache.setPreviewtype(bean.getPreviewtype());
                cache.setPreviewurl(bean.getPreviewurl());
                cache.setPublishtime(bean.getPublishtime());
                cache.setScenecode(bean.getScenecode());
                cache.setSubtype(bean.getSubTcid());
                cache.setTcid(bean.getTcid());
                cache.setTemplateExtend(bean.getTemplateExtend());
                cache.setTemplateImgLength(bean.getTemplateImgLength());
                cache.setTemplateTextLength(bean.getTemplateTextLength());
                cache.setTemplateCode(bean.getTemplateCode());
                cache.setTemplateRule(bean.getTemplateRule());
                cache.setTitle(bean.getTitle());
                String ttid = bean.getTtid();
                cache.setTtid(ttid);
                cache.setVer(bean.getVer());
                cache.setWidth(bean.getWidth());
                cache.setBiz(bizName);
                try {
                    // A ttid that is not valid hex is only logged. ttidLong stays unset and the
                    // object is still added to the list.
                    cache.setTtidLong(TemplateServiceUtils.hexToLong(ttid));
                } catch (NumberFormatException ex) {
                    Logger.info("hexToLong", "" + ttid);
                }
                cache.setEventFromTemplateInfo(bean.getEventFromTemplateInfo());
                cache.setNewflag(bean.getNewFlag());
                cache.setHotflag(bean.getHotFlag());
                cache.setRecommendflag(bean.getRecommendFlag());
                cache.setFlag(bean.getFlag());
                cache.setExtendFromTemplateInfoCountry(bean.getExtendFromTemplateInfoCountry());

                cache.setCreatorAddress(bean.getCreatorAddress());
                cache.setCreatorAvatarUrl(bean.getCreatorAvatarUrl());
                cache.setCreatorBirthday(bean.getCreatorBirthday());
                cache.setCreatorCountry(bean.getCreatorCountry());
                cache.setCreatorExtendInfo(bean.getCreatorExtendInfo());
                cache.setCreatorGender(bean.getCreatorGender());
                cache.setCreatorId(bean.getCreatorId());
                cache.setCreatorLanguage(bean.getCreatorLanguage());
                cache.setCreatorName(bean.getCreatorName());
                cache.setTraceId(bean.getTraceId());
                cache.setShowImg(bean.getShowImage());
                list.add(cache);
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Uses the same field mapping as parseToVidTemplateList, without the cache flag, and produces
     * net-cache rows stamped with the given biz name for storage. A null response or list gives an
     * empty list.
     */
    private static List<TemplateNetCache> parseTemplateNetListBean(TemplatePackage templatePackageResponse, String bizName) {
        List<TemplateNetCache> list = new LinkedList<>();
        if (templatePackageResponse != null) {
            if (templatePackageResponse.getTemplatelist() != null) {
                TemplateNetCache cache;
                for (TemplatePackage.TemplatelistBean bean : templatePackageResponse.getTemplatelist()) {
                    cache = new TemplateNetCache();
                    cache.setAppmaxcode(bean.getAppmaxcodeFromTemplate());
                    cache.setAppmincode(bean.getAppmincodeFromTemplate());
                    cache.setAudioFlag(bean.getAudioFlag());
                    cache.setAuthor(bean.getAuthor());
                    cache.setDownurl(bean.getTemplateurl());
                    cache.setDuration(bean.getDuration());
                    cache.setEvent(bean.getEvent());
                    cache.setHeight(bean.getHeight());
                    cache.setIcon(bean.getIcon());
                    cache.setIntro(bean.getIntro());
                    cache.setLang(bean.getLang());
                    cache.setLikecount(bean.getLikecount());
                    cache.setOrderno(bean.getOrderno());
                    cache.setPoints(bean.getPoints());
                    cache.setPreviewtype(bean.getPreviewtype());
                    cache.setPreviewurl(bean.getPreviewurl());
                    cache.setPublishtime(bean.getPublishtime());
                    cache.setScenecode(bean.getScenecode());
                    cache.setSubtype(bean.getSubTcid());
                    cache.setTcid(bean.getTcid());
                    cache.setTemplateExtend(bean.getTemplateExtend());
                    cache.setTemplateImgLength(bean.getTemplateImgLength());
                    cache.setTemplateTextLength(bean.getTemplateTextLength());
                    cache.setTemplateCode(bean.getTemplateCode());
                    cache.setTemplateRule(bean.getTemplateRule());
                    cache.setTitle(bean.getTitle());
                    String ttid = bean.getTtid();
                    cache.setTtid(ttid);
                    cache.setVer(bean.getVer());
                    cache.setWidth(bean.getWidth());
                    cache.setBiz(bizName);
                    try {
                        cache.setTtidLong(TemplateServiceUtils.hexToLong(ttid));
                    } catch (NumberFormatException ex) {
                        Logger.info("hexToLong", "" + ttid);
                    }
                    cache.setEventFromTemplateInfo(bean.getEventFromTemplateInfo());
                    cache.setNewflag(bean.getNewFlag());
                    cache.setHotflag(bean.getHotFlag());
                    cache.setRecommendflag(bean.getRecommendFlag());
                    cache.setFlag(bean.getFlag());
                    cache.setExtendFromTemplateInfoCountry(bean.getExtendFromTemplateInfoCountry());

                    cache.setCreatorAddress(bean.getCreatorAddress());
                    cache.setCreatorAvatarUrl(bean.getCreatorAvatarUrl());
                    cache.setCreatorBirthday(bean.getCreatorBirthday());
                    cache.setCreatorCountry(bean.getCreatorCountry());
                    cache.setCreatorExtendInfo(bean.getCreatorExtendInfo());
                    cache.setCreatorGender(bean.getCreatorGender());
                    cache.setCreatorId(bean.getCreatorId());
                    cache.setCreatorLanguage(bean.getCreatorLanguage());
                    cache.setCreatorName(bean.getCreatorName());
                    cache.setTraceId(bean.getTraceId());
                    cache.setShowImg(bean.getShowImage());
                    list.add(cache);
                }
            }
        }

        return list;
    }

    /**
     * Maps V3 list rows to net-cache rows for a biz named after a TemplateListType. Unlike the
     * package parsers, it also copies channel, file and id fields and fills titleFromTemplate with
     * the plain title. No NumberFormatException is caught around hexToLong here.
     */
    private static List<TemplateNetCache> parseTemplateNetListBean(TemplateNetListBean templateNetListBean, String bizName) {
        List<TemplateNetCache> list = new LinkedList<>();
        if (templateNetListBean != null) {
            List<TemplateNetBean> rows = templateNetListBean.getRows();
            if (rows != null) {
                TemplateNetCache cache;
                for (TemplateNetBean bean : rows) {
                    cache = new TemplateNetCache();
                    cache.setAppmaxcode(bean.getAppmaxcode());
                    cache.setAppmincode(bean.getAppmincode());
                    cache.setAticId(bean.getAticId());
                    cache.setAudioFlag(bean.getAudioFlag());
                    cache.setAuthor(bean.getAuthor());
                    cache.setChannel(bean.getChannel());
                    cache.setDowncount(bean.getDowncount());
                    cache.setDownurl(bean.getDownurl());
                    cache.setDuration(bean.getDuration());
                    cache.setEvent(bean.getEvent());
                    cache.setEventchildno(bean.getEventchildno());
                    cache.setEventno(bean.getEventno());
                    cache.setExtraInfo(bean.getExtraInfo());
                    cache.setFileformat(bean.getFileformat());
                    cache.setFilename(bean.getFilename());
                    cache.setFilesize(bean.getFilesize());
                    cache.setHeight(bean.getHeight());
                    cache.setHotflag(bean.getHotflag());
                    cache.setIcon(bean.getIcon());
                    cache.setId(bean.getId());
                    cache.setInfoMark(bean.getInfoMark());
                    cache.setIntro(bean.getIntro());
                    cache.setLang(bean.getLang());
                    cache.setLikecount(bean.getLikecount());
                    cache.setNewflag(bean.getNewflag());
                    cache.setOrderno(bean.getOrderno());
                    cache.setPoints(bean.getPoints());
                    cache.setPreviewtype(bean.getPreviewtype());
                    cache.setPreviewurl(bean.getPreviewurl());
                    cache.setPublishtime(bean.getPublishtime());
                    cache.setRecommendflag(bean.getRecommendflag());
                    cache.setScenecode(bean.getScenecode());
                    cache.setShowImg(bean.getShowImg());
                    cache.setSubtype(bean.getSubtype());
                    cache.setTcid(bean.getTcid());
                    cache.setTemplateExtend(bean.getTemplateExtend());
                    cache.setTemplateImgLength(bean.getTemplateImgLength());
                    cache.setTemplateTextLength(bean.getTemplateTextLength());
                    cache.setTitle(bean.getTitle());
                    cache.setTitleFromTemplate(bean.getTitle());

                    String ttid = bean.getTtid();
                    cache.setTtid(ttid);

                    cache.setType(bean.getType());
                    cache.setVer(bean.getVer());
                    cache.setWidth(bean.getWidth());
                    cache.setEventFromTemplateInfo(bean.getEventFromTemplateInfo());
                    cache.setBiz(bizName);
                    cache.setTtidLong(TemplateServiceUtils.hexToLong(ttid));

                    cache.setCreatorAddress(bean.getCreatorAddress());
                    cache.setCreatorAvatarUrl(bean.getCreatorAvatarUrl());
                    cache.setCreatorBirthday(bean.getCreatorBirthday());
                    cache.setCreatorCountry(bean.getCreatorCountry());
                    cache.setCreatorExtendInfo(bean.getCreatorExtendInfo());
                    cache.setCreatorGender(bean.getCreatorGender());
                    cache.setCreatorId(bean.getCreatorId());
                    cache.setCreatorLanguage(bean.getCreatorLanguage());
                    cache.setCreatorName(bean.getCreatorName());
                    list.add(cache);
                }
            }
        }
        return list;
    }


    /**
     * Fetches the V3 list for the type's tcid and subtcid on the io scheduler and handles the
     * result on the main thread. The type's net-cache rows are deleted and replaced by the parsed
     * rows. The listener then gets -1 as the package id, because these rows are stored under the
     * type name rather than a package.
     */
    @Override
    public void requestTemplateList(final TemplateListType templateListType, final TemplateRefreshListener templateRefreshListener) {
        TemplateProxy.INSTANCE.requestTemplateInfoListV3(templateListType.tcid,
                templateListType.subtcid,
                "500",
                "1", getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TemplateInfoListV3Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(TemplateInfoListV3Response templateInfoListV3Response) {
                        List<TemplateNetCache> oldTemplate = MusicDbManager.getTemplateNetCacheDao().queryByBiz(templateListType.name());
                        MusicDbManager.getTemplateNetCacheDao().deleteList(oldTemplate);
                        List<TemplateNetCache> templateNetCacheList = parseTemplateNetListBean(TemplateNetListBean.from(templateInfoListV3Response), templateListType.name());
                        // For types whose scene code is not -1, only rows whose subtype parses to
                        // the lyric theme subtcid are kept. For example, with a subtcid of 5, a
                        // row of subtype 7 is dropped.
                        if (templateListType.sceneCode != -1) {
                            // 过滤非歌词主题子类型的数据
                            Iterator<TemplateNetCache> iterator = templateNetCacheList.iterator();
                            while (iterator.hasNext()) {
                                if (TemplateListType.LyricTheme.subtcid != Integer.valueOf(iterator.next().getSubtype())) {
                                    iterator.remove();
                                }
                            }
                        }
                        // The old rows were already deleted, so an empty filtered list leaves this
                        // type with no cached net rows.
                        MusicDbManager.getTemplateNetCacheDao().insertList(templateNetCacheList);

                        if (templateRefreshListener != null) {
                            templateRefreshListener.onNetSuccess(-1L);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (templateRefreshListener != null) {
                            templateRefreshListener.onNetFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for the group list with the country code, community language, model and applyTopRule
     * true. The result goes straight to the listener without being stored.
     */
    @Override
    public void requestTemplatePackageList(String groupCode, String model, ITemplatePackageListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        params.put("lang", getCommunityLanguage());
        params.put("model", model);
        params.put("applyTopRule", Boolean.TRUE);
        TemplateProxy.INSTANCE.requestTemplateGroupList(params, new RetrofitCallback<TemplatePackageList>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (listener != null) {
                    listener.onNetFailed();
                }
            }

            @Override
            public void onSuccess(TemplatePackageList templatePackageList) {
                if (listener != null) {
                    listener.onNetSuccess(templatePackageList);
                }
            }
        });
    }

    /**
     * Sends groupCodes only when it is non-empty and treats a null applyTopRule as true. null or
     * TRUE send true, and FALSE sends false.
     */
    @Override
    public void requestTemplatePackageList(String model, String groupCodes, Boolean applyTopRule, ITemplatePackageListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        params.put("lang", getCommunityLanguage());
        params.put("model", model);
        if (groupCodes != null && !TextUtils.isEmpty(groupCodes)) {
            params.put("groupCodes", groupCodes);
        }
        params.put("applyTopRule", applyTopRule == null || applyTopRule);
        TemplateProxy.INSTANCE.requestTemplateGroupList(params, new RetrofitCallback<TemplatePackageList>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (listener != null) {
                    listener.onNetFailed();
                }
            }

            @Override
            public void onSuccess(TemplatePackageList templatePackageList) {
                if (listener != null) {
                    listener.onNetSuccess(templatePackageList);
                }
            }
        });
    }

    /**
     * Picks a group model for the sticker, theme, filter and camera sticker types and requests
     * their group list. Other types, and Bubble whose model is empty, go straight to
     * requestTemplateList. The first group's code becomes the package id and is linked to the type
     * in vidTemplateBizTypeMap. An empty group list falls back to requestTemplateList.
     */
    @Override
    public void refreshTemplateList(TemplateListType templateListType, TemplateRefreshListener templateRefreshListener) {
        if (templateListType == null) {
            return;
        }
        String model = "";
        if (templateListType == TemplateListType.Sticker) {
            model = "vid_sticker";
        } else if (templateListType == TemplateListType.Bubble) {
            model = "";
        } else if (templateListType == TemplateListType.Theme) {
            model = "normal_theme";
        } else if (templateListType == TemplateListType.Filter) {
            model = "vid_filter";
        } else if (templateListType == TemplateListType.CameraSticker) {
            model = "capture_sticker";
        }
        if (!TextUtils.isEmpty(model)) {
            ModuleServiceMgr.getService(ILanguageService.class).getCommunityLanguage(AppContextHolder.getContext());
            HashMap<String, Object> params = new HashMap<>();
            params.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.context));
            params.put("lang", getCommunityLanguage());
            params.put("model", model);
            TemplateProxy.INSTANCE.requestTemplateGroupList(params, new RetrofitCallback<TemplatePackageList>() {
                @Override
                public void onSuccess(TemplatePackageList templatePackageList) {
                    Logger.debug(TAG, "template");
                    if (templatePackageList != null && templatePackageList.getTemplateGroupListBeanList().size() > 0) {
                        // Long.parseLong requires the group code to be a decimal number. The id
                        // then names the PKG_ biz used for storage and lookup.
                        long templatePackageId = Long.parseLong(templatePackageList.getTemplateGroupListBeanList().get(0).getGroupcode());

                        vidTemplateBizTypeMap.put(templatePackageId, templateListType.name());

                        List<VidTemplate> vidTemplates = getVidTemplateList(templatePackageId);

                        // The network refresh is skipped when the cached list is large enough: a
                        // Theme package needs at least 3 templates, a Filter package at least 5,
                        // and any other type at least 1. The count includes the type's inner rows,
                        // because the id was just mapped to the type. For example, 4 cached
                        // filters still trigger refreshTemplateList(id, …).
                        if (templateListType == TemplateListType.Theme ?
                                vidTemplates != null && vidTemplates.size() > 2
                                : templateListType == TemplateListType.Filter ?
                                vidTemplates != null && vidTemplates.size() > 4
                                : vidTemplates != null && vidTemplates.size() > 0
                        ) {
                            if (templateRefreshListener != null) {
                                templateRefreshListener.onNetSuccess(templatePackageId);
                            }
                            return;
                        }

                        // The wrapper only forwards both outcomes to the caller's listener. A null
                        // listener is tolerated.
                        refreshTemplateList(templatePackageId, new TemplateRefreshListener() {
                            @Override
                            public void onNetSuccess(long templatePackageId) {
                                if (templateRefreshListener != null) {
                                    templateRefreshListener.onNetSuccess(templatePackageId);
                                }
                            }

                            @Override
                            public void onNetFailed() {
                                if (templateRefreshListener != null) {
                                    templateRefreshListener.onNetFailed();
                                }
                            }
                        });

                    } else {
                        requestTemplateList(templateListType, templateRefreshListener);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // An error calls onNetFailed and then also calls requestTemplateList, whose
                    // own result reaches the same listener. A listener can therefore hear a
                    // failure followed by a success.
                    super.onError(code, message);
                    if (templateRefreshListener != null) {
                        templateRefreshListener.onNetFailed();
                    }
                    Logger.debug(TAG, "onError");
                    // 新接口请求报错时，继续走原有的请求接口
                    requestTemplateList(templateListType, templateRefreshListener);
                }
            });
        } else {
            requestTemplateList(templateListType, templateRefreshListener);
        }
    }

    /**
     * Requests recommended templates for a package, with the rule, paging and attribution
     * arguments packed into a RecommendTemplateRequestParam. A package id of 0 returns with no
     * callback. Fresh responses are merged into the PKG_<id> rows on the task pool, and the
     * listener is called at once with objects parsed straight from the response, without waiting
     * for the database write.
     */
    @Override
    public void refreshTemplateList(long templatePackageId, boolean applyToptemplateRule, String sortType, int pageNumber,
                                    int pageSize, int queryType, boolean withEvent, boolean applyTopRule,
                                    String templateRuleTag, int needIndex, int needMapping, long lastGetMappingTime,
                                    boolean reinstall, long homeAppFirstOpenTime, int videoCountWithHoldTemplate,
                                    List<String> latestEmployTemplates, boolean exposeClean, String mediaSource,
                                    String campaign, String adset,
                                    Map<String, String> videoInfoMap, String currentPage, Boolean getExperienceTemplate,
                                    Integer experienceTemplateCount, HomeTemplateRefreshListener templateRefreshListener) {
        if (templatePackageId == 0L) {
            return;
        }
        final String bizName = "PKG_" + templatePackageId;
        RecommendTemplateRequestParam requestParam = new RecommendTemplateRequestParam()
                .setApplyTopRule(applyTopRule)
                .setRegisterTime(lastGetMappingTime)
                .setReinstall(reinstall)
                .setViewCount(videoCountWithHoldTemplate)
                .setAppFirstOpenTime(homeAppFirstOpenTime)
                .setLatestVisits(latestEmployTemplates)
                .setTraceInfoMap(videoInfoMap)
                .setExposeClean(exposeClean)
                .setMediaSource(mediaSource)
                .setCampaign(campaign)
                .setAdset(adset)
                .setCloseRecommend(!PreferenceHelper.getPreferences("spkey_isPersonalRO_V134").getBoolean("spkey_isPersonalRO_V134", true));
        TemplateProxy.INSTANCE.requestRecommendTemplates(templatePackageId, applyToptemplateRule, sortType, pageSize, pageNumber,
                String.valueOf(393216),
                getLanguage(), queryType, withEvent,
                templateRuleTag, needIndex, needMapping,
                currentPage,
                getExperienceTemplate, experienceTemplateCount,
                requestParam,
                new RetrofitCallback<TemplateProxy.TemplatePackageWrapper>() {
                    @Override
                    public void onSuccess(TemplateProxy.TemplatePackageWrapper wrapper) {
                        // Responses flagged isCache are not written back to the database. The
                        // listener is still called, with isCache passed along.
                        if (!wrapper.isCache) {
                            Logger.debug("TemplateProxy", TAG + "# refreshTemplateList # onSuccess 开始在子线程插入数据到数据库 ==== {");
                            TaskPoolHelper.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    List<TemplateNetCache> oldTemplate = MusicDbManager.getTemplateNetCacheDao().queryByBiz(bizName);
                                    List<TemplateNetCache> templateNetCache = parseTemplateNetListBean(wrapper.data, bizName);
                                    List<TemplateNetCache> deletedTemplate = new ArrayList<>();
                                    // Old rows are matched by ttidLong with a nested scan of about
                                    // n times m comparisons. For example, 100 new rows against 200
                                    // old rows take up to 20,000 checks.
                                    for (TemplateNetCache netCache : templateNetCache) {
                                        for (TemplateNetCache templateNetCache1 : oldTemplate) {
                                            if (templateNetCache1.getTtidLong() == netCache.getTtidLong()) {
                                                deletedTemplate.add(templateNetCache1);
                                                break;
                                            }
                                        }
                                    }
                                    // Only old rows that reappear in the response are deleted.
                                    // Rows missing from the response stay, so the PKG_ biz grows
                                    // across pages and refreshes.
                                    MusicDbManager.getTemplateNetCacheDao().deleteList(deletedTemplate);
                                    Logger.debug("TemplateProxy", TAG + "# refreshTemplateList #  总旧数据 [" + oldTemplate.size() + "");
                                    Logger.debug("TemplateProxy", TAG + "# refreshTemplateList #  删除旧数据 [" + deletedTemplate.size() + "");
                                    // Inserting after the delete means a template returned again
                                    // replaces its old row rather than being stored twice.
                                    MusicDbManager.getTemplateNetCacheDao().insertList(templateNetCache);
                                    Logger.debug("TemplateProxy", TAG + "# refreshTemplateList # onSuccess 子线程插入数据到数据库,完成 [" + templateNetCache.size() + "");
                                }
                            });
                        }
                        if (templateRefreshListener != null) {
                            // The listener receives new objects on every call, not the shared
                            // cached ones. The database task may still be running when it reads
                            // them.
                            templateRefreshListener.onNetSuccess(templatePackageId, parseToVidTemplateList(wrapper.data, bizName, wrapper.isCache), wrapper.isCache);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (templateRefreshListener != null) {
                            // Errors pass the server code and message to the listener. The stored
                            // rows are left unchanged.
                            templateRefreshListener.onNetFailed(code, message);
                        }
                    }
                });
    }
}
