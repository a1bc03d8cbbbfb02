/*
 * Looks up one string in the remote configuration by the key the page supplies and sends it back
 * under "value".
 */
package com.selterel.hybrid.biz.plugin;

import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import org.json.JSONException;

import app.json.RemoteConfigManager;

@H5ActionFilterAnnotation(actions = RemoteConfigPlugin.remoteConfigAction)
public class RemoteConfigPlugin implements H5Plugin{
    public static final String remoteConfigAction = "remoteConfig";
    public static final String configKey = "key";

    public RemoteConfigPlugin() {}

    public RemoteConfigPlugin(int i) {}

    @Override
    public boolean handleEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if(remoteConfigAction.equals(action)){
            // A null parameter object returns false without any reply, while an object that lacks
            // "key" gets INVALID_PARAM.
            if(h5Event.getParam() != null){
                if(h5Event.getParam().has(configKey)){
                    String key = h5Event.getParam().getString(configKey);
                    // The value is forwarded exactly as RemoteConfigManager returns it, so the
                    // page sees whatever getString gives for an unknown key.
                    String value = RemoteConfigManager.getInstance().getString(key);
                    h5Event.sendBack("value", value);
                    return true;
                }else{
                    h5Event.sendError(H5Event.Error.INVALID_PARAM);
                    return false;
                }
            }else{
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean interceptEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException{
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }
}
