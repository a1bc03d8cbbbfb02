/*
 * Lets a web page open Android's share sheet. handleEvent joins the page's text and url into one
 * plain-text message, starts a chooser from the page's activity, and reports success back to the
 * page.
 */
package com.selterel.hybrid.biz.plugin;

import android.app.Activity;
import android.content.Intent;

import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers "share": opens the system share sheet with the page's "title", "text" and "url".
 */
@H5ActionFilterAnnotation(actions = H5SharePlugin.shareAction)
public class H5SharePlugin implements H5Plugin {
    public static final String shareAction = "share";

    public H5SharePlugin(int i) {
    }

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        if (!shareAction.equals(h5Event.getAction())) {
            return false;
        }
        JSONObject param = h5Event.getParam();
        // optString returns an empty string for a missing key, so text and url are never null.
        String text = param == null ? "" : param.optString("text");
        String url = param == null ? "" : param.optString("url");
        // Text "Hi" with url "x" becomes "Hi x". If only one of them is set, that one alone is
        // shared.
        String content = url.isEmpty() ? text : (text.isEmpty() ? url : text + " " + url);
        Activity activity = h5Event.getActivity();
        // Bad input still returns true, because the error itself is the answer to the page.
        if (content.isEmpty() || activity == null) {
            h5Event.sendError(H5Event.Error.INVALID_PARAM);
            return true;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        // param cannot be null here: a null param leaves content empty, which returned above. A
        // missing title gives an empty chooser title.
        activity.startActivity(Intent.createChooser(send, param.optString("title")));
        JSONObject result = new JSONObject();
        result.put("success", true);
        // Success means the chooser was started, not that the user actually shared.
        h5Event.sendBack(result);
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
