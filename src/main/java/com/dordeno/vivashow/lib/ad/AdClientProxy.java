/*
 * A base class that wraps one vendor-specific AdClient and forwards each AdClient call to it. The
 * constructor asks the subclass's createClient for that client, which may be null for unsupported
 * vendors. Every forwarding method checks for null first, so such a proxy does nothing, returns
 * false from the boolean checks and null from getCurrentIndex. setAdIdList, loadAd,
 * loadAdIfNeeded, setAdId and showAd also write a log line first when the shared debugEnabled flag
 * is set.
 */
package com.dordeno.vivashow.lib.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.config3.AppConfig;
import app.log.Logger;

import java.util.List;

public abstract class AdClientProxy implements AdClient {
    public static final String TAG = "AdClientProxy";

    /**
     * This is static, so each new proxy's constructor overwrites it for all proxies; it comes from
     * the AppConfig flags, not from AdBuildConfig.
     */
    public static boolean debugEnabled;

    /**
     * Public and non-final; it stays null when createClient has no client for the vendor.
     */
    public AdClient adClient;

    public AdClientProxy(Context context, @NonNull Vendor vendor) {
        debugEnabled = AppConfig.debugEnabled || AppConfig.fromNotification;
        // createClient runs inside the superclass constructor, before subclass field initializers
        // and constructor bodies run, so overrides must not rely on subclass state.
        adClient = createClient(context, vendor);
    }

    public abstract AdClient createClient(Context context, @NonNull Vendor vendor);

    public AdClient getAdClient() {
        return adClient;
    }

    @Override
    public void setPlacement(String placement) {
        if (adClient != null) {
            adClient.setPlacement(placement);
        }
    }

    @Override
    public void reset() {
        if (adClient != null) {
            adClient.reset();
        }
    }

    @Override
    public void setAdIdList(BaseChannelAdConfig baseChannelAdConfig, Integer groupId,String placement, List<MixKeyMatrixEntity> list) {
        if (adClient != null) {
            // The whole list is logged through its toString before forwarding.
            if (debugEnabled) {
                Logger.log(TAG,"adddddd setAdIdList, " + list);
            }
            adClient.setAdIdList(baseChannelAdConfig,groupId, placement, list);
        }
    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        if (adClient != null) {
            adClient.setAdListener(adListener);
        }
    }

    @Override
    public void loadAd(Activity activity) {
        if (adClient != null) {
            if (debugEnabled) {
                Logger.log(TAG,"adddddd loadAd()");
            }
            adClient.loadAd(activity);
        }
    }

    @Override
    public void setCloseListener(AdCallback closeListener) {
        if (adClient != null) {
            adClient.setCloseListener(closeListener);
        }
    }

    @Override
    public void loadAdIfNeeded(Activity activity, boolean showWhenLoaded) {
        if (adClient != null) {
            if (debugEnabled) {
                Logger.log(TAG,"adddddd loadAd(" + showWhenLoaded);
            }
            adClient.loadAdIfNeeded(activity, showWhenLoaded);
        }
    }

    @Override
    public AdItem getCurrentIndex() {
        return adClient != null ? adClient.getCurrentIndex() : null;
    }

    @Override
    public void setShowListener(AdListener3 showListener) {
        if (adClient != null) {
            adClient.setShowListener(showListener);
        }
    }

    @Override
    public void setRequestListener(AdRequestListener listener) {
        if (adClient != null) {
            adClient.setRequestListener(listener);
        }
    }

    @Override
    public void setAdId(String id) {
        if (adClient != null) {
            if (debugEnabled) {
                Logger.log(TAG,"adddddd setAdId=" + id);
            }
            adClient.setAdId(id);
        }
    }

    @Override
    public boolean isAdLoaded() {
        // False both when there is no client and when the client reports nothing loaded.
        return adClient != null && adClient.isAdLoaded();
    }

    @Override
    public boolean canShow() {
        return adClient != null && adClient.canShow();
    }

    @Override
    public boolean isAvailable() {
        return adClient != null && adClient.isAvailable();
    }

    @Override
    public void showAd(Activity activity) {
        if (adClient != null) {
            if (debugEnabled) {
                Logger.log(TAG,"adddddd showAd(" + activity);
            }
            adClient.showAd(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (adClient != null) {
            adClient.onDestroy();
        }
    }

}
