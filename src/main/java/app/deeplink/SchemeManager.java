package app.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.privatra.lite.video.editor.page.SplashActivity;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail;
import com.selterel.garvotia.module.service.IAppFrameworkService;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import app.config3.PreferenceHelper;

import appcontext.AppContextHolder;

import com.privatra.lite.video.editor.CrashReporter;

import app.log.Logger;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * scheme 跳转相关
 */
public class SchemeManager {
    public static final String LOG_TAG = "SchemeManager";
    public IAppFrameworkService appService;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile SchemeManager mSchemeManager;

    /**
     * Registers the referrer callback on first launch; its responses reach
     * onGoogleInstallReferrer.
     */
    public SchemeManager() {
        appService = ModuleServiceMgr.getService(IAppFrameworkService.class);
        if (appService != null)
            appService.firstLaunchNeedRequestGpInstallReferrer(new GoogleReferrerListener());
    }

    public static SchemeManager getInstance() {
        if (mSchemeManager == null) {
            synchronized (SchemeManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two instances and registering two referrer callbacks.
                if (mSchemeManager == null)
                    mSchemeManager = new SchemeManager();
            }
        }
        return mSchemeManager;
    }

    //----------------- GoogleReferrer处理 ---------------------

    public static void onGoogleInstallReferrer(GoogleInstallReferrerDetail googleInstallReferrerDetail) {
        // 空实现
    }

    public static void onGoogleInstallReferrerReceived(GoogleInstallReferrerDetail googleInstallReferrerDetail) {
        // 空实现
    }

    //------------------------------------------------------------

