/*
 * Implements IVidBoxService for the vidbox module, giving the debug play flag, a mock server
 * configuration and the floating box switch. getMockBaseUrl reads the JSON that ServerPlugin
 * stores in preferences and builds a MockBaseUrl from it, keeping a successful result on this
 * instance. startVidBox hides the floating box straight away, but showing it first goes through
 * the overlay permission check. The lifecycle callbacks do nothing.
 */
package com.selterel.vidbox;

import android.text.TextUtils;

import app.config3.PreferenceHelper;
import app.log.Logger;

import appcontext.AppContextHolder;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;
import com.lorlavia.mobile.common.service.vidbox.MockBaseUrl;
import com.selterel.vidbox.plugin.ServerPlugin;
import com.selterel.vidbox.service.MastBoxService;

import lifecycle.OverlayPermission;

import org.json.JSONException;
import org.json.JSONObject;

import tree.Branch;
import tree.Leaf;

//添加路由路径，并且声明路由类型为SERVICE服务路由
@Leaf(branch = @Branch(name = "com.selterel.vidbox.RouterVidBox"), leafType = LeafType.SERVICE)
public class VidBoxService implements IVidBoxService {

    /**
     * Static and not persisted, so it starts as true in each new process; PlayPlugin flips it and
     * isNewPlay() returns it.
     */
    public static boolean isNewPlay = true;

    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRelease() {
    }

    /**
     * Holds the last successfully parsed configuration; null means none is cached, so the
     * preference is read again on the next call.
     */
    private MockBaseUrl mMockBaseUrl = null;
    @Override
    public MockBaseUrl getMockBaseUrl() {
        // A cached value is returned for the life of this instance, even if ServerPlugin later
        // rewrites or removes the preference.
        if (mMockBaseUrl != null) {
            return mMockBaseUrl;
        }
        AppContextHolder.getAppContext();
        // The value is the JSON text written by ServerPlugin under this key; an empty default
        // means no mock was chosen, or it was cleared.
        String url = PreferenceHelper.getString(ServerPlugin.VIDBOX_MOCK_BASE_URL, "");
        // Null or empty text returns null without caching, so later calls look again.
        if (TextUtils.isEmpty(url)) {
            mMockBaseUrl = null;
            return null;
        }
        Logger.log("VidBoxService url = " + url);
        try {
            JSONObject object = new JSONObject(url);
            // All four keys must be present, or JSONObject.get throws JSONException; ServerPlugin
            // writes all four on every selection.
            mMockBaseUrl = new MockBaseUrl(
                    (String)object.get(ServerPlugin.BASE_URL),
                    (String)object.get(ServerPlugin.T_BASE_URL),
                    (String)object.get(ServerPlugin.S_BASE_URL),
                    (String)object.get(ServerPlugin.M_BASE_URL));
        } catch (JSONException e) {
            // On malformed JSON or a missing key the error is printed and null is returned, and
            // null is not cached.
            e.printStackTrace();
            mMockBaseUrl = null;
        }
        return mMockBaseUrl;
    }

    @Override
    public boolean isNewPlay() {
        return isNewPlay;
    }


    /**
     * Starts or stops the VidBox floating box
     * @param isShow show or hide
     */
    @Override
    public void startVidBox(boolean isShow) {

        // Hiding needs no permission, so it happens at once.
        if (isShow == false) {
            MastBoxService.Companion.startFloating(AppContextHolder.getAppContext(), false);
            return;
        }
        // Without overlay permission this only starts the request and returns, so the box is not
        // shown; the caller must invoke this again once the permission is granted.
        if (!OverlayPermission.INSTANCE.hasPermission(AppContextHolder.getAppContext())) {
            OverlayPermission.INSTANCE.requestPermission(AppContextHolder.appContext);
            return;
        }

        MastBoxService.Companion.startFloating(AppContextHolder.appContext, true);
    }
}
