package com.dordeno.share.douyin;

import android.app.Activity;

import com.dordeno.share.AppIntentShare;

/**
 * Shares to the Douyin app through its send activity. The share activity finishes right after
 * the app starts, so success is reported then.
 */
public class SnsShareDouyin extends AppIntentShare {
    public final Activity activity;

    public SnsShareDouyin(Activity activity) {
        super(true);
        this.activity = activity;
    }
}
