/*
 * Records a web page's analytics event through XYUserBehaviorService: seedId names the event and
 * the params object supplies its key-value pairs. Each value is turned into text with
 * String.valueOf before the map is passed on, and the page then gets result "success".
 */
package com.selterel.hybrid.biz.plugin;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@H5ActionFilterAnnotation(actions = UserBehaviorPlugin.userBehaviorAction)
public class UserBehaviorPlugin implements H5Plugin{
    public static final String userBehaviorAction = "userBehavior";
    public static final String seedIdKey = "seedId";
    public static final String paramsKey = "params";

    @Override
    public boolean handleEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if(userBehaviorAction.equals(action)){
            if(h5Event.getParam() != null){
                XYUserBehaviorService xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
                // When the service is not registered, the event is dropped and true is returned
                // with no reply.
                if (xyUserBehaviorService != null) {
                    String seedId = h5Event.getParam().optString(seedIdKey);
                    JSONObject paramJson = h5Event.getParam().optJSONObject(paramsKey);
                    // optString returns an empty string, not null, for a missing seedId, so the
                    // isEmpty test is what catches an absent id.
                    if (seedId == null || seedId.isEmpty()){
                        h5Event.sendError(H5Event.Error.INVALID_PARAM);
                        return false;
                    }else{
                        // An empty params object is accepted and sends an event with no pairs;
                        // only a missing params value, or one that is not an object, is rejected.
                        if(paramJson != null){
                            Iterator<String> keys = paramJson.keys();
                            HashMap<String, String> params = new HashMap<>();
                            while (keys.hasNext()){
                                String key = keys.next();
                                // String.valueOf flattens nested values to their JSON text, so
                                // {"a":[1,2]} stores "[1,2]" under "a", and a JSON null becomes
                                // "null".
                                params.put(key, String.valueOf(paramJson.get(key)));
                            }
                            xyUserBehaviorService.onKVEvent(h5Event.getActivity(), seedId, params);
                            h5Event.sendBack("result", "success");
                        }else{
                            h5Event.sendError(H5Event.Error.INVALID_PARAM);
                            return false;
                        }
                    }
                }
                return true;
            }else{
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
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
