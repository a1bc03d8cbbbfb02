/*
 * Shows a guide pager of three or four pages, loads a banner ad for each of slots 1 to 3, and puts
 * each loaded view into the matching page fragment. Page fragments report through pageListener.
 * Shown positions 1 and 2 move the pager, and any other shown position opens the main screen and
 * finishes. Click, load and failure events resume, tear down or pause that slot's banner proxy.
 * Every proxy still in bannerProxies is destroyed in onDestroy, and a second back press within two
 * seconds closes the activity.
 */
package com.privatra.lite.video.editor.page

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.privatra.library.magic.SystemBarsInsets
import com.privatra.lite.video.editor.R
import com.privatra.lite.video.editor.databinding.ActivityAdGuideBinding
import com.privatra.lite.video.editor.helper.SplashIntentHolder
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.NeedBackToHomeEvent
import com.dordeno.vivashow.home.page.MainActivity
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.vungle.ads.BannerView
import app.config3.AppConfig

class AdGuideActivity :
    BaseActivity<ActivityAdGuideBinding>(ActivityAdGuideBinding::inflate) {

    companion object {

        // Pads the view by the system bars and the display cutout
        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // The insets are returned unconsumed, so child views still receive them after the
            // padding is applied.
            val systemBars = insets.getInsets(
                SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets") or WindowInsetsCompat.Type.displayCutout()
            )
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }

        const val BANNER_KEY_PREFIX = "splash_banner_"
    }

    private var pager: ViewPager2? = null

    /**
     * This list is filled in the order createFragment is called, and showBannerInFragment indexes
     * into it, so that order decides which page gets each banner.
     */
    private var fragments = mutableListOf<Fragment>()
    private val pageListener = object : PageCallback {
        override fun onItemShown(position: Int) {
            when (position) {
                1 -> pager?.currentItem = 1
                2 -> pager?.currentItem = 2
                else -> {
                    val intent = Intent(this@AdGuideActivity, MainActivity::class.java)
                    SplashIntentHolder.intent?.let {
                        // fillIn copies the held splash intent's data and other fields the new
                        // intent lacks, passing the launch data to the main screen. If starting it
                        // throws, a bare intent is tried instead.
                        intent.fillIn(it, Intent.FILL_IN_DATA)
                    }
                    try {
                        startActivity(intent)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        startActivity(Intent(this@AdGuideActivity, MainActivity::class.java))
                    }
                    finish()
                    EventBusModules.getGlobalBus().post(NeedBackToHomeEvent.newInstance("splash"))
                }
            }
        }

        override fun onItemClicked(position: Int) {
            bannerProxies[position]?.resumeAd()
        }

        override fun onItemLoaded(position: Int) {
            // Once a page reports it loaded, the proxy is paused, destroyed and reset but stays in
            // the map, so onDestroy still runs on it.
            bannerProxies[position]?.apply {
                pauseAd()
                destroyAd()
                reset()
            }
        }

        override fun onItemFailed(position: Int) {
            bannerProxies[position]?.pauseAd()
        }

    }


    /**
     * Keys are banner slots 1 to 3, and a missing or null entry makes the page callbacks do
     * nothing.
     */
    private var bannerProxies = mutableMapOf<Int, AdBannerViewProxy?>()
    /**
     * There is one retry flag per slot, and it is never set back to 0, so reloading a slot does
     * not allow another retry.
     */
    private var bannerCounts = mutableMapOf<Int, Int>(
        1 to 0,
        2 to 0,
        3 to 0
    )

    private fun loadBanner(position: Int) {
        var bannerConfig =
            when (position) {
                1 -> AdConfigManager.loadAllConfig().adConfig?.splash1BannerAdConfig
                2 -> AdConfigManager.loadAllConfig().adConfig?.splash2BannerAdConfig
                else -> AdConfigManager.loadAllConfig().adConfig?.splash3BannerAdConfig
            }

        // A missing config does not stop the load. Only a present config with isOpen false skips
        // the slot, and with no config the request mode falls back to 1.
        if (bannerConfig != null && !bannerConfig.isOpen) {
            return
        }

        // The slot's earlier proxy is destroyed before its entry is replaced, so each slot keeps
        // at most one live proxy.
        bannerProxies[position]?.onDestroy()

        val key = BANNER_KEY_PREFIX + position
        val proxy = createBannerProxy(position, key)

        proxy.applyConfig(
            bannerConfig, bannerConfig?.userRequestMode ?: 1,
            key,
            bannerConfig?.getAdmobKeyList(
                if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/6300978111"
                else "YOUR_SPLASH_BANNER_AD_UNIT_ID"
            )
        )

        proxy.adSize = AdSize.MEDIUM_RECTANGLE
        proxy.adCallback = object : BannerAdListener(key, System.currentTimeMillis()) {
            override fun onAdEvent(event: String?) {
                // Retry the load only once per page
                if ((bannerCounts[position] ?: 0) < 1) {
                    bannerCounts[position] = 1
                    proxy.loadAdIfNeeded(this@AdGuideActivity, isUserInitiated = true)
                }
            }
        }

        AdAnalytics.trackMiddleAdRequest(key, "4")
        proxy.loadAdIfNeeded(this@AdGuideActivity, isUserInitiated = true)
        // The entry is stored after the load starts. The callbacks capture the proxy and slot
        // directly, so they do not rely on this entry.
        bannerProxies[position] = proxy
    }

    private fun createBannerProxy(position: Int, key: String): AdBannerViewProxy {
        return AdBannerViewProxy(this, object : BaseAdListener(key) {
            override fun onBannerLoaded(adView: ATBannerView) {
                showBannerInFragment(position, adView)
            }

            override fun onViewReady(adView: View) {
                showBannerInFragment(position, adView)
            }

            override fun onAdManagerLoaded(adView: AdManagerAdView) {
                showBannerInFragment(position, adView)
            }

            override fun onVungleBannerLoaded(vungleAdView: BannerView) {
                showBannerInFragment(position, vungleAdView)
            }
        })
    }

    private fun showBannerInFragment(position: Int, adView: View?) {
        // Slot 3 goes to the last fragment, and slots 1 and 2 go to indexes 0 and 1. With the
        // native page enabled and pages created in order, the list holds pages 0, 1, native 2 and
        // 3, so slot 3 lands on page 3. A native fragment fails the cast, and its banner is
        // dropped.
        val item = if (position == 3) {
            fragments.lastOrNull() as? AdGuideItemFragment
        } else {
            fragments.getOrNull(position - 1) as? AdGuideItemFragment
        }
        if (adView != null) item?.showBanner(adView)
    }

    override fun onDestroy() {
        if (bannerProxies.isNotEmpty()) {
            bannerProxies.forEach {
                it.value?.apply {
                    destroyAd()
                    onDestroy()
                }
            }

        }
        bannerProxies.clear()
        super.onDestroy()
    }

    override fun afterInject() {
        // The guide is shown once: the next start's initStatus reads the stored 1
        SplashIntentHolder.INSTANCE.markGuideShown()
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, insets ->

            val bottomInsets = applyWindowInsets(v, insets)

            bottomInsets
        }
        pager = findViewById(R.id.vp_content)

        pager?.apply {
            // Pages up to three away from the current one are kept alive, so from page 0 all three
            // or four fragments are created early and can take banners as they load.
            offscreenPageLimit = 3
            adapter = object : FragmentStateAdapter(this@AdGuideActivity) {
                override fun getItemCount(): Int {
                    // The fourth page exists only when the native guide is enabled, and
                    // createFragment places it at index 2.
                    return if (SplashIntentHolder.INSTANCE.isNativeAdGuideEnabled()) 4 else 3
                }

                override fun createFragment(position: Int): Fragment {
                    if (SplashIntentHolder.INSTANCE.isNativeAdGuideEnabled() && position == 2) {
                        // The native fragment gets no pageListener, so it sends no page events.
                        val fragment = AdGuideItemNativeAdFragment.newInstance()
                        fragments.add(fragment)
                        return fragment
                    } else {
                        val fragment = AdGuideItemFragment.newInstance(position).apply {
                            setAdGuideItemListener(pageListener)
                        }
                        fragments.add(fragment)
                        return fragment
                    }
                }

            }
        }

        // All three slots start loading at once, before any page reports being shown.
        loadBanner(1)
        loadBanner(2)
        loadBanner(3)

        // This starts at 0, so the first press always shows the tip. A press within 2000 ms of the
        // last tip finishes the activity, and a later press only restarts the timer and shows the
        // tip again.
        var twiceBackPressTime = 0L
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                if (currentTime - twiceBackPressTime > 2000) {
                    twiceBackPressTime = System.currentTimeMillis()
                    toast(R.string.vivashow_home_back_to_exit_tip)
                } else {
                    finish()
                }
            }

        })
    }

}
