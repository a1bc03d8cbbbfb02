package com.selterel.hybrid.biz.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.dordeno.vivashow.utils.TodoCodeHandler;
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.TemplateReporter;

@H5ActionFilterAnnotation(actions = StartBizPlugin.startBizAction)
public class StartBizPlugin implements H5Plugin {
    public static final String startBizAction = "startBiz";
    public static final String todoCodeKey = "todoCode";
    public static final String todoContentKey = "todoContent";
    public static final String todoFromKey = "todoFrom";
    public static final String addTypeKey = "addType";
    public static final String activityCodeKey = "activityCode";

    public StartBizPlugin() {}

    public StartBizPlugin(int i) {}

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if (startBizAction.equals(action)) {
            if (h5Event.getParam().has(todoCodeKey)) {
                Bundle bundle = new Bundle();
                // getInt throws JSONException when the value cannot be read as an int, and that
                // exception propagates out of this method.
                int code = h5Event.getParam().getInt(todoCodeKey);
                JSONObject jsonObject = h5Event.getParam().optJSONObject(todoContentKey);
                if (jsonObject == null) {
                    // An empty object keeps the later reads and toString working, so the handler
                    // receives "{}" instead of null.
                    jsonObject = new JSONObject();
                }
                String from = jsonObject.optString(todoFromKey, "Hybrid");
                TemplateReporter.setCurrentScene(from);
                TemplateReporter.setCurrentSource(jsonObject.optString(activityCodeKey,""));
                bundle.putString("from", from);
                boolean isSuccess = TodoCodeHandler.handleTodoCode(h5Event.getActivity(),code, jsonObject.toString(), bundle, TextUtils.isEmpty(from) ? "h5" : from);
                h5Event.sendBack("isSuccessTodo", isSuccess);
                return true;
            } else {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean interceptEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException{
        // Events are never intercepted.
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }
}
