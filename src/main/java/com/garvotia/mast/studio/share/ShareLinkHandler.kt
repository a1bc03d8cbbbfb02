/*
 * Rewrites share links so their campaign and adset values carry the share channel, resolves
 * incoming dynamic links, and shortens outgoing links with Firebase Dynamic Links.
 * rewriteShareLink uses replaceAdset to fill the placeholder, recurses into a nested referrer
 * link, looks up the template map for an extra parameter, and rewrites campaign through
 * replaceQueryParam. requestShortUrl races a short-link request against a timeout inside a
 * coroutine, and a shared AtomicBoolean lets only one URL reach the callback. The LifecycleBinder
 * it returns lets a caller cancel that coroutine on lifecycle destroy.
 */
package com.garvotia.mast.studio.share

import android.net.Uri
import android.text.TextUtils
import app.AppConfig
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.dordeno.vivashow.config.RemoteConfigAccessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import app.crash.LogUtils2 as LogUtils

object ShareLinkHandler {
    const val TAG = "ShareLinkHandler"
    const val CAMPAIGN_KEY = "campaign"
    const val REFERRER_KEY = "referrer"
    const val ADSET_KEY = "adset"
    const val EXTRA_KEY = "extra"
    const val TEST_LINK_PREFIX = "test://xx?"
    const val TEMPLATE_SHARE_KEY = "templateShare"
    const val TEMPLATE_SHARE_CODE = "630006"
    const val VIDEO_PAGE_KEY = "videoPage"
    const val VIDEO_PAGE_CODE = "1201"
    const val LOCAL_TEMPLATE_VIDEO_KEY = "localTemplateVideo"
    const val VID2MAST_KEY = "vid2mast"
    const val PREVIEW_TEMPLATE_KEY = "previewTemplate"
    const val H5_ACTIVITY_PREFIX = "h5_activity_"
    /**
     * Built once, on first access; getTemplateMap hands out this same mutable HashMap every time.
     */
    private val channelMap by lazy {
        buildTemplateMap()
    }

    /**
     * 获取短链的和todoCode 的索引 map
     */
    fun getTemplateMap() = channelMap

    @JvmStatic
    fun resolveDynamicLink(uri: Uri, onFailed: ((Throwable) -> Unit)? = null, onSuccess: (Uri) -> Unit) {
        // A successful lookup that carries no link is reported through onFailed. When onFailed is
        // null, both kinds of failure are dropped.
        Firebase.dynamicLinks.getDynamicLink(uri).addOnSuccessListener {
            if (it?.link != null) {
                onSuccess.invoke(it.link!!)
            } else {
                onFailed?.invoke(IllegalStateException("空链接"))
            }
        }.addOnFailureListener {
            onFailed?.invoke(it)
        }
    }

    /**
     * Keys are campaign names. Four of the five keys share TEMPLATE_SHARE_CODE.
     */
    private fun buildTemplateMap() = hashMapOf<String, String>().apply {
        put(TEMPLATE_SHARE_KEY, TEMPLATE_SHARE_CODE)
        put(VIDEO_PAGE_KEY, VIDEO_PAGE_CODE)
        put(LOCAL_TEMPLATE_VIDEO_KEY, TEMPLATE_SHARE_CODE)
        put(VID2MAST_KEY, TEMPLATE_SHARE_CODE)
        put(PREVIEW_TEMPLATE_KEY, TEMPLATE_SHARE_CODE)
    }

    // 替换短链中的adset
    @JvmStatic
    fun replaceAdset(link: String?, shareChannel: String): String {
        // A null link gives an empty string, not null.
        if (link == null) {
            return ""
        }

        // String.replace swaps every occurrence of the placeholder, not just the first.
        if (link.contains("<adset>")) {
            return link.replace("<adset>", shareChannel)
        }
        return link
    }

