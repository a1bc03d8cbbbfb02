/*
 * Carries out a share through ShareLauncher for the channel's snsType, using the Context it was
 * built with. doShare copies the bean's caption, file path and tags into SnsShareData along with
 * the target package, then picks a launcher call from shareBean.shareType.
 */
package com.garvotia.mast.studio.share

import android.app.Activity
import android.content.Context
import bean.ShareBean
import bean.ShareChannelBean
import com.dordeno.share.ShareLauncher
import com.dordeno.sns.base.share.SnsShareData

open class SnsShareStrategy(private val context: Context) : BaseShareHelper() {

    override fun getContext() = context

    override fun doShare(shareBean: ShareBean, channelBean: ShareChannelBean, packageName: String): Boolean {
        val shareData = SnsShareData.Builder().apply {
            shareBean.caption?.let { shareCaption = it }

            // 如果是视频就用全程分享
            shareBean.filePath?.let {
                // Case-insensitive, so a ".MP4" path is sent as a full video.
                if (it.endsWith(".mp4", ignoreCase = true)) {
                    fullVideo = shareBean.filePath
                } else {
                    singleCoverImg = shareBean.filePath
                }
            }

            shareBean.tags?.let {
                shareVideoTags = it
            }

            this.packageName = packageName
        }.build()

        // Any exception thrown here, including a ClassCastException when the context is not an
        // Activity, makes the result false; otherwise it is true.
        return try {
            // Types 0 and 2 pass their own value as the mode, 3 shares text through an intent, and
            // any other value, 1 included, uses mode 1.
            when (shareBean.shareType) {
                0 -> {
                    ShareLauncher.share(getContext() as Activity, channelBean.snsType, 0, shareData, null)
                }
                2 -> {
                    ShareLauncher.share(getContext() as Activity, channelBean.snsType, 2, shareData, null)
                }
                3 -> {
                    ShareLauncher.shareTextViaIntent(getContext() as Activity, channelBean.snsType, shareData, null)
                }
                else -> {
                    ShareLauncher.share(getContext() as Activity, channelBean.snsType, 1, shareData, null)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
