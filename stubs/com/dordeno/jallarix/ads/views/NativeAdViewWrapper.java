// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.views;

import android.view.View;

/** The views of one native ad layout that an adapter binds its ad into. */
public class NativeAdViewWrapper {
    public View adView;
    public View mediaView;
    public View titleView;
    public View descriptionView;
    public View callToActionView;
    public View iconView;
    public View closeBtn;
}
