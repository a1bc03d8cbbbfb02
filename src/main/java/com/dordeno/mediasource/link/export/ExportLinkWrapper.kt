/*
 * Turns a base link into a launchable URI and opens it with an ACTION_VIEW intent, reporting show
 * and click events to the listener held by QuLinkApp. openLink and openLinkWithListener both build
 * the URI with buildLink, launch it, then report the click, and return the built link as a string
 * or null on failure. openLinkWithListener routes through startActivityWithCheck. There, report
 * "penetrate" links on devices with the Play Store are first resolved on a background coroutine to
 * their redirect target. They then open the Play Store directly only when the app named in that
 * target is not installed. Every other path ends in launchIntent, which optionally pins a browser
 * package and falls back to any handler.
 */
package com.dordeno.mediasource.link.export

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dordeno.mediasource.link.CompletionListener
import com.dordeno.mediasource.link.QuLinkApp
import http.core.HttpCore
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ExportLinkWrapper {

    /**
     * Event names below are the keys passed to the listener's onEvent; they are public so callers
     * can match on them.
     */
    const val logTag = "ExportLinkWrapper"
    const val clickEventName = "App_Link_Click"
    const val showEventName = "App_Link_Show"
    const val appExistedEventName = "App_Link_App_Existed"
    const val urlRedirectNullEventName = "App_Link_Url_Redirect_Null"
    const val urlRedirectPkgNullEventName = "App_Link_Url_Redirect_PkgName_Null"

    /**
     * Used both to check that the Play Store is installed and to pin the market intent to it.
     */
    const val googlePlayPackageName = "com.android.vending"

    /**
     * Rebuilds the URI from scheme, authority, path and every original query name, then adds adid,
     * oaid and appKey only where the original lacks a non-empty value. A name repeated in the
     * original keeps only its first value, since getQueryParameter returns the first.
     */
    private fun buildLink(baseLink: String, adid: String?, oaid: String?, skipDateCode: Boolean): Uri? {
        val baseOriLink = Uri.parse(baseLink)
        val builder = Uri.Builder()
            .scheme(baseOriLink.scheme)
            .authority(baseOriLink.authority)
            .path(baseOriLink.path)

        //拷贝原有参数
        baseOriLink.queryParameterNames?.let { list ->
            list.forEach { name ->
                builder.appendQueryParameter(name, baseOriLink.getQueryParameter(name))
            }
        }

        //增加额外参数
        baseOriLink.getQueryParameter("adid").let { originAdid ->
            if (originAdid.isNullOrEmpty() && !adid.isNullOrEmpty()) {
                builder.appendQueryParameter("adid", adid)
            }
        }
        baseOriLink.getQueryParameter("oaid").let { originOaid ->
            if (originOaid.isNullOrEmpty() && !oaid.isNullOrEmpty()) {
                builder.appendQueryParameter("oaid", oaid)
            }
        }
        // When not skipped, appKey comes from HttpCore's init config dateCode and is added only if
        // that value is non-empty.
        if (!skipDateCode) {
            baseOriLink.getQueryParameter("appKey").let { originAppkey ->
                if (originAppkey.isNullOrEmpty()) {
                    HttpCore.getInitConfig()?.dateCode?.let { appkey ->
                        if (!appkey.isNullOrEmpty()) {
                            builder.appendQueryParameter("appKey", appkey)
                        }
                    }
                }
            }
        }
        return builder.build()
    }

    /**
     * Returns false for a null or empty name and when the package manager throws
     * NameNotFoundException.
     */
    private fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        val packageInfo: PackageInfo? = try {
            val packageManager: PackageManager = context.packageManager
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
        return packageInfo != null
    }

    private fun buildEventParams(from: String, idOrName: String, baseLink: String): HashMap<String, String> {
        //提取包名
        val packageName = try {
            // The offset 7 is the length of "report/". If that text is absent, indexOf gives -1,
            // so the start becomes 6.
            val startIndex = baseLink.indexOf("report/") + 7
            // The end marker is "/penetrate" only when the parsed path ends with it, otherwise
            // "/change". If the marker is missing, endIndex is -1, substring throws, and the catch
            // falls back to the whole baseLink.
            val endIndex = baseLink.indexOf("${if (Uri.parse(baseLink)?.path?.endsWith("/penetrate") == true) { "/penetrate" } else { "/change" }}")
            baseLink.substring(startIndex, endIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            baseLink
        }
        return HashMap<String, String>().apply {
            put("from", from)
            put("content_id", idOrName)
            put("destApp", packageName) //目标下载应用
        }
    }

    /**
     * 展示链接，上报
     */
    fun reportLinkShown(from: String, idOrName: String, baseLink: String) {
        // Nothing is reported when no listener is registered.
        val listener: com.dordeno.mediasource.link.EventListener? = QuLinkApp.getInstance().listener
        if (listener != null) {
            listener.onEvent(showEventName, buildEventParams(from, idOrName, baseLink))
        }
    }

    /**
     * 获取真实跳转链接
     */
    private suspend fun getHttpURL(urlName: String?): URL? = withContext(Dispatchers.IO){
        var urlConnection: HttpURLConnection? = null
        return@withContext try {
            var realUrl: URL? = null
            val url = URL(urlName)
            urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            try {
                urlConnection.requestMethod = "GET"
                // Read timeout is 5000 ms and connect timeout is 10000 ms.
                urlConnection.readTimeout = 5000 * 1
                urlConnection.connectTimeout = 5000 * 2
                // Reading responseCode is what sends the request. After it returns, the
                // connection's url reflects any redirects HttpURLConnection followed.
                urlConnection.responseCode
                realUrl = urlConnection.url
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
            realUrl
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on every exit, including the early null return from the inner catch.
            urlConnection?.disconnect()
        }
    }

    /**
     * Always adds appKey and launches directly without the redirect check. The click event is sent
     * only after launchIntent returns, so a failed launch reports nothing and returns null.
     */
    fun openLink(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?
    ): String? {
        try {
            val launchLink = buildLink(baseLink, adid, oaid, false) ?: throw Exception("Invalid link")
            launchIntent(activity, launchLink, browserPackName, null)
            QuLinkApp.getInstance().listener?.onEvent(clickEventName, buildEventParams(from, idOrName, baseLink))
            return launchLink.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same as openLink, except that skipDateCode controls appKey and the launch goes through
     * startActivityWithCheck and the completion listener. On the redirect path the launch is
     * asynchronous, so the returned string comes back before it happens.
     */
    fun openLinkWithListener(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?,
        completionListener: CompletionListener?,
        skipDateCode: Boolean
    ): String? {
        try {
            val launchLink = buildLink(baseLink, adid, oaid, skipDateCode) ?: throw Exception("Invalid link")
            startActivityWithCheck(activity, launchLink, browserPackName, completionListener)
            QuLinkApp.getInstance().listener?.onEvent(clickEventName, buildEventParams(from, idOrName, baseLink))
            return launchLink.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Matches paths such as "/api/rest/report/com.a.b/penetrate". Any error while reading the path
     * yields false.
     */
    private fun isReportPenetrateUri(uri: Uri?): Boolean {
        try {
            val urlPath = uri?.path
            if(!urlPath.isNullOrEmpty() && urlPath.startsWith("/api/rest/report") && urlPath.endsWith("penetrate")) {
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 进入商店，处理重定向
     */
    private fun startActivityWithCheck(
        activity: Activity,
        uri: Uri,
        browserPackName: String?,
        completionListener: CompletionListener?
    ) {
        try {
            // The redirect check runs only for report penetrate links when the Play Store is
            // installed; everything else launches directly.
            if (isReportPenetrateUri(uri) && isPackageInstalled(activity, googlePlayPackageName)) {
                GlobalScope.launch {
                    val realUrl = getHttpURL(uri.toString())
                    if (realUrl == null) {
                        launchIntent(activity, uri, browserPackName, completionListener)
                        //上报事件，重定向链接为空
                        QuLinkApp.getInstance().listener?.onEvent(urlRedirectNullEventName, HashMap())
                    } else {
                        // The app to install is read from the "id" query parameter of the final
                        // redirected URL.
                        val pkgName = Uri.parse(realUrl.toString())?.getQueryParameter("id")
                        if (pkgName.isNullOrEmpty()) {
                            launchIntent(activity, uri, browserPackName, completionListener)
                            //上报事件，没有pkgname
                            QuLinkApp.getInstance().listener?.onEvent(urlRedirectPkgNullEventName, HashMap())
                        } else {
                            val appInstalled = isPackageInstalled(activity, pkgName)
                            if (appInstalled) {
                                launchIntent(activity, uri, browserPackName, completionListener)
                                //上报事件，已经有应用
                                QuLinkApp.getInstance().listener?.onEvent(appExistedEventName, HashMap())
                            } else {
                                // In this branch the completion listener is called before the
                                // store intent is started, not after it as in launchIntent.
                                completionListener?.onComplete()
                                try {
                                    // Reuses the redirected URL's whole query, so "id" and any
                                    // other parameters carry into the market link.
                                    val googlePlayLink = "market://details?" + realUrl.query
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink))
                                    intent.setPackage(googlePlayPackageName)
                                    activity.startActivity(intent)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } else {
                launchIntent(activity, uri, browserPackName, completionListener)
            }
        } catch (e: Exception) {
            // If anything in the check throws before the coroutine starts, the link is opened
            // normally.
            launchIntent(activity, uri, browserPackName, completionListener)
        }
    }

    /**
     * Opens the URI, pinned to browserPackName when given. If no activity handles the pinned
     * intent, it retries without a package. An exception from that retry propagates, and then the
     * completion listener is not called.
     */
    private fun launchIntent(
        activity: Activity,
        uri: Uri,
        browserPackName: String?,
        completionListener: CompletionListener?
    ) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (browserPackName != null) {
            intent.setPackage(browserPackName)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intentNoDefault = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intentNoDefault)
        }
        completionListener?.onComplete()
    }

}
