/*
 * T is what a successful load delivers; the failure message may be null.
 */
package listener

/**
 * 自有广告加载回调：成功时带回加载结果（AdInfo 或 NativeAdHolder），失败时带回错误码与原因。
 */
interface AdLoadListener<T> {
    fun onAdLoaded(adInfo: T)

    fun onAdLoadFailed(code: Int, message: String?)
}
