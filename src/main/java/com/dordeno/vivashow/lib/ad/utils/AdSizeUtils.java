/*
 * Builds an anchored adaptive banner AdSize for the current orientation, using the caller's width
 * when one is given and otherwise the screen width in dp.
 */
package com.dordeno.vivashow.lib.ad.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdSizeUtils
{
    public static AdSize getAdaptiveBannerAdSize(Activity activity, Integer targetAdSize)
    {
        int adWidth;
        if (targetAdSize != null)
        {
            // The Integer is auto-unboxed and used as a dp width unchanged.
            adWidth = targetAdSize;
        }
        else
        {
            // Fall back to the screen width in dp
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = (float)outMetrics.widthPixels;
            float density = outMetrics.density;
            // Pixels are divided by density and truncated: 1080 px at density 2.75 gives 392.7, so
            // the width is 392 dp.
            adWidth = (int)(widthPixels / density);
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
