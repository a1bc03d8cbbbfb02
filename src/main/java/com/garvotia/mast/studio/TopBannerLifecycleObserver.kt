/*
 * Ties the top banner proxy to the owner's lifecycle. It pauses and resumes the ad without any
 * loaded check, and on destroy it detaches the ad view from its parent before tearing down the
 * proxy.
 */
package com.garvotia.mast.studio

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy

internal class TopBannerLifecycleObserver(
    private val proxy: AdBannerViewProxy,
    private val adParentView: ViewGroup
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Detaching before destroy leaves no destroyed view inside the parent.
        adParentView.removeView(proxy.adView)
        proxy.onDestroy()
        proxy.destroyAd()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        proxy.pauseAd()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        proxy.resumeAd()
    }
}
