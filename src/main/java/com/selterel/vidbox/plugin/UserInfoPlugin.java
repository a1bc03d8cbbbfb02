/*
 * Shows stored data as a pretty-printed JSON dialog and copies the same JSON to the clipboard
 * whenever the entry is started. showSPMsg fills a JSONObject, adds the "DeviceId" preference,
 * displays it with indentation, then copies the compact form and shows a toast.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.content.Context;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.selterel.vidbox.R;

import app.config3.PreferenceHelper;
import app.config3.ViewUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import appcontext.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.Plugin;

public class UserInfoPlugin extends Plugin {

    public UserInfoPlugin() {
        super(0);
    }

    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_user;
    }

    @Override
    public String getKey() {
        return "UserInfoPlugin";
    }

    @Override
    public String getTitle() {
        return "UserInfo";
    }

    private void showSPMsg() {
        JSONObject jsonObject = new JSONObject();
        Context context = getContext();
        // Without a context neither the dialog nor the clipboard can be used, so the method
        // returns before building anything.
        if (context == null) {
            return;
        }
        try {
            Map all = Collections.EMPTY_MAP;
            Iterator iterator = all.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                jsonObject.put(key, all.get(key));
            }
            // 添加DeviceId
            AppContextHolder.get();
            // A JSONException from put is swallowed below, so the dialog still opens with whatever
            // keys were added before the failure.
            jsonObject.put("DeviceId", String.valueOf(PreferenceHelper.getString("device_id", "")));

        } catch (JSONException e) {
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        try {
            // toString(2) indents nested values by two spaces for reading; if it throws, no dialog
            // appears but the clipboard copy below still runs.
            dialog.setTitle("数据信息")
                    .setMessage(jsonObject.toString(2))
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //  剪贴板
        ViewUtils.copyToClipboard(context, jsonObject.toString());
        // The clipboard receives the single-line toString() form, and this toast confirms the copy
        // even when the dialog failed to show.
        ToastUtils.showResToastDuration(context, R.string.str_copied, 1);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        showSPMsg();
    }

    @Override
    public void onStop() {

    }


}
