/*
 * Loads one native ad for a placement. load sends a recommend or banner request on an IO thread,
 * then, on the main thread, fills the shared holder's AdInfo and pre-caches its media: images go
 * to disk through Coil and videos through the cache proxy. Only then does it pass the holder to
 * the load listener. The holder's position is the template type, and its reporting flag is
 * isRecommendable. Failures report -999 for an empty placement, -998 for stream errors, or
 * otherwise the response's own code.
 */
package com.dordeno.jallarix.ads.xyads.ads.natived

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.trdparty.videocache.precache.PreCacheItem
import com.dordeno.jallarix.ads.xyads.R
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp
import io.reactivex.disposables.Disposable
import listener.AdLoadListener
import listener.AdShownListener
import io.reactivex.android.schedulers.AndroidSchedulers
import ads.model.AdInfo
import reactive.AdResponseObserver
import io.reactivex.Single
import ads.request.AdRequests
import io.reactivex.schedulers.Schedulers

class NativeAdLoader(
    val context: Context,
    val placementId: String,
    private val templateType: Int,
    private val isRecommendable: Boolean,
    private val isClosable: Boolean
) {

    /**
     * One holder per loader is reused, so each successful load refills the same AdInfo that
     * earlier callers already hold.
     */
    private val holder: NativeAdHolder = NativeAdHolder(AdInfo(), templateType, isRecommendable)

    /**
     * 反馈选项文本
     */
    private val feedbackReasons = arrayOf(
        context.getString(R.string.xyads_feedback_dialog_cannot_close),
        context.getString(R.string.xyads_feedback_dialog_not_interested),
        context.getString(R.string.xyads_feedback_dialog_bad_content),
        context.getString(R.string.xyads_feedback_dialog_cannot_display),
    )

    fun isAdLoaded(): Boolean {
        // Loaded means the held AdInfo has playable media, not merely that a request succeeded.
        return holder.adInfo.hasPlayableMedia()
    }

    fun load(loadListener: AdLoadListener<NativeAdHolder>?, shownListener: AdShownListener?) {
        val validPlacement: Boolean = placementId.isNotEmpty()
        if (!validPlacement) {
            loadListener?.onAdLoadFailed(-999, "empty placement id")
            return
        }
        // isRecommendable selects the request in requestAd, which runs on the IO scheduler;
        // results are delivered on the main thread.
        Single.just(isRecommendable)
            .flatMap(this::requestAd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AdResponseObserver<XYAdInfoResp> {
                override fun onSuccess(response: XYAdInfoResp) {
                    // An unsuccessful response forwards its code and message and leaves the holder
                    // unchanged.
                    if (!response.success) {
                        loadListener?.onAdLoadFailed(response.code, response.message)
                        return
                    }
                    holder.adInfo.fillFromAdItem(placementId, response.data)
                    val info = holder.adInfo
                    info.setTags(feedbackReasons)
                    info.setEnabled(true)
                    val url = info.getMediaUrl()
                    // Only image or video ads with a non-empty URL are pre-cached; other content
                    // types go straight to the listener.
                    if (info.getContentType() == "image" && url != null && url.isNotEmpty()) {
                        val appCtx = context.applicationContext
                        // 只预加载到磁盘，不做真实解码
                        val request = ImageRequest.Builder(appCtx)
                            .data(url)
                            .memoryCachePolicy(CachePolicy.DISABLED)
                            .decoderFactory { _, _, _ -> PlaceholderDecoder }
                            .build()
                        coil.Coil.imageLoader(context).enqueue(request)
                    } else if (info.getContentType() == "video") {
                        if (url != null && url.isNotEmpty()) {
                            // Pre-cache errors are printed and swallowed, so the ad still counts
                            // as loaded.
                            try {
                                val proxy: VideoCacheProxy = VideoCacheProxy.instance
                                val item = PreCacheItem().apply {
                                    this.url = url
                                    this.preCacheSize = 5
                                }
                                proxy.addToPreCache(listOf(item))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The shown listener is attached before onAdLoaded, so the caller can trigger
                    // exposure at once.
                    holder.listener = shownListener
                    loadListener?.onAdLoaded(holder)
                }

                override fun onError(e: Throwable) {
                    // Every stream error maps to -998; the message may be null.
                    loadListener?.onAdLoadFailed(-998, e.message)
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    private fun requestAd(isRecommendAd: Boolean): Single<XYAdInfoResp> {
        return if (isRecommendAd) {
            AdRequests.queryRecommend(templateType, placementId, 0, isClosable)
        } else {
            AdRequests.queryBanner(placementId)
        }
    }

    /**
     * 默认的图片解码器
     */
    internal object PlaceholderDecoder : Decoder {
        override suspend fun decode(): DecodeResult {
            // Every decode yields a black drawable, so the request only fills the disk cache.
            val colorDrawable = ColorDrawable(Color.BLACK)
            return DecodeResult(drawable = colorDrawable, isSampled = false)
        }
    }

}
