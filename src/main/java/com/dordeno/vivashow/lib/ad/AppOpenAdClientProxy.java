/*
 * A proxy for app-open ads. Its createClient builds an AppOpenAdmobClient only for ADMOB and
 * returns null for FBAN, MAX or any other vendor, which leaves the proxy without a client. A null
 * vendor makes the switch throw NullPointerException. Its getAdClient and isAvailable overrides
 * behave exactly like the base class, and the three-argument constructor ignores its int.
 */
package com.dordeno.vivashow.lib.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.lib.ad.admob.AppOpenAdmobClient;

public class AppOpenAdClientProxy extends AdClientProxy {
    public AppOpenAdClientProxy(Context context, @NonNull Vendor vendor) {
        super(context, vendor);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor vendor) {
        switch (vendor) {
            case ADMOB: {
                return new AppOpenAdmobClient(context);
            }
            case FBAN:
            case MAX:
            default:
                return null;
        }
    }

    @Override
    public AdClient getAdClient() {
        return adClient;
    }

    @Override
    public boolean isAvailable() {
        return adClient != null && adClient.isAvailable();
    }

    public AppOpenAdClientProxy(Context context, Vendor vendor, int i) {
        super(context, vendor);
    }
}
