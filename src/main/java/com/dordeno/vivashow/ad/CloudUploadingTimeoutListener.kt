/*
 * Any ad event reported here destroys the cloud uploading banner but keeps its callback.
 */
package com.dordeno.vivashow.ad

class CloudUploadingTimeoutListener(startTime: Long) :
    BannerAdListener(CloudUploadingBannerHelper.bannerKey, startTime) {
    override fun onAdEvent(event: String?) {
        CloudUploadingBannerHelper.destroyBanner()
    }
}
