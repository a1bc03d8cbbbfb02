// Stand-in for the pay module's IModulePayService implementation (Google Play billing, which is
// not in this project). Plain: nothing is sold or bought, so the user is not Pro; only a test's own
// call to setProForTest changes that. Registered through Leaf_..._pay_IModulePayService.
package com.selterel.garvotia.module.pay;

import android.app.Activity;

import com.selterel.garvotia.module.service.pay.IModulePayService;
import com.selterel.garvotia.module.service.pay.OnPageCloseListener;

public class ModulePayServiceImpl implements IModulePayService {

    private static boolean pro;

    /**
     * For tests only.
     */
    public static void setProForTest(boolean isPro) {
        pro = isPro;
    }

    @Override
    public void preDialogByAds(Activity context, String enterType) {
    }

    @Override
    public void startPayActivity(Activity activity, String from, String adsLocation) {
    }

    /**
     * No pay page opens, so the caller's close listener runs at once.
     */
    @Override
    public void startPayActivity(Activity activity, String from, String adsLocation, OnPageCloseListener pageCloseListener) {
        if (pageCloseListener != null) {
            pageCloseListener.finish();
        }
    }

    @Override
    public boolean isPro() {
        return pro;
    }

    @Override
    public String getPurchaseSku() {
        return null;
    }

    @Override
    public String getYearPriceDes() {
        return null;
    }

    @Override
    public void onRelease() {
    }
}
