/*
 * Gives a web page basic facts about the app and device through the hybrid container. When the
 * "getAppInfo" action arrives, handleEvent builds one JSON object and sends it back to the page.
 */
package com.selterel.hybrid.biz.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import appcontext.AppContextHolder;

/**
 * Answers "getAppInfo" with the app's package, version, the device's OS and locale.
 */
@H5ActionFilterAnnotation(actions = H5AppInfoPlugin.getAppInfoAction)
public class H5AppInfoPlugin implements H5Plugin {
    public static final String getAppInfoAction = "getAppInfo";

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        // Returns false for any other action, so the container can route the event elsewhere.
        if (!getAppInfoAction.equals(h5Event.getAction())) {
            return false;
        }
        Context context = AppContextHolder.getContext();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packageName", context.getPackageName());
        // If the package lookup fails, versionName is sent as an empty string and versionCode is
        // left out.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            jsonObject.put("versionName", info.versionName);
            jsonObject.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            jsonObject.put("versionName", "");
        }
        jsonObject.put("platform", "android");
        // The OS release string as reported by Build, not an API level number.
        jsonObject.put("osVersion", Build.VERSION.RELEASE);
        jsonObject.put("model", Build.MODEL);
        // A BCP 47 tag such as "en-US".
        jsonObject.put("language", Locale.getDefault().toLanguageTag());
        // Answers the page once; returning true marks the event as handled.
        h5Event.sendBack(jsonObject);
        return true;
    }

    @Override
    public boolean interceptEvent(H5Event h5Event) {
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {
    }
}
