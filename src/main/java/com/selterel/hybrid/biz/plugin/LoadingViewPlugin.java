/*
 * Shows or hides the shared loading dialog for the showLoadingView action, driven by the boolean
 * isShow parameter; no reply is sent on success.
 */
package com.selterel.hybrid.biz.plugin;

import com.selterel.widget.loadingview.LoadingView;
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import org.json.JSONException;

@H5ActionFilterAnnotation(actions = LoadingViewPlugin.showLoadingViewAction)
public class LoadingViewPlugin implements H5Plugin {
    public static final String showLoadingViewAction = "showLoadingView";
    public static final String isShowKey = "isShow";

    public LoadingViewPlugin() {}

    public LoadingViewPlugin(int i) {}

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if (showLoadingViewAction.equals(action)) {
            // Without isShow the page gets INVALID_PARAM and false is returned; getBoolean also
            // accepts the strings "true" and "false" and throws JSONException for other values.
            if (h5Event.getParam().has(isShowKey)) {
                if (h5Event.getParam().getBoolean(isShowKey)) {
                    // Showing needs an activity, so a null activity skips the dialog silently;
                    // dismissing takes no activity and always runs.
                    if(h5Event.getActivity() != null) {
                        LoadingView.showDialog(h5Event.getActivity());
                    }
                } else {
                    LoadingView.dismissDialog();
                }
                return true;
            } else {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean interceptEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException {
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }
}
