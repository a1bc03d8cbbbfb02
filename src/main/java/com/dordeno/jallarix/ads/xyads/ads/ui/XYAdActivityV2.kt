package com.dordeno.jallarix.ads.xyads.ads.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dordeno.jallarix.ads.xyads.R
import com.dordeno.jallarix.ads.xyads.ads.api.EndPageInfo
import com.dordeno.jallarix.ads.xyads.databinding.XyAdActivityV2Binding

/**
 * 套装广告页（AdInfo.isStyleApplied）：先按 XYAdActivity 播主素材，关闭时若配置了结束页则转到 XYAdFragEndPage。
 */
class XYAdActivityV2 : XYAdActivity() {

    private var binding: XyAdActivityV2Binding? = null
    private var endPageShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (adInfo == null) {
            return
        }
        val b = XyAdActivityV2Binding.inflate(layoutInflater)
        b.root.visibility = View.GONE
        addContentView(b.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding = b
    }

    override fun onResume() {
        super.onResume()
        // The main media stays paused behind the end page.
        if (endPageShown) mediaView.pause()
    }

    fun endPage(): EndPageInfo? = adInfo?.getAdStyle()?.endPage

    fun onEndPageClick() {
        adInfo?.let { openAd(it) }
    }

    override fun onCloseClick() {
        val b = binding
        if (endPageShown || b == null || endPage() == null) {
            super.onCloseClick()
            return
        }
        // While the countdown runs the close is the base page's to refuse or question; the end
        // page follows a close that is let through.
        if (isCountingDown()) {
            super.onCloseClick()
            return
        }
        endPageShown = true
        mediaView.pause()
        b.root.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, XYAdFragEndPage())
            .commitAllowingStateLoss()
    }
}
