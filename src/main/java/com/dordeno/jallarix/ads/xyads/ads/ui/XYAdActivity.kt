/*
 * Full-screen page for the one ad held by the shared XYAdActLauncher; it finishes at once if the
 * launcher holds no ad. onCreate reads the ad and the intent's state, builds the views in code,
 * reports the showing and starts the countdown. Each tick of the countdown shows the seconds left,
 * and its end shows the close mark and, on a reward page, grants the reward. Close, back, click
 * and lifecycle handlers all read state and remainingMs, and onDestroy sends the close callbacks
 * and clears the launcher only while it still holds this page's ad.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ads.AdTracker
import ads.model.AdInfo
import ads.request.AdRequests
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenueMapper
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdActLauncher
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdTrackerMgr
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdUrlParser
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView
import com.dordeno.jallarix.ads.xyads.ads.widget.CountDownTimerEx
import launcher.AdActionLauncher

/**
 * 自有全屏广告页（插屏、激励）：广告与回调由 XYAdActLauncher 传入。
 * Interstitial: the close button shows after showCloseBtnTime seconds, and autoSkipTime closes the
 * page by itself. Reward: the reward is earned after rewardTime seconds; closing earlier asks first
 * and forfeits it.
 */
open class XYAdActivity : AppCompatActivity() {

    protected val launcher: XYAdActLauncher = XYAdActLauncher.getInstance()
    protected var adInfo: AdInfo? = null
    /**
     * NULL until onCreate sets it from the intent; on a reward page it becomes Rewarding when the
     * countdown starts and Rewarded when the countdown ends.
     */
    protected var state = XYAdsActState.NULL
    /**
     * Set only when the countdown ends in the Rewarding state; onDestroy sends the callback's
     * close only then.
     */
    private var rewarded = false
    /**
     * Milliseconds left on the main countdown, kept current by each tick; zero means closing is
     * allowed, and the reward dialog shows this rounded up to seconds.
     */
    private var remainingMs = 0L
    private var timer: CountDownTimerEx? = null
    private var autoSkipTimer: CountDownTimerEx? = null

