/*
 * Service contract for the payment module. It opens a pay screen for a given entry point and ad
 * location, optionally notifying a close listener, and answers queries about pro state, purchased
 * SKU and yearly price text.
 */
package com.selterel.garvotia.module.service.pay;

import android.app.Activity;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IModulePayService extends IBaseKeepProguardService {
    void preDialogByAds(Activity context, String enterType );

    void startPayActivity(Activity activity, String from, String adsLocation);

    void startPayActivity(Activity activity, String from, String adsLocation,OnPageCloseListener pageCloseListener);

    boolean isPro();

    String getPurchaseSku();
    String getYearPriceDes();
}