    public ActivityListener listener = new ActivityListener() {
        // Launch data of the most recently created SplashActivity; null when that intent carried
        // no data, and reset to null after a successful dispatch.
        public Uri pendingUri;
        // Set only by the resumes of MainActivity (true) and SplashActivity (false); other
        // activities leave it unchanged, so it reflects whichever of the two resumed last.
        public boolean mainPageShown = false;

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof MainActivity) {
                mainPageShown = true;
            } else if (activity instanceof SplashActivity) {
                mainPageShown = false;
            }
        }

        // Does nothing for a null activity or before the main page has shown; the stored URI wins,
        // and the referrer is consulted only when no stored URI has a path containing "startapp".
        @Override
        public void handleDeepLink(Activity activity) {
            if (activity != null && mainPageShown) {
                if (pendingUri != null && pendingUri.getPath() != null && pendingUri.getPath().contains(START_APP_ACTION)) {
                    final Set<String> parameterNames = pendingUri.getQueryParameterNames();
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject = new JSONObject();
                    int todoCode = -1;
                    for (String temp : parameterNames) {
                        String value = pendingUri.getQueryParameter(temp);
                        // The parameter name is matched case-insensitively; a non-numeric value
                        // falls back to -1, which aborts dispatch below.
                        if (TODOCODE_KEY.equalsIgnoreCase(temp)) {
                            try {
                                todoCode = Integer.valueOf(value);
                            } catch (NumberFormatException e) {
                                todoCode = -1;
                            }
                        } else {
                            try {
                                bundle.putString(temp, value);
                                jsonObject.put(temp, value);
                            } catch (JSONException e) {
                            }
                        }
                    }

                    if (todoCode == -1) {
                        Logger.warn(LOG_TAG, "scheme todocode is NUll:" + jsonObject.toString());
                        return;
                    }
                    PushMsgIntent pushMsgIntent = new PushMsgIntent(todoCode, "", jsonObject.toString(), "scheme_jump", "", "scheme", "scheme");
                    ModuleServiceMgr.getService(INotificationService.class).handlerMsgEvent(activity, pushMsgIntent);

                    //清空pendingUri
                    clearPendingUri();
                } else {
                    // No usable URI, so the install referrer is tried instead.
                    handleGoogleReferrer(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity) {
            // Each new SplashActivity overwrites any unconsumed URI, with null when its intent has
            // no data.
            if (activity instanceof SplashActivity) {
                //保存SplashActivity的启动Uri
                pendingUri = activity.getIntent().getData();
            }
        }

        public final void clearPendingUri() {
            pendingUri = null;
        }

        // Skips the work when the framework service is missing or the "hasHandleGpRefer"
        // preference is true. Otherwise it builds the "extra" string from the campaign when
        // needed, then parses it like a query string.
        public final void handleGoogleReferrer(Activity activity) {
            IAppFrameworkService service = ModuleServiceMgr.getService(IAppFrameworkService.class);
            if (service == null) {
                return;
            }
            //process google referrer
            AppContextHolder.get();
            if(PreferenceHelper.getBoolean("hasHandleGpRefer",false)){
                Logger.debug(LOG_TAG, "处理跳转 jumpWithGoogleReferrerV432 已经跳转过了，返回 ");
                return;
            }
            JSONObject referrerJSON = service.getInstallReferrerJSONObject();
            if (referrerJSON != null) {
                Logger.debug(LOG_TAG, "处理跳转 " + referrerJSON);
                Logger.debug(LOG_TAG, "google install referrerJSON: " + referrerJSON);
                if (SHARE_SOURCE.equalsIgnoreCase(referrerJSON.optString(MEDIA_SOURCE_KEY))) {
                    Logger.debug(LOG_TAG, "google install ：是通过分享安装");
                }
                try {
                    // A missing campaign gives an empty string, which matches no prefix; prefixes
                    // are compared in lower case, so "VideoPage_x" matches VIDEO_PAGE_SOURCE.
                    String campaign = referrerJSON.optString(CAMPAIGN_KEY).toLowerCase();
                    if (campaign.startsWith(VIDEO_PAGE_SOURCE.toLowerCase())) {
                        Logger.debug(LOG_TAG, "google install ：从他人视频页分享 跳转");
                        if(!referrerJSON.has(EXTRA_KEY)
                                && referrerJSON.has(ADSET_KEY)){
                            referrerJSON.put(EXTRA_KEY,"todocode=1201*puid="+referrerJSON.opt(ADSET_KEY));
                        }
                    } else if (campaign.startsWith(TEMPLATE_SHARE_SOURCE.toLowerCase())) {
                        Logger.debug(LOG_TAG, "google install ：从模板完成页分享 跳转");
                        if(!referrerJSON.has(EXTRA_KEY)
                                && referrerJSON.has(ADSET_KEY)){
                            referrerJSON.put(EXTRA_KEY,"todocode=630006*ttid="+referrerJSON.opt(ADSET_KEY));
                        }
                    } else if (campaign.startsWith(LOCAL_TEMPLATE_VIDEO_SOURCE.toLowerCase())) {
                        Logger.debug(LOG_TAG, "google install ：从本地模板视频播放页分享 跳转");
                        if(!referrerJSON.has(EXTRA_KEY)
                                && referrerJSON.has(ADSET_KEY)){
                            referrerJSON.put(EXTRA_KEY,"todocode=630006*ttid="+referrerJSON.opt(ADSET_KEY));
                        }
                    } else if (campaign.startsWith(VID2MAST_SOURCE.toLowerCase())) {
                        Logger.debug(LOG_TAG, "google install ：从vid2mast分享 跳转");
                        if(!referrerJSON.has(EXTRA_KEY)
                                && referrerJSON.has(ADSET_KEY)){
                            referrerJSON.put(EXTRA_KEY,"todocode=630006*ttid="+referrerJSON.opt(ADSET_KEY));
                        }
                    } else if (campaign.startsWith(PREVIEW_TEMPLATE_SOURCE.toLowerCase())) {
                        Logger.debug(LOG_TAG, "google install ：从模版预览分享 跳转");
                        if(!referrerJSON.has(EXTRA_KEY)
                                && referrerJSON.has(ADSET_KEY)){
                            referrerJSON.put(EXTRA_KEY,"todocode=630006*ttid="+referrerJSON.opt(ADSET_KEY));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //通过referrer信息拉起应用
                if (referrerJSON.has(EXTRA_KEY)) {
                    try {
                        Logger.log("InstallReferrer: " + EXTRA_KEY + " -> " + referrerJSON.toString());
                        String codeInfo = referrerJSON.getString(EXTRA_KEY);
                        if (codeInfo != null) {
                            JSONObject jsonObject = new JSONObject();
                            int todoCode = -1;
                            String userType = null;
                            String templateId = null;
                            // Entries are split on '*' and then on '='; an entry with no '=' is
                            // skipped, and for "a=b=c" only "b" is kept as the value of "a".
                            String[] codeArray = codeInfo.split("\\*");
                            for (String temp : codeArray) {
                                String[] codeNode = temp.split("=");
                                if (codeNode.length >= 2) {
                                    if (TODOCODE_KEY.equalsIgnoreCase(codeNode[0])) {
                                        todoCode = Integer.valueOf(codeNode[1]);
                                    } else if (USER_TYPE_KEY.equalsIgnoreCase(codeNode[0])) {
                                        // usertype and template_id are kept in locals and are left
                                        // out of the JSON payload.
                                        userType = codeNode[1];
                                    } else if (TEMPLATE_ID_KEY.equalsIgnoreCase(codeNode[0])) {
                                        templateId = codeNode[1];
                                    } else {
                                        try {
                                            jsonObject.put(codeNode[0], codeNode[1]);
                                        } catch (JSONException e) {
                                            Logger.error(LOG_TAG, "JSONException", e);
                                        }
                                    }
                                }
                            }
                            if (todoCode == -1) {
                                Logger.warn(LOG_TAG, "scheme todocode is NUll:" + jsonObject.toString());
                                return;
                            }
                            PushMsgIntent pushMsgIntent = new PushMsgIntent(todoCode, "", jsonObject.toString(),
                                    "google_refer_jump", "", "google_refer", "google_refer");
                            ModuleServiceMgr.getService(INotificationService.class).handlerMsgEvent(activity, pushMsgIntent);

                            appService.removeGoogleReferTodoCode(todoCode);

                            //清空pendingUri
                            clearPendingUri();
                        }
                    } catch (Throwable e) {
                        // Any throwable from parsing or dispatch in this block is reported and
                        // logged, so it does not reach the activity callback's caller.
                        CrashReporter.report(e);
                        Logger.error(LOG_TAG, "JSONException", e);
                    }
                }
            }
        }

        //------------constant-----------------
        public static final String START_APP_ACTION = "startapp";
        // Parameter names in the URI and in "extra" are matched against these case-insensitively;
        // the campaign sources below are compared as lower-case prefixes.
        public static final String TODOCODE_KEY = "todocode";
        public static final String USER_TYPE_KEY = "usertype";
        public static final String TEMPLATE_ID_KEY = "template_id";
        public static final String EXTRA_KEY = "extra";
        public static final String MEDIA_SOURCE_KEY = "mediaSource";
        public static final String CAMPAIGN_KEY = "campaign";
        public static final String ADSET_KEY = "adset";
        public static final String SHARE_SOURCE = "share";
        public static final String TEMPLATE_SHARE_SOURCE = "templateShare";
        public static final String VIDEO_PAGE_SOURCE = "videoPage";
        public static final String LOCAL_TEMPLATE_VIDEO_SOURCE = "localTemplateVideo";
        public static final String VID2MAST_SOURCE = "vid2mast";
        public static final String PREVIEW_TEMPLATE_SOURCE = "previewTemplate";
    };

    /**
     * The first call creates the singleton, which also triggers the referrer registration in the
     * constructor.
     */
    public static ActivityListener getListener() {
        return SchemeManager.getInstance().listener;
    }

    /**
     * Expected order of calls: onActivityCreated for the splash to capture the URI, then
     * onActivityResumed for MainActivity, then handleDeepLink to act.
     */
    public interface ActivityListener {
        void onActivityResumed(Activity activity);

        void handleDeepLink(Activity activity);
        void onActivityCreated(Activity activity);
    }

}
