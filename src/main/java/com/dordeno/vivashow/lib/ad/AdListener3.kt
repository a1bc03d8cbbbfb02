/*
 * Callbacks for an ad's lifecycle, from load start through loading, failure, impression, show,
 * click and close, plus SaaS request results. Implementers must supply only load start, load
 * failure and single-channel load success; every other callback defaults to doing nothing.
 */
package com.dordeno.vivashow.lib.ad

interface AdListener3 {
    fun onAdStart() {

    }


    fun onAdLoadStart(adLoadInfo: AdLoadInfo?)

    fun onAdClicked(adLoadInfo: AdItem?){

    }



    fun onAdLoadEnd(adLoadInfo: AdLoadInfo?){

    }

    /**
     * Both this and onAdLoaded default flag to 2 when the caller passes none.
     */
    fun onAdFailedToLoad(
        errorCode: String,
        errorMessage: String,
        item: AdItem?,
        flag: Int = 2
    )


    /**
     * SaaS : 每次有网络请求完成时回调
     */
    @Throws(org.json.JSONException::class)
    fun onSAASResult(
        isPluginInstalled: Boolean,
        requestList: List<SaasAdRequestResultItem>,
        pluginErrInfoResult: SaasAdRequestResultItem? = null,
        entryId: String? = null
    ) {
    }

    fun onAdClosed(placeId: String?) {

    }

    fun onAdImpression(item: AdItem?) {
    }

    fun onAdShown(item: AdItem?) {

    }

    /**
     * 每次成功/失败时调用
     * @param isSuccess
     * @param adItem  广告成功时传入， 失败时传null
     * @param errorMessage 广告失败时传错误描述， 成功时传null
     */
    fun onSAASEachRequestResult(
        isSuccess: Boolean,
        adItem: AdItem?,
        entryId: String? = null,
        errorMessage: String? = null
    ){

    }


    /**
     * 单个渠道广告加载成功
     * @param item
     * @param flag
     */
    fun onAdLoaded(item: AdItem?, flag: Int = 2)
}
