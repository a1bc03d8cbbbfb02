/*
 * All four callbacks take a nullable AdInfo; onAdRevenue also receives a non-null AdRevenue.
 */
package listener

import ads.model.AdInfo
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue

/**
 * 自有广告展示回调：展示、关闭、点击与展示收益。实现方只覆写关心的事件。
 */
interface AdShownListener {
    fun onAdShown(adInfo: AdInfo?) {}

    fun onAdClosed(adInfo: AdInfo?) {}

    fun onAdClicked(adInfo: AdInfo?) {}

    fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {}
}
