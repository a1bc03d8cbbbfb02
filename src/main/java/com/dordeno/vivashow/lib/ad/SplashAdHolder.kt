/*
 * Keeps one splash ad in a static slot shared by the whole app.
 */
package com.dordeno.vivashow.lib.ad

import com.anythink.splashad.api.ATSplashAd

class SplashAdHolder {
    companion object{
        @JvmStatic
        var splashAd: ATSplashAd? = null
    }
}
