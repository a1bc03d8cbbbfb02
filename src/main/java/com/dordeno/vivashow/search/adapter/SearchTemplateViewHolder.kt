/*
 * Binds one template search result to a grid cell: it sizes the cover from a cell width shared by
 * all holders, loads the cover from a source picked by device class, sets the title and optional
 * usage count, and builds a row of tag icons. bind runs again each time a cell is reused, and it
 * sets the visibility of the usage text and the tag group on both branches, so a recycled cell
 * does not keep the previous template's state.
 */
package com.dordeno.vivashow.search.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import app.template3.TemplateListener
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.config.PersonalConfigHelper
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.search.R
import com.dordeno.vivashow.utils.UsageCountHelper
import com.lorlavia.mobile.tools.service.template.VidTemplate
import app.device.DeviceClassUtil
import app.config3.DimenUtils
import app.config3.ViewUtils
import tag.TemplateFlagHelper
import app.image.ImageLoadOptions
import app.image.ImageLoader2

class SearchTemplateViewHolder(val itemRootView: View) : RecyclerView.ViewHolder(itemRootView) {
    private val templateFlag:ImageView = itemRootView.findViewById(R.id.iv_template_flag)

    companion object {
        const val coverAspectRatio:Float = 0.6956f
        // Half the screen width after taking off 32 dp of spacing, computed once when the
        // companion is first used; for a 1080 px screen at density 3 it gives (1080 - 96) / 2 =
        // 492 px, so the cover is about 707 px tall.
        val itemWidth:Float = ((ViewUtils.getScreenWidth(AppContextHolder.getContext()) - DimenUtils.dpToPx(AppContextHolder.application,32f))/2).toFloat()
    }

    var thumbnail: ImageFilterView = itemRootView.findViewById(R.id.iv_player_thump)
    private val tagFlow: Flow = itemRootView.findViewById(R.id.flow_tags)
    private val tagFlagIcon: ImageView = itemRootView.findViewById(R.id.iconTagFlag)
    private val proTagIcon: ImageView = itemRootView.findViewById(R.id.iconTagPro)
    private val picTagIcon: ImageView = itemRootView.findViewById(R.id.iconPic)
    private val descText: TextView = itemRootView.findViewById(R.id.tv_des)
    private val usageText: TextView = itemRootView.findViewById(R.id.tv_usage)
    /**
     * Read when a cell is clicked, not at bind time, so it may be set before or after bind.
     */
    var listener: TemplateListener? = null

    init {
        // Cover height follows the fixed aspect ratio of the cell width
        thumbnail.layoutParams.height = (itemWidth / coverAspectRatio).toInt()
    }

    fun bind(
        template: VidTemplate,
        position: Int
    ) {

        val imageLoadOptions = ImageLoadOptions()
        imageLoadOptions.placeholderRes = R.color.color_1b202b
        imageLoadOptions.errorRes = R.color.color_1b202b
        // On devices that should use static images, a non-blank showImg is loaded as it is;
        // otherwise the icon URL goes through ImageProcessConfig first, and other devices load the
        // raw icon.
        if (DeviceClassUtil.shouldUseStaticImage()) {
            val useShowImage = !template.showImg.isNullOrBlank()
            useShowImage.toString().logInfo("useShowImage")
            if (useShowImage) {
                val showImageOptions = ImageLoadOptions()
                showImageOptions.placeholderRes = R.color.color_1b202b
                showImageOptions.errorRes = R.color.color_1b202b
                ImageLoader2.loadImage(thumbnail, template.showImg, showImageOptions)
            } else {
                ImageLoader2.loadImage(
                    thumbnail,
                    ImageProcessConfig.processImageUrl(
                        template.icon
                    ),
                    imageLoadOptions
                )
            }
        } else {
            ImageLoader2.loadImage(thumbnail, template.icon, imageLoadOptions)
        }
        descText?.text = template.title
        // Replaced on every bind, so a click reports the template and position from the latest
        // bind.
        itemRootView.setOnClickListener {
            listener?.onTemplateAction(template, position)
        }
        // The usage count shows only while the remote A/B flag is on; otherwise the view is
        // removed from the layout.
        if (RemoteConfigAccessor.isUsageAbTestOpen()) {
            usageText.visibility = View.VISIBLE
            usageText.text = UsageCountHelper.formatUsage(template.ttid)
        } else {
            usageText.visibility = View.GONE
        }
        val hasProConfig = PersonalConfigHelper.hasProConfig()
        // With a pro config, the pro tag needs a pro user, a pro template and a ready ad; without
        // one, it needs the ad presenter open and ready, and the template must be pro or cached by
        // ttid.
        val isProTemplate = (hasProConfig && PersonalConfigHelper.isProUser() && template.isPro && TemplateProAdPresenterHelperImpl.instance.isAdReady)
                ||
                ((!hasProConfig && TemplateProAdPresenterHelperImpl.instance.isOpen && TemplateProAdPresenterHelperImpl.instance.isAdReady && (template.isPro || TemplateProAdPresenterHelperImpl.instance.hasCache(template.ttid))))
        val flagIcon = TemplateFlagHelper.getFlagIconRes(template.flag)

        val hasFlagIcon = TemplateFlagHelper.hasFlagIcon(flagIcon)
        var hasTag = true
        // The tag row is hidden only when there is no pro tag and no flag icon, and the template
        // is neither a cloud picture/GIF nor a wallpaper.
        if (!isProTemplate && !hasFlagIcon && !template.isCloudPictureOrGif && !template.isWallpaper){
            hasTag = false
        }
        if (hasTag) {
            tagFlow.visibility = View.VISIBLE

            //pro tag
            val isShowProTagIcon = isProTemplate && !template.isAd
            // Ad templates never show the pro icon, even when they qualify.
            proTagIcon.visibility = if (isShowProTagIcon) View.VISIBLE else View.GONE

            //flag
            if ( hasFlagIcon) {
                tagFlagIcon.visibility = View.VISIBLE
                tagFlagIcon.setImageResource(flagIcon)
            } else {
                tagFlagIcon.visibility = View.GONE
            }


            //pic
            picTagIcon.visibility = View.GONE
            if (!template.isCloudPictureOrGif && !template.isWallpaper) {
                picTagIcon.visibility = View.GONE
            } else {
                picTagIcon.visibility = View.VISIBLE
                // Cloud picture/GIF is checked before wallpaper: a cloud picture gets the photo
                // icon and the rest of that group the GIF icon, while wallpapers get the static or
                // live icon.
                if (template.isCloudPictureOrGif) {
                    if (template.isCloudPicture) {
                        picTagIcon.setImageDrawable(ContextCompat.getDrawable(picTagIcon.getContext(),R.drawable.mast_pictemp_photo_small))
                    }else{
                        picTagIcon.setImageDrawable(ContextCompat.getDrawable(picTagIcon.getContext(),R.drawable.mast_pictemp_gif_small))
                    }
                }else if (template.isWallpaper) {
                    picTagIcon.setImageResource(if (template.isStaticWallpaper) R.drawable.mast_wallpaper_static_tag else R.drawable.mast_wallpaper_live_tag)
                }
            }
        }else{
            tagFlow.visibility = View.GONE
        }
    }

}
