/*
 * Fetches ad data for one placement, keeps it in one AdInfo, and launches the full-screen reward
 * ad from it. loadAd chooses the recommend or banner request, runs it on the IO scheduler and
 * hands the response on the main thread to AdLoadCallback. The callback fills adInfo and starts a
 * media prefetch before it reports success. showRewardAd does nothing until a load has produced
 * playable media.
 */
package app.ads.placement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import listener.AdLoadListener
import listener.AdRewardListener
import listener.AdShownListener
import ads.model.AdDisplayConfig
import ads.model.AdInfo
import ads.request.AdRequests
import coil.Coil
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.trdparty.videocache.precache.PreCacheItem
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdActLauncher
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdsActState
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import reactive.AdResponseObserver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * 与广告位相关联的一系列方法封装
 * 包括广告数据拉取、广告信息存储、广告展示
 *
 * @property ctx 上下文参数
 * @property placementId 广告位id
 * @property adPosition 广告位置
 * @property recommendAd 是否推荐广告
 * @property isPreloaded 是否已预加载
 */
internal class AdPlacement(
    val ctx: Context,
    val placementId: String,
    val adPosition: Int,
    val recommendAd: Boolean,
    val isPreloaded: Boolean
) {
    /**
     * The same AdInfo instance is filled by each successful load and passed to listeners and the
     * launcher. setDisplayConfig writes to it as well.
     */
    private var adInfo = AdInfo()

    /**
     * 判断广告位是否可用
     */
    fun isReady() = adInfo.hasPlayableMedia()

    /**
     * @see [AdInfo.timing]
     */
    fun setDisplayConfig(displayConfig: AdDisplayConfig) {
        adInfo.setTiming(displayConfig)
    }

    /**
     * 广告拉取
     */
    fun loadAd(listener: AdLoadListener<AdInfo>?) {
        // An empty id fails at once with code -999 and sends no request. Request errors use -998,
        // and server failures use the response's own code.
        if (placementId.isEmpty()) {
            listener?.onAdLoadFailed(-999, "empty placement id")
            return
        }

        // The request is chosen inside the chain, so it runs on the IO scheduler. The recommend
        // query also passes the position, the fixed argument 1 and isPreloaded.
        Single.just(recommendAd)
            .flatMap { isRecommendAd ->
                if (isRecommendAd) {
                    AdRequests
                        .queryRecommend(
                            adPosition,
                            placementId,
                            1,
                            isPreloaded
                        )
                } else {
                    AdRequests
                        .queryBanner(placementId)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdLoadCallback(listener))
    }

    /**
     * 弹出全屏激励广告
     */
    fun showRewardAd(ctx: Context, iAdShownListener: AdShownListener, iAdRewardListener: AdRewardListener) {
        // Returns silently, with no listener callback.
        if (!adInfo.hasPlayableMedia()) {
            return
        }

        try {
            // The ad data and both listeners go through the shared launcher rather than the
            // intent, so they are set before the activity starts.
            val launcher = XYAdActLauncher.getInstance()
            launcher.adInfo = adInfo

            launcher.also {
                it.listener = iAdShownListener
                it.callback = iAdRewardListener
            }

            // NEW_TASK allows the start from a non-Activity context.
            val intent = Intent(ctx, XYAdActivity::class.java)
                .putExtra(
                    "intent_state",
                    XYAdsActState.Reward.name
                )
                .putExtra("intent_isrecommendad", recommendAd)
                .putExtra("intent_adpos", adPosition)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            ctx.startActivity(intent)
        } catch (e: Throwable) {
            // A launch failure is only printed, and neither listener is told.
            e.printStackTrace()
        }
    }

    /**
     * Inner, so it can fill the outer adInfo and read ctx and placementId.
     */
    private inner class AdLoadCallback(private val listener: AdLoadListener<AdInfo>?) :
        AdResponseObserver<XYAdInfoResp> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onSuccess(t: XYAdInfoResp) {
            // A failed response reports the server's code and message and leaves adInfo untouched.
            if (!t.success) listener?.onAdLoadFailed(t.code, t.message)
            else {
                adInfo.fillFromAdItem(placementId, t.data)

                val imageUrl = adInfo.getMediaUrl()
                // Only "image" or "video" content with a non-empty media URL is prefetched. Any
                // other type goes straight to onAdLoaded.
                if (adInfo.getContentType() == "image" && !imageUrl.isNullOrEmpty()) {
                    // Fetches the image without decoding it: the memory cache is off and the
                    // decoder returns a black placeholder.
                    val req =
                        ImageRequest.Builder(ctx.applicationContext).run {
                            data(adInfo.getMediaUrl())
                            memoryCachePolicy(CachePolicy.DISABLED)
                            // 不解码图片，只返回黑色占位
                            decoderFactory { _, _, _ ->
                                object : Decoder {
                                    override suspend fun decode(): DecodeResult {
                                        return DecodeResult(ColorDrawable(Color.BLACK), false)
                                    }
                                }
                            }

                            build()
                        }

                    // Fire-and-forget; onAdLoaded does not wait for it.
                    Coil.imageLoader(ctx).enqueue(req)
                } else if (adInfo.getContentType() == "video" && !imageUrl.isNullOrEmpty()) {
                    // For a video, the URL is queued for pre-caching at priority 5. A failure here
                    // is printed and does not block onAdLoaded.
                    try {
                        val videoProxy = VideoCacheProxy.instance
                        val item = PreCacheItem()
                        item.url = imageUrl
                        item.priority = 5

                        videoProxy.addToPreCache(listOf(item))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                listener?.onAdLoaded(adInfo)
            }
        }

        override fun onError(e: Throwable) {
            // The exception message may be null.
            listener?.onAdLoadFailed(-998, e.message)
        }
    }
}
