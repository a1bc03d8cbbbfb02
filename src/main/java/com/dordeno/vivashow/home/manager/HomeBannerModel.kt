/*
 * Holds three LiveData streams for home-screen configs, each loaded through ModelConfigLoader
 * under its own code string. For banner and top banner, the first callback posts a non-null
 * response to LiveData, and the second saves a non-null response to preferences under the key the
 * getter reads. The getters therefore return the last delivered LiveData value first and fall back
 * to the preference cache. A remote switch gates the top banner: when it reads "close"
 * (case-insensitive), requesting and reading both return nothing. The feed topic is only posted,
 * never cached.
 */
package com.dordeno.vivashow.home.manager

import androidx.lifecycle.MutableLiveData
import com.selterel.garvotia.module.tool.editor.misc.preview.ModelConfigLoader
import app.config3.AppConfig
import app.config3.PreferenceHelper
import app.json.RemoteConfigManager
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.module.service.model.AppModelConfig

// Home Banner 相关的数据逻辑处理
object HomeBannerModel {

    /**
     * Written by startRequestTopBanner and read by loadCachedTopBanner. The plain banner uses the
     * literal "sp_home_banner_v130" in two places, which must stay matched.
     */
    private const val TOP_BANNER_SP_KEY = "sp_home_top_banner_v130"

    /**
     * Null until the first startRequestBanner call; nothing in this object reads it.
     */
    var lastRequestTime: Long? = null

    // banner变化
    var bannerLiveData = MutableLiveData<AppModelConfig?>()

    // topic变化
    var topBannerLiveData = MutableLiveData<AppModelConfig?>()

    // 话题流topic变化
    var feedTopicLiveData = MutableLiveData<AppModelConfig?>()

    // 获取banner数据
    fun getBannerConfig(): AppModelConfig? {
        // LiveData value is null until a posted value reaches the main thread, so right after a
        // response this can still return the cached copy.
        bannerLiveData.value?.let { return it }
        return loadCachedBanner()
    }

    // 获取banner数据
    fun getTopBannerConfig(): AppModelConfig? {
        // The switch key depends on fromNotification or debugEnabled. Only "close", in any letter
        // case, hides the top banner.
        if ("close".equals(
                RemoteConfigManager.getInstance().getString(
                    if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_home_topic_card_switch" else "RELEASE_HOME_TOPIC_CARD_SWITCH"
                ), true
            )
        ) {
            return null
        }

        topBannerLiveData.value?.let { return it }
        return loadCachedTopBanner()
    }

    // 加载缓存banner
    fun loadCachedBanner(): AppModelConfig? {
        return PreferenceHelper.getObject(
            "sp_home_banner_v130",
            AppModelConfig::class.java
        )
    }

    // 加载缓存topic
    private fun loadCachedTopBanner(): AppModelConfig? {
        return PreferenceHelper.getObject(
            TOP_BANNER_SP_KEY,
            AppModelConfig::class.java
        )
    }

    // 请求feed流topic
    fun requestFeedTopic() {
        ModelConfigLoader.loadModelConfig(
            "840",
            object : RetrofitCallback<AppModelConfig?>() {
                override fun onSuccess(response: AppModelConfig?) {
                    // Null responses are dropped, so observers keep the previous value.
                    response?.let {
                        // 更新配置
                        feedTopicLiveData.postValue(response)
                    }
                }
            },
            object : RetrofitCallback<AppModelConfig?>() {
                // This callback ignores its result, so the feed topic has no preference cache.
                override fun onSuccess(response: AppModelConfig?) {}
            }
        )
    }

    // 开始获取banner配置
    fun startRequestBanner() {
        // Stamped before the request is sent, so it records when a request began, not when one
        // succeeded.
        lastRequestTime = System.currentTimeMillis()
        ModelConfigLoader.loadModelConfig(
            "660",
            object : RetrofitCallback<AppModelConfig?>() {
                override fun onSuccess(response: AppModelConfig?) {
                    response?.let {
                        // 更新配置
                        bannerLiveData.postValue(response)
                    }
                }
            },
            object : RetrofitCallback<AppModelConfig?>() {
                override fun onSuccess(response: AppModelConfig?) {
                    // Saved under the same key loadCachedBanner reads.
                    response?.let { PreferenceHelper.putObject("sp_home_banner_v130", it) }
                }
            }
        )
    }

    // 开始获取topic配置
    fun startRequestTopBanner() {
        // Same switch as getTopBannerConfig. When it is closed, neither LiveData nor the cache is
        // refreshed, and the getter returns null regardless.
        if ("close".equals(
                RemoteConfigManager.getInstance().getString(
                    if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_home_topic_card_switch" else "RELEASE_HOME_TOPIC_CARD_SWITCH"
                ), true
            )
        ) {
            return
        }
        ModelConfigLoader.loadModelConfig(
            "690",
            object : RetrofitCallback<AppModelConfig?>() {
                override fun onSuccess(response: AppModelConfig?) {
                    response?.let {
                        // 更新配置
                        topBannerLiveData.postValue(response)
                    }
                }
            },
            object : RetrofitCallback<AppModelConfig?>() {
                override fun onSuccess(response: AppModelConfig?) {
                    response?.let {
                        // 保存到sp，供下次使用
                        PreferenceHelper.putObject(
                            TOP_BANNER_SP_KEY,
                            it
                        )
                    }
                }
            }
        )
    }

}
