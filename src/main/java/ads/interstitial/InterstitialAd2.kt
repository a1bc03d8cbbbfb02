/*
 * Loads one interstitial ad and later opens a full-screen activity to show it. loadAd wraps the
 * recommend flag in a Single and calls requestAdSource on an io thread. The response goes to
 * AdInfoObserver on the main thread, which fills the shared adInfo, starts an image or video
 * prefetch and reports to the listener. showAd reads the same adInfo, so it does nothing until a
 * load has left playable media there. setDisplayConfig also writes timing into that object.
 */
package ads.interstitial

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import listener.AdLoadListener
import listener.AdShownListener
import ads.model.AdDisplayConfig
import ads.model.AdInfo
import ads.request.AdRequests

import io.reactivex.schedulers.Schedulers

import coil.Coil
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.trdparty.videocache.precache.PreCacheItem
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdActLauncher
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivityV2
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdsActState

import io.reactivex.disposables.Disposable

import io.reactivex.android.schedulers.AndroidSchedulers

import reactive.AdResponseObserver
import io.reactivex.Single

/**
 * 插屏广告
 */
class InterstitialAd2(ctx: Context, placementId: String, adPos: Int, recommendAd: Boolean, isPreloadEnabled: Boolean) {
    val context: Context
    val placementId: String
    /**
     * Assigned only in init, so every load, display config and show works on this one object. A
     * good response is written into it, and an unplayable one resets it.
     */
    private var adInfo: AdInfo
    private var adPos: Int
    private var recommendAd: Boolean
    private var isPreloadEnabled = true

    init {
        context = ctx
        adInfo = AdInfo()
        this.placementId = placementId
        this.adPos = adPos
        this.recommendAd = recommendAd
        this.isPreloadEnabled = isPreloadEnabled
    }

    fun isAdReady(): Boolean {
        return adInfo.hasPlayableMedia()
    }

    /**
     * Returns at once and reports later on the main thread. An empty placement id fails at once
     * with -999 before any request is made. The Disposable is not kept, so this call cannot cancel
     * the request.
     */
    fun loadAd(listener: AdLoadListener<AdInfo>?) {
        if (placementId.isEmpty()) {
            listener?.onAdLoadFailed(-999, "empty placement id")
            return
        }
        // requestAdSource runs inside flatMap, so the request is built on the io scheduler rather
        // than on the calling thread.
        Single.just(recommendAd)
                .flatMap { isRecommendAd -> requestAdSource(isRecommendAd) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AdInfoObserver(listener, this@InterstitialAd2))
    }

    fun setDisplayConfig(displayConfig: AdDisplayConfig) {
        adInfo.setTiming(displayConfig)
    }

    /**
     * Returns without calling the listener when no playable media is loaded. The ad data and
     * listener are handed over through the XYAdActLauncher singleton, not the intent, so a later
     * showAd from any instance replaces them.
     */
    fun showAd(ctx: Context, iAdShownListener: AdShownListener) {
        if (!adInfo.hasPlayableMedia()) {
            return
        }
        try {
            val actLauncher = XYAdActLauncher.getInstance()
            actLauncher.adInfo = adInfo
            actLauncher.listener = iAdShownListener
            // Both activities get the same three extras; only the activity class depends on
            // whether a style was applied.
            if (adInfo.isStyleApplied()) {
                val intent = Intent(ctx, XYAdActivityV2::class.java)
                intent.putExtra("intent_state", XYAdsActState.Interstitial.name)
                intent.putExtra("intent_isrecommendad", recommendAd)
                intent.putExtra("intent_adpos", adPos)
                ctx.startActivity(intent)
            } else {
                val intent = Intent(ctx, XYAdActivity::class.java)
                intent.putExtra("intent_state", XYAdsActState.Interstitial.name)
                intent.putExtra("intent_isrecommendad", recommendAd)
                intent.putExtra("intent_adpos", adPos)
                ctx.startActivity(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private class AdInfoObserver(private val listener: AdLoadListener<AdInfo>?, private val owner: InterstitialAd2) : AdResponseObserver<XYAdInfoResp> {
        override fun onSubscribe(disposable: Disposable) {}
        override fun onSuccess(t: XYAdInfoResp) {
            // A failed response passes the server's code and message to the listener unchanged.
            if (!t.success) {
                listener?.onAdLoadFailed(t.code, t.message)
            } else {
                owner.adInfo.fillFromAdItem(owner.placementId, t.data)
                // The code -998 is used both here and for stream errors in onError, so the
                // listener cannot tell the two apart.
                if (!owner.adInfo.hasPlayableMedia()) {
                    owner.adInfo.reset()
                    if (listener != null) {
                        listener.onAdLoadFailed(-998, "adInfo type is invalid...")
                    }
                } else {
                    val resourceUrl = owner.adInfo.getMediaUrl()
                    // For images the bytes are fetched ahead of display with the memory cache off
                    // and the decoder replaced, so no decoded bitmap is kept.
                    if (owner.adInfo.getContentType() == "image" && resourceUrl != null && resourceUrl.length > 0) {
                        // 只拉取图片数据，不解码，也不放入内存缓存
                        val context: Context = owner.context.applicationContext
                        val request = ImageRequest.Builder(context)
                                .data(owner.adInfo.getMediaUrl())
                                .memoryCachePolicy(CachePolicy.DISABLED)
                                .decoderFactory { result, options, loader -> PlaceholderDecoder.Companion.instance }
                                .build()
                        val imageLoader: ImageLoader = Coil.imageLoader(owner.context)
                        imageLoader.enqueue(request)
                    } else if (owner.adInfo.getContentType() == "video") {
                        val resourceUrl2 = owner.adInfo.getMediaUrl()
                        if (resourceUrl2 != null && resourceUrl2.length > 0) {
                            //video pre-cache
                            try {
                                val proxy = VideoCacheProxy.instance
                                val item = PreCacheItem()
                                item.url = resourceUrl2
                                item.priority = 5
                                val list: MutableList<PreCacheItem> = ArrayList()
                                list.add(item)
                                proxy.addToPreCache(list)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Reported as soon as media is playable. The image or video prefetch above was
                    // only queued and may still be running.
                    listener?.onAdLoaded(owner.adInfo)
                }
            }
        }

        override fun onError(e: Throwable) {
            listener?.onAdLoadFailed(-998, e.message)
        }

        /**
         * Returns a fixed black ColorDrawable, so a prefetch request finishes without decoding the
         * real image. One shared instance serves every request.
         */
        internal class PlaceholderDecoder private constructor() : Decoder {

            override suspend fun decode(): DecodeResult {
                return DecodeResult(drawable = ColorDrawable(Color.BLACK), isSampled = false)
            }

            companion object {
                val instance: PlaceholderDecoder = PlaceholderDecoder()
            }
        }
    }

    /**
     * The recommend path sends adPos, placementId, the fixed 2 and the preload flag. The other
     * path queries by placement id only.
     */
    private fun requestAdSource(isRecommendAd: Boolean): Single<XYAdInfoResp> {
        return if (isRecommendAd) {
            return AdRequests.queryRecommend(adPos, placementId, 2, isPreloadEnabled)
        } else {
            AdRequests.queryBanner(placementId)
        }
    }
}
