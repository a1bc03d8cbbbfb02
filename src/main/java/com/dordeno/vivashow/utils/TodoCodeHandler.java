package com.dordeno.vivashow.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.core.AppVersionInfo;
import app.json.RemoteConfigManager;
import app.log.Logger;

import com.dordeno.vivashow.downloader.AdOfferDownloadManager;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.NeedBackToHomeEvent;
import com.dordeno.vivashow.eventbus.TextHolder;
import com.dordeno.vivashow.router.FineRouter;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.logupload.ILogUploadService;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TodoCodeHandler {

    public static final String TAG = "AppTodoMgr";

    public static void dispatchTodoCode(Activity activity, int todoCode, String todoContent, String from) {
        // Same as handleTodoCode with no extra bundle; the handled result is discarded.
        handleTodoCode(activity, todoCode, todoContent, null, from);
    }

    public static boolean handleTodoCode(Activity activity, int todoCode, String todoContent, Bundle bundle, String from) {
        // Only the default branch clears this flag, so every listed code reports handled even when
        // its action does nothing, for example because a service is missing or the content is
        // empty.
        boolean handled = true;

        switch (todoCode) {
            case 902: {
                IVidHybirdService vidHybirdService = ModuleServiceMgr.getService(IVidHybirdService.class);
                // 生成bundle
                Bundle mBundle = new Bundle();
                try {
                    if (!TextUtils.isEmpty(todoContent)) {
                        // Top-level values are copied by their parsed type; nested objects,
                        // arrays, nulls and numbers too large for an int match no branch here and
                        // are dropped.
                        JSONObject jsonObject = new JSONObject(todoContent);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = jsonObject.get(key);
                            if (value instanceof Integer) {
                                mBundle.putInt(key, (Integer) value);
                            } else if (value instanceof Boolean) {
                                mBundle.putBoolean(key, (Boolean) value);
                            } else if (value instanceof String) {
                                mBundle.putString(key, (String) value);
                            } else if (value instanceof Double) {
                                mBundle.putDouble(key, (Double) value);
                            } else if (value instanceof Float) {
                                mBundle.putFloat(key, (Float) value);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On invalid JSON the bundle stays empty, but the page still opens with the
                    // caller's extras.
                    Logger.error(TAG, "[handleTodoCode] invalid content", e);
                }

                    if (bundle != null) {
                        // Caller extras are merged last, so a key present in both replaces the
                        // value from the JSON.
                        mBundle.putAll(bundle);
                    }

                    if (mBundle.getString("url") != null) {
                        // Macros are replaced after the merge, so a url from either source gets
                        // resolved.
                        mBundle.putString("url", resolveUrl(mBundle.getString("url")));
                    }

                    mBundle.putString("loadingTips", "Provided by Example App Team");
                // Without the hybrid service nothing opens, yet the code still reports handled.
                if (vidHybirdService != null) {
                    vidHybirdService.startPage(activity, mBundle);
                }
                break;
            }

            case 630006: {
                openMagicPreviewPage(activity, todoContent, from);
                handled = true;
                break;
            }

            case 630007: {
                PageRouter.openMainActivityTab(activity, todoContent, from);
                handled = true;
                break;
            }

            case 630008: {
                backToHome(activity, todoCode, todoContent, bundle);
                handled = true;
                break;
            }

            case 630009: {
                openTopicList(activity, todoContent);
                handled = true;
                break;
            }

            case 680001: {
                openInBrowser(activity, todoContent);
                handled = true;
                break;
            }

            case 61009: {
                openMarket(activity, todoContent, bundle);
                handled = true;
                break;
            }

            case 61008: {// 上报日志
                uploadLog(todoContent);
                handled = true;
                break;
            }

            case 62001: {
                // 返回主页
                EventBusModules.getGlobalBus().post(NeedBackToHomeEvent.newInstance("todoCode"));
                handled = true;
                break;
            }

            default:
                handled = false;
                break;
        }

        HashMap<String, String> todomap = new HashMap<>();
        todomap.put("code", String.valueOf(todoCode));
        todomap.put("content", String.valueOf(todoContent));
        // The from entry is read from the bundle, not from the from parameter, and is added only
        // when a bundle is passed; an empty value becomes "emptyFrom". String.valueOf turns null
        // content into "null".
        if (bundle != null) {
            String cp_from = bundle.getString("from");
            todomap.put("from", TextUtils.isEmpty(cp_from) ? "emptyFrom" : cp_from);
        }
        // The event is skipped when no behavior service is available.
        if (UserBehaviorServiceHolder.getUserBehaviorService() != null) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(activity, "App_Jump_TodoCode_V1_0_0", todomap);
        }

        return handled;
    }

    /**
     * 处理url中宏替换
     *
     * @param url 需要替换宏的url
     * @return 返回已替换的url字符串，如果原url为空，则原样返回
     */
    public static String resolveUrl(String url) {
        // Null and empty URLs skip the replacer and come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return AdMacroReplacer.INSTANCE.replaceUrlPlaceholders(url);

    }

    /**
     * 从 todoContent JSON 中取出指定字段的链接，替换宏后交给 AdOfferDownloadManager 处理
     *
     * @param todoContent JSON 字符串
     * @param urlKey      链接所在字段的键名
     * @return 处理后的链接，todoContent 为空或解析失败时返回 null
     * @throws URISyntaxException 处理链接时可能抛出的异常
     */
    @Nullable
    public static String extractAdOfferUrl(String todoContent, String urlKey) throws URISyntaxException {
        if (TextUtils.isEmpty(todoContent)) {
            return null;
        }

        try {
            // optString gives "" for a missing key, and resolveUrl passes that through to
            // normalizeClickIdUrl. Its URISyntaxException reaches the caller, while invalid JSON
            // gives null.
            JSONObject contentObj = new JSONObject(todoContent);
            String rawClickUrl = contentObj.optString(urlKey);
            String processedUrl = resolveUrl(rawClickUrl);
            return AdOfferDownloadManager.INSTANCE.normalizeClickIdUrl(processedUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void openMarket(Activity activity, String todocontent, Bundle bundle) {
        if (TextUtils.isEmpty(todocontent)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(todocontent);
            String maxVersion = jsonObject.optString("maxVersion");
            String package_id = jsonObject.optString("package");

            // A package other than this app opens that package's store details, pinned to the
            // store app, with no version check.
            if (!TextUtils.isEmpty(package_id) && !TextUtils.equals(package_id, activity.getPackageName())) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("market://details?id=" + package_id));
                i.setPackage("com.android.vending");
                activity.startActivity(i);
                return;
            }

            // For this app, the page opens only when the installed version code is at most
            // maxVersion: version 120 opens with "125" but not with "100". A missing or
            // non-numeric maxVersion throws NumberFormatException, which is caught below, so
            // nothing opens.
            if (AppVersionInfo.getVersionCode(activity) <= Integer.valueOf(maxVersion)) {
                Intent i = new Intent("android.intent.action.VIEW");
                // The package falls back to the remote-config id and then to this app's own
                // package; this intent is not pinned to the store app.
                if (TextUtils.isEmpty(package_id)) {
                    package_id = RemoteConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0");
                }
                i.setData(Uri.parse("market://details?id=" +
                        (TextUtils.isEmpty(package_id) ? activity.getPackageName() : package_id)));
                activity.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openMagicPreviewPage(Activity activity, String todoContent, String from) {

        if (TextUtils.isEmpty(todoContent)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(todoContent);
            Logger.info(TAG, "[gotoMagicPreviewPage] content: " + todoContent);
            // Without a ttid nothing opens. Unless skipHome is true, the main tab opens before the
            // editor.
            String tid = jsonObject.optString("ttid");
            boolean skipHome = jsonObject.optBoolean("skipHome", false);

            JSONObject jsonPDA = new JSONObject();
            jsonPDA.put("ttid", "asda");

            if (!TextUtils.isEmpty(tid)) {
                if (!skipHome) {
                    PageRouter.openMainActivityTab(activity, todoContent, from);
                }
                IEditorService iEditorService = ModuleServiceMgr.getService(IEditorService.class);
                // The editor opens only from a FragmentActivity, using the category ids of
                // TemplateListType.mAst.
                if (activity instanceof FragmentActivity) {
                    iEditorService.openTemplateEditorFromBanner((FragmentActivity) activity,
                            tid,
                            String.valueOf(TemplateListType.mAst.tcid),
                            String.valueOf(TemplateListType.mAst.subtcid), from);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException ne) {
            Logger.error(TAG, "[gotoMagicPreviewPage] invalid id", ne);
        }
    }

    public static void backToHome(Activity hostActivity, int todoCode, String todoContent, Bundle bundle) {
        // The content is posted on the global bus before the main activity is opened.
        TextHolder holder = new TextHolder(0);
        holder.text = todoContent;
        EventBusModules.getGlobalBus().post(holder);

        Intent intent = new Intent();
        PageRouter.openMainActivityWithIntent(hostActivity, intent);
    }

    public static void openTopicList(Activity hostActivity, String todoContent) {
        // Null or invalid content leaves groupCode empty, but the topic list still opens with that
        // empty extra.
        String groupCode = "";
        if (todoContent != null) {
            try {
                JSONObject jsonObject = new JSONObject(todoContent);
                groupCode = jsonObject.optString("groupCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("groupCode", groupCode);
        FineRouter.open(hostActivity, "http://home/TopicListActivity", -1, intent);
    }

    // 在浏览器中打开链接，打开失败时不指定浏览器重试
    public static void openInBrowser(Activity activity, String todoContent) {
        Logger.debug(TAG, "openInBrowser content:" + todoContent);
        if (TextUtils.isEmpty(todoContent)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(todoContent);
            // The url is resolved for macros first; if it is empty, nothing opens.
            String url = resolveUrl(jsonObject.optString("url"));
            String browser = jsonObject.optString("browser");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // Only "chrome", in any letter case, pins the package; any other value leaves the
                // choice of app to the system.
                if ("chrome".equalsIgnoreCase(browser)) {
                    intent.setPackage("com.android.chrome");
                }

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ne) {
                    ne.printStackTrace();
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            }
        } catch (JSONException | ActivityNotFoundException e) {
            // Also catches an ActivityNotFoundException from the retry, which happens when no app
            // can open the url at all.
            e.printStackTrace();
        }
    }

    public static void uploadLog(String todoContent) {
        try {
            JSONObject jsonObject = new JSONObject(todoContent);
            // A missing date becomes "". The upload uses the fixed type 101 and app code, and is
            // skipped when no log upload service is registered.
            String date = jsonObject.optString("date");
            ILogUploadService logUploadService = ModuleServiceMgr.getService(ILogUploadService.class);
            if (logUploadService != null) {
                int type = 101;
                String appCode = "todoCodeGetLog";
                logUploadService.upload(date, appCode, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError("todoContent is illegal: " + todoContent);
        }

    }

}
