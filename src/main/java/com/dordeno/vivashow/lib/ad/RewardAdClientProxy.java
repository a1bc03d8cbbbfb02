/*
 * A proxy for rewarded ads that creates a RewardAdmobClient only for ADMOB. FBAN, MAX and any
 * other vendor get null, so forwarded calls do nothing and the checks return false. Its
 * getCurrentIndex and getAdClient overrides match the base class behavior, and the int constructor
 * argument is ignored.
 */
package com.dordeno.vivashow.lib.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.lib.ad.admob.RewardAdmobClient;

public class RewardAdClientProxy extends AdClientProxy {
    public RewardAdClientProxy(Context context, @NonNull Vendor vendor) {
        super(context, vendor);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor vendor) {
        switch (vendor){
            case ADMOB:
                return new RewardAdmobClient(context);
            case FBAN:
            case MAX:
            default:
                return null;
        }
    }

    @Override
    public AdItem getCurrentIndex() {
        return adClient != null ? adClient.getCurrentIndex() : null;
    }

    @Override
    public AdClient getAdClient() {
        return adClient;
    }

    public RewardAdClientProxy(Context context, Vendor vendor, int i) {
        super(context, vendor);
    }
}