    // 对短链中的渠道、adset设置正确的值
    @JvmStatic
    fun rewriteShareLink(link: String?, shareChannel: String): String {
        if (link == null) {
            return ""
        } else {
            // 强制替换短链中的adset
            val text = replaceAdset(link, shareChannel)
            if (!text.startsWith("http") && link.contains("http")) {
                // 如果不是以http开头，保留前缀，并且把链接里的空格和换行去掉
                val index = link.indexOf("http")
                val prefix = link.substring(0, index)
                val realLink = link.substring(index).replace(" ", "").replace("\n", "")
                return prefix + rewriteShareLink(realLink, shareChannel)
            }
            var uri = Uri.parse(text)
            // 防止解析失败
            if (uri.host == null) {
                // Text with no host, such as "x?campaign=a", gets the test prefix so its query can
                // be read. removePrefix strips that prefix from the result later.
                uri = Uri.parse("$TEST_LINK_PREFIX$text")
            }
            // With no campaign, a referrer value is treated as a nested link. It is rewritten
            // recursively, URL-encoded, and put back in place of the old referrer value.
            val campaign = uri.getQueryParameter(CAMPAIGN_KEY)
            if (campaign == null) {
                val cmp = uri.getQueryParameter(REFERRER_KEY)
                return if (cmp == null) {
                    LogUtils.logInfo(TAG, "无法找到referrer参数，link=$text")
                    text
                } else {
                    val relink = rewriteShareLink(cmp, shareChannel)
                    val encodedLink = Uri.encode(relink)
                    replaceQueryParam(text, REFERRER_KEY, encodedLink).removePrefix(
                        TEST_LINK_PREFIX
                    )
                }
            }
            val builder = uri.buildUpon()
            uri.getQueryParameter(ADSET_KEY)?.apply {
                // Campaigns with the h5 prefix always get TEMPLATE_SHARE_CODE. Any other campaign
                // missing from the map gets no extra parameter.
                val todoCode: String? = if (campaign.startsWith(H5_ACTIVITY_PREFIX)) {
                    TEMPLATE_SHARE_CODE
                } else {
                    getTemplateMap()[campaign]
                }
                todoCode?.let {
                    builder.appendQueryParameter(EXTRA_KEY, "todocode=${todoCode}*ttid=$this")
                }

            }
            // The share channel is concatenated onto the existing campaign value.
            return replaceQueryParam(builder.build().toString(), CAMPAIGN_KEY, campaign + shareChannel).removePrefix(TEST_LINK_PREFIX)
        }
    }

    fun replaceQueryParam(url: String, key: String, value: String): String {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url
        }
        // The lookbehind matches the key only at the start of the string or after ? or &, and only
        // when =, & or the end follows it. The whole segment up to the next & is replaced. For
        // example, "a?campaign=x&adset=y" with value z becomes "a?campaign=z&adset=y". When the
        // key is absent, the URL is returned unchanged.
        return url.replace(Regex("(?<=^|[?&])(${Regex.escape(key)}(?=[=&]|$)[^&]*)"), "$key=$value")
    }

    /**
     * 短链处理，如果能获取到短链，则替换，否则原链返回
     */
    @JvmStatic
    fun requestShortUrl(originUrl: String?, call: (String) -> Unit): LifecycleBinder {
        // The callback runs synchronously, and the returned binder holds no job.
        if (originUrl == null) {
            call("")
            return LifecycleBinder()
        }

        // When short links are disabled in remote config, the original URL is returned at once.
        if (!RemoteConfigAccessor.isShortLinkEnabled()) {
            call(originUrl)
            return LifecycleBinder()
        }

        var prefix = ""

        // Text before the first "http" is kept and re-attached to the short link. Input with no
        // "http" at all is passed back unchanged.
        val htLink = if (originUrl.contains("http") && !originUrl.startsWith("http")) {
            val index = originUrl.indexOf("http")
            prefix = originUrl.substring(0, index)
            originUrl.substring(index)
        } else {
            if (!originUrl.startsWith("http")) {
                call(originUrl)
                return LifecycleBinder()
            }
            originUrl
        }

        val startTime = System.currentTimeMillis()
        return LifecycleBinder(GlobalScope.launch(Dispatchers.IO) {
            // Whichever side sets this flag first, the timeout or a listener, makes the single
            // callback. The others do nothing.
            val delivered = AtomicBoolean(false)
            val timeOutJob = async {
                // The timeout comes from AppConfig and defaults to 3000 ms. When it expires, the
                // full original URL, prefix included, is delivered.
                delay(with(AppConfig) { "SHORT_LINK_REQUEST_TIMEOUT".getIntOrDefault(3000) }.toLong())
                if (delivered.compareAndSet(false, true)) call(originUrl)
            }

            FirebaseDynamicLinks.getInstance().createDynamicLink().run {
                setLongLink(Uri.parse("https://share.example?link=${Uri.encode(htLink)}"))
                buildShortDynamicLink().addOnSuccessListener {
                    LogUtils.logDebug(TAG, "花费时间 ${System.currentTimeMillis() - startTime}")
                    // The short link is delivered only while the timeout is still pending and the
                    // flag is unclaimed. It then cancels the timeout and sends the prefix plus the
                    // short link.
                    if (timeOutJob.isCompleted || timeOutJob.isCancelled || !delivered.compareAndSet(false, true)) {

                    } else {
                        timeOutJob.cancel()
                        call(prefix + it.shortLink.toString())
                    }
                }.addOnFailureListener {
                    LogUtils.logInfo(TAG, "请求失败 花费时间 ${System.currentTimeMillis() - startTime}")
                    if (timeOutJob.isCompleted || timeOutJob.isCancelled || !delivered.compareAndSet(false, true)) {

                    } else {
                        timeOutJob.cancel()
                        // A failed request falls back to the original URL.
                        call(originUrl)
                    }
                }
            }
        })
    }
}
