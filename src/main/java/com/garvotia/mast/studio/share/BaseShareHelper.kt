/*
 * Checks that a share channel's app is installed before handing the share to a subclass, and shows
 * a toast naming the channel when the check fails. share needs an Activity context and either
 * content or a file path. It calls resolveChannel, and only when that returns false does it call
 * doShare with the channel's package name. Subclasses supply the context and the actual sharing.
 */
package com.garvotia.mast.studio.share

import android.app.Activity
import android.content.Context
import android.widget.Toast
import appcheck.PackageChecker
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.garvotia.mast.studio.R
import bean.ShareBean
import bean.ShareChannelBean

abstract class BaseShareHelper {

    /**
     * Returns true when the app is missing, so callers treat true as failure. For type 100 the
     * version stays 0 and nothing is stored; otherwise a found version code above 0 is saved on
     * the bean.
     */
    fun resolveChannel(type: Int, channelBean: ShareChannelBean): Boolean {
        // 解析分享渠道
        // type 100 skips the installed-app check
        val shareChannel = if (type != 100) {
            val versionCode = PackageChecker.getInstalledVersionCode(getContext(), channelBean.getPackageNames())
            if (versionCode == NOT_FOUND)
                return true
            versionCode
        } else
            0
        if (shareChannel > 0) {
            channelBean.setVersionCode(shareChannel)
        }
        return false
    }

    open fun share(shareBean: ShareBean, channelBean: ShareChannelBean): Boolean {
        if (getContext() is Activity && (shareBean.content != null || shareBean.filePath != null)) {
            if (resolveChannel(channelBean.getSnsType(), channelBean)) {
                // The literal "WhatsApp" in this message is replaced by the channel's label from
                // ShareChannelConfig2.channelLabels, or by the raw channel name when no label
                // exists.
                val error = getContext().getString(R.string.str_about_us_not_whatsapp)
                ToastUtils.showToastDuration(
                    getContext(),
                    error.replace(
                        "WhatsApp",
                        channelBean.getChannelName().let {
                            val channelMap = ShareChannelConfig2.channelLabels
                            channelMap.get(it)?.let { name ->
                                name
                            } ?: kotlin.run {
                                channelBean.getChannelName()
                            }
                        }, false
                    ), Toast.LENGTH_SHORT)
                return false
            }
            return doShare(shareBean, channelBean, channelBean.getPackageName())
        }
        return false
    }

    abstract fun getContext(): Context

    abstract fun doShare(shareBean: ShareBean, channelBean: ShareChannelBean, packageName: String): Boolean

    companion object {
        /**
         * Compared against the installed version code; equality means the channel's app was not
         * found.
         */
        const val NOT_FOUND = -0x1
    }
}
