/*
 * Answers the getLanguage action with a JSON object built from the registered language service and
 * the SIM country code. The language field joins the community language and the country code with
 * an underscore, so "en" and "US" give "en_US", while community carries the country code alone.
 */
package com.selterel.hybrid.biz.plugin;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.lorlavia.mobile.common.service.language.ILanguageService;
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Plugin;

import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextHolder;

@H5ActionFilterAnnotation(actions = LanguagePlugin.getLanguageAction)
public class LanguagePlugin implements H5Plugin{
    public static final String getLanguageAction = "getLanguage";
    public static final String currentLanguageTagKey = "currentLanguageTag";
    public static final String languageKey = "language";
    public static final String currentCommunityLanguageKey = "currentCommunityLanguage";
    public static final String communityKey = "community";


    @Override
    public boolean handleEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if(getLanguageAction.equals(action)){
            // If no language service is registered, nothing is sent back, but the action still
            // returns true as handled.
            ILanguageService iLanguageService = ModuleServiceMgr.getService(ILanguageService.class);
            if(iLanguageService != null){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(currentLanguageTagKey, iLanguageService.getAppLangTag(h5Event.getActivity()));
                jsonObject.put(currentCommunityLanguageKey, iLanguageService.getCommunityLanguage(h5Event.getActivity()));
                // The community language is read from the service again for this field, and the
                // country code comes from the application context rather than from the activity.
                jsonObject.put(languageKey, iLanguageService.getCommunityLanguage(h5Event.getActivity()) + "_" + SimCardUtil.getCountryCode(AppContextHolder.getContext()));
                jsonObject.put(communityKey, SimCardUtil.getCountryCode(AppContextHolder.context));
                h5Event.sendBack(jsonObject);
            }
            return true;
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