    protected lateinit var mediaView: XYNativeMediaView
    protected lateinit var closeView: TextView
    private lateinit var ctaView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = launcher.adInfo
        if (info == null) {
            finish()
            return
        }
        adInfo = info
        // A missing or unknown state name falls back to Interstitial.
        state = intent.getStringExtra("intent_state")
            ?.let { name -> XYAdsActState.values().firstOrNull { it.name == name } }
            ?: XYAdsActState.Interstitial
        setContentView(buildContent(info))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back acts like the close button, and only once it shows.
                if (closeView.visibility == View.VISIBLE) {
                    onCloseClick()
                }
            }
        })
        reportShown(info)
        startCountDown(info)
    }

    private fun buildContent(info: AdInfo): View {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        mediaView = XYNativeMediaView(this)
        root.addView(mediaView, FrameLayout.LayoutParams(MATCH, MATCH))
        // Unlike a native ad, the full-screen video plays with sound.
        mediaView.setMute(false)
        mediaView.setAdInfo(info)
        mediaView.setOnClickListener { openAd(info) }

        // 12dp in pixels; every padding and margin below is a multiple or a half of it.
        val pad = (12 * resources.displayMetrics.density).toInt()
        closeView = TextView(this).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(0x66000000)
            setPadding(pad, pad / 2, pad, pad / 2)
            visibility = View.GONE
            setOnClickListener { onCloseClick() }
        }
        root.addView(closeView, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.END).apply {
            setMargins(pad, pad * 3, pad, pad)
        })

        ctaView = TextView(this).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(0xFF2D7CF6.toInt())
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            // An empty title falls back to the label Go.
            text = info.getJsonTitle().ifEmpty { "Go" }
            // No landing url, no button.
            visibility = if (info.getJsonUrl().isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { openAd(info) }
        }
        root.addView(ctaView, FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM).apply {
            setMargins(pad * 2, pad, pad * 2, pad * 4)
        })
        return root
    }

    private fun reportShown(info: AdInfo) {
        launcher.listener?.onAdShown(info)
        // Revenue is reported when the ad is shown, right after the shown callback.
        launcher.listener?.onAdRevenue(info, AdRevenueMapper.toAdRevenue(info))
        info.getShowTrackerUrl()?.let { XYAdTrackerMgr(it).report(this, null) }
        // Recommend ads report their exposure and remember the material for the next request.
        if (intent.getBooleanExtra("intent_isrecommendad", false)) {
            // adPos is -1 when the intent does not carry it.
            val adPos = intent.getIntExtra("intent_adpos", -1)
            AdRequests.reportExposureAsync(adPos, info.getMaterialId())
            AdTracker.instance.putText(adPos, info.getMaterialId())
        }
    }

    private fun startCountDown(info: AdInfo) {
        // Reward pages wait rewardTime and other pages wait showCloseBtnTime, both in seconds.
        val seconds = if (state.isReward()) info.getRewardTime() else info.getShowCloseBtnTime()
        if (state.isReward()) {
            state = XYAdsActState.Rewarding
        }
        // Zero or less means no wait: the close mark shows at once, and because state is already
        // Rewarding, a reward page grants its reward immediately.
        if (seconds <= 0) {
            onCountDownFinished()
        } else {
            remainingMs = seconds * 1000L
            timer = CountDownTimerEx(seconds * 1000L, 1000L, lifecycleScope).apply {
                setTickListener { remaining ->
                    remainingMs = remaining
                    closeView.visibility = View.VISIBLE
                    // Rounds up to whole seconds: 1500 ms left shows 2, and 1 ms shows 1.
                    closeView.text = ((remaining + 999) / 1000).toString()
                }
                setFinishListener { onCountDownFinished() }
                start()
            }
        }
        val autoSkip = info.getAutoSkipTime()
        // When auto-skip fires it finishes the page directly, without going through onCloseClick.
        if (!state.isReward() && autoSkip > 0) {
            autoSkipTimer = CountDownTimerEx(autoSkip * 1000L, 1000L, lifecycleScope).apply {
                setFinishListener { finish() }
                start()
            }
        }
    }

    private fun onCountDownFinished() {
        remainingMs = 0
        if (state == XYAdsActState.Rewarding) {
            state = XYAdsActState.Rewarded
            rewarded = true
        }
        closeView.visibility = View.VISIBLE
        closeView.text = "\u2715"
    }

    protected fun isCountingDown(): Boolean = remainingMs > 0

    protected open fun onCloseClick() {
        // An interstitial can't be closed while its countdown runs.
        if (state == XYAdsActState.Interstitial && remainingMs > 0) {
            return
        }
        if (state == XYAdsActState.Rewarding && remainingMs > 0) {
            // Leaving before the reward is earned asks first; closing forfeits the reward.
            XYAdDialogReward(((remainingMs + 999) / 1000).toInt()) { finish() }
                .show(supportFragmentManager, "xy_ad_reward")
            return
        }
        finish()
    }

    protected fun openAd(info: AdInfo) {
        val url = XYAdUrlParser.buildUrl(info.getJsonUrl(), null) ?: return
        // Codes other than 950 and 949 open nothing, yet the click tracker and the callback still
        // fire.
        when (info.getEventCode()) {
            AdInfo.EVENT_CODE_950 -> AdActionLauncher.openExternal(this, url)
            AdInfo.EVENT_CODE_949 -> AdActionLauncher.openInApp(this, url)
        }
        info.getClickTrackerUrl()?.let { XYAdTrackerMgr(it).report(this, null) }
        launcher.listener?.onAdClicked(info)
    }

    override fun onPause() {
        super.onPause()
        timer?.pause()
        autoSkipTimer?.pause()
        // mediaView is uninitialized when onCreate finished early for lack of an ad.
        if (::mediaView.isInitialized) mediaView.pause()
    }

    override fun onResume() {
        super.onResume()
        timer?.resume()
        autoSkipTimer?.resume()
        if (::mediaView.isInitialized) mediaView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        autoSkipTimer?.cancel()
        // A page that finished for lack of an ad sends no close callbacks.
        val info = adInfo ?: return
        if (::mediaView.isInitialized) mediaView.release()
        // A next ad that these callbacks show puts its own info and callbacks in the launcher: they stay.
        val callback = launcher.callback
        val listener = launcher.listener
        // The callback's close is sent only when the reward was earned; the listener's close is
        // sent either way.
        if (rewarded) {
            callback?.onAdClosed()
        }
        listener?.onAdClosed(info)
        // Compared by identity, so an ad that has already replaced this one in the launcher is
        // left in place.
        if (launcher.adInfo === info) launcher.release()
    }

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
