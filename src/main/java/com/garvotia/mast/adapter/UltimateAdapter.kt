/*
 * Shows video templates in a RecyclerView. Each card is half the screen width less 32dp, and its
 * thumbnail height follows the template's width-to-height ratio. getItemViewType maps that ratio
 * to a RATIO_ code, and onCreateViewHolder turns the code into one of six holder subclasses whose
 * shared init sizes the thumbnail. bindTemplate then loads the image and sets the lyric flag, pro
 * tag, flag icon and picture/wallpaper icon. Data lives in one list that replaceData replaces
 * wholesale, and clicks report the bound position to itemClickListener.
 */
package com.garvotia.mast.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.config3.DimenUtils
import app.config3.ViewUtils
import app.device.DeviceClassUtil
import tag.TemplateFlagHelper
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.config.PersonalConfigHelper
import com.dordeno.vivashow.kotlinext.logInfo
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import app.image.ImageLoader2
import app.image.ImageLoadOptions
import appcontext.AppContextHolder

class UltimateAdapter(val context: Context) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Set when the adapter is attached so callers can reach the hosting list; it stays null before
     * attachment.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Owned list of templates that only replaceData changes; every position used by the other
     * methods indexes into it.
     */
    private val templates: MutableList<VidTemplate> = ArrayList()
    var itemClickListener: ItemClickListener? = null

    /**
     * Returns the backing list itself rather than a copy, so callers see later replaceData
     * changes.
     */
    fun getData(): List<VidTemplate> {
        return templates
    }

    fun interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Assumes the holder came from onCreateViewHolder, so the cast to TemplateViewHolder holds,
     * and that position is within templates.
     */
    private fun bindTemplate(holder: ViewHolder, position: Int) {
        val template = templates[position]
        val holder = holder as TemplateViewHolder
        // On devices flagged for static images, showImg is preferred and the processed icon URL is
        // the fallback; other devices load the raw icon directly.
        if (DeviceClassUtil.shouldUseStaticImage()) {
            val hasShowImage =
                !template.showImg.isNullOrBlank()
            hasShowImage.toString().logInfo("useShowImage")
            if (!template.showImg.isNullOrBlank()) {
                ImageLoader2.loadImage(
                    holder.thumbImage,
                    template.showImg,
                    ImageLoadOptions().apply {
                        placeholderRes = R.color.color_1b202b
                        errorRes = R.color.color_1b202b
                    }
                )
            } else {
                ImageLoader2.loadImage(
                    holder.thumbImage,
                    ImageProcessConfig.processImageUrl(template.icon),
                    ImageLoadOptions().apply {
                        placeholderRes = com.garvotia.mast.R.color.color_1b202b
                        errorRes = com.garvotia.mast.R.color.color_1b202b
                    }
                )
            }
        } else {
            ImageLoader2.loadImage(
                holder.thumbImage,
                template.icon,
                ImageLoadOptions().apply {
                    placeholderRes = com.garvotia.mast.R.color.color_1b202b
                    errorRes = com.garvotia.mast.R.color.color_1b202b
                }
            )
        }

        if (template.isLyric) {
            holder.flagImage.visibility = View.VISIBLE
        } else {
            holder.flagImage.visibility = View.GONE
        }
        // The lambda captures the position at bind time and reads itemClickListener on each click,
        // so a listener set after binding still receives events.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position)
        }

        // With a pro config, the user must be pro, the template pro and the ad ready. Without one,
        // the pro-ad presenter must be open with its ad ready, and the template must be pro or
        // have a cache entry for its ttid.
        val isProTemp = if (PersonalConfigHelper.hasProConfig()) {
            PersonalConfigHelper.isProUser() && template.isPro
                    && TemplateProAdPresenterHelperImpl.getInstance().isAdReady()
        } else {
            TemplateProAdPresenterHelperImpl.getInstance()
                .isOpen() && TemplateProAdPresenterHelperImpl.getInstance().isAdReady() && (template.isPro || (TemplateProAdPresenterHelperImpl.getInstance()
                .hasCache(template.ttid)))
        }
        val flagRes = TemplateFlagHelper.getFlagIconRes(template.flag)
        val flagVisible = TemplateFlagHelper.hasFlagIcon(flagRes)
        // When no tag would show, the whole tag row is hidden and the per-icon visibilities below
        // are left as they were, since the hidden row covers them.
        if (!isProTemp && !flagVisible && !template.isCloudPictureOrGif && !template.isWallpaper) {
            holder.tagsFlow.visibility = View.GONE
            return
        }
        holder.tagsFlow.visibility = View.VISIBLE
        // Ad templates never show the pro tag, even when isProTemp is true.
        holder.proTag.visibility = if (isProTemp && !template.isAd) View.VISIBLE else View.GONE

        if (flagVisible) {
            holder.flagIcon.visibility = View.VISIBLE
            holder.flagIcon.setImageResource(flagRes)
        } else {
            holder.flagIcon.visibility = View.GONE
        }
        // Cloud picture/GIF takes priority over wallpaper, so a template that is both gets the
        // photo or GIF icon.
        if (template.isCloudPictureOrGif) {
            holder.picIcon.visibility = View.VISIBLE
            if (template.isCloudPicture) {
                holder.picIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, com.garvotia.mast.R.drawable.mast_pictemp_photo_small)
                )
            } else {
                holder.picIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, com.garvotia.mast.R.drawable.mast_pictemp_gif_small)
                )
            }
        } else if(template.isWallpaper){
            holder.picIcon.visibility = View.VISIBLE

            holder.picIcon?.setImageResource(
                when {
                    template.isStaticWallpaper -> com.garvotia.mast.R.drawable.mast_wallpaper_static_tag //静态壁纸
                    else -> com.garvotia.mast.R.drawable.mast_wallpaper_live_tag//动态壁纸
                }
            )
        } else {
            holder.picIcon.visibility = View.GONE


        }
    }

    fun replaceData(templateList: List<VidTemplate>) {
        templates.clear()
        templates.addAll(templateList)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindTemplate(holder, position)
    }

    /**
     * All holders share one layout, and the view type only picks the subclass and so the thumbnail
     * ratio. RATIO_056 and any unknown code fall to the 9:16 holder. Every item shrinks to 0.9
     * scale when pressed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(context)
            .inflate(com.garvotia.mast.R.layout.ultimate_list_item, parent, false)
        ViewUtils.setPressScaleTarget(itemView, itemView, 0.9f)
        return when (viewType) {
            RATIO_067 -> TemplateViewHolder_067(itemView)
            RATIO_075 -> TemplateViewHolder_075(itemView)
            RATIO_085 -> TemplateViewHolder_085(itemView)
            RATIO_1_1 -> TemplateViewHolder_100(itemView)
            RATIO_OVER_1 -> TemplateViewHolder_101(itemView)
            else -> TemplateViewHolder_056(itemView)
        }
    }

    /**
     * The id equals the position, so an id follows the slot rather than the template.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    /**
     * A missing or non-positive size falls back to 0.5625 (9:16). The ranges share endpoints, so
     * the first matching branch wins: 1.001 goes to RATIO_OVER_1, 0.6 to RATIO_056, 0.72 to
     * RATIO_067 and 0.92 to RATIO_1_1. For example, 720×1080 gives 0.667 and RATIO_067, while
     * 1080×1920 gives RATIO_056. 400×1000 gives 0.4, which matches no range and becomes RATIO_067,
     * as does anything above 100.
     */
    override fun getItemViewType(position: Int): Int {
        val template = templates[position]
        val aspectRatio = (if (template.width > 0 && template.height > 0)
            template.width.toFloat() / template.height
        else 0.5625f).toDouble()

        return when {
            aspectRatio in 0.5..0.6 -> RATIO_056
            aspectRatio in 0.6..0.72 -> RATIO_067
            aspectRatio in 1.001..100.0 -> RATIO_OVER_1
            aspectRatio in 0.92..1.001 -> RATIO_1_1
            aspectRatio in 0.82..0.92 -> RATIO_085
            aspectRatio in 0.72..0.82 -> RATIO_075
            else -> RATIO_067
        }
    }

    /**
     * Looks up the item views once and fixes the thumbnail height from cardWidth and the
     * subclass's aspectRatio.
     */
    abstract class TemplateViewHolder(itemView: View) : ViewHolder(itemView) {
        open val scaleType: ImageView.ScaleType
            get() = ImageView.ScaleType.CENTER_CROP
        val thumbImage: ImageView
        val flagImage: ImageView
        val tagsFlow: View
        val proTag: View
        val flagIcon: ImageView
        val picIcon: ImageView
        /**
         * Half the screen width less 32dp, in pixels; a 1080px screen at density 3 gives (1080 −
         * 96) / 2 = 492.
         */
        val cardWidth: Float = (ViewUtils.getScreenWidth(AppContextHolder.getAppContext()) - DimenUtils.dpToPx(AppContextHolder.context, 32f)) / 2f
        var extraView: View? = null
        /**
         * Read during base init, before subclass fields exist, so overrides must be getters
         * returning constants, as every subclass here does, and not stored properties.
         */
        abstract val aspectRatio: Float

        init {
            flagImage = itemView.findViewById(com.garvotia.mast.R.id.iv_template_flag)
            thumbImage = itemView.findViewById(com.garvotia.mast.R.id.iv_player_thump)
            tagsFlow = itemView.findViewById(com.garvotia.mast.R.id.flow_tags)
            proTag = itemView.findViewById(com.garvotia.mast.R.id.iconTagPro)
            flagIcon = itemView.findViewById(com.garvotia.mast.R.id.iconTagFlag)
            picIcon = itemView.findViewById(com.garvotia.mast.R.id.iconPic)
            // 按宽高比设置缩略图高度
            thumbImage.layoutParams.height = (cardWidth / aspectRatio).toInt()
            // Reads the open scaleType during init, so the override in TemplateViewHolder_101 must
            // also be a getter.
            thumbImage.setScaleType(this.scaleType)

        }
    }

    class TemplateViewHolder_056(itemView: View) :
        TemplateViewHolder(itemView) {
        override val aspectRatio: Float
            get() {
                return 9f / 16

            }
    }

    class TemplateViewHolder_067(itemView: View) :
        TemplateViewHolder(itemView) {
        override val aspectRatio: Float
            get() {
                return 0.67f
            }

    }

    class TemplateViewHolder_075(itemView: View) :
        TemplateViewHolder(itemView) {
        override val aspectRatio: Float
            get() {
                return 0.75f
            }

    }

    class TemplateViewHolder_085(itemView: View) :
        TemplateViewHolder(itemView) {
        override val aspectRatio: Float
            get() {
                return 0.85f
            }

    }

    class TemplateViewHolder_100(itemView: View) :
        TemplateViewHolder(itemView) {
        override val aspectRatio: Float
            get() {
                return 1f
            }

    }

    /**
     * Takes templates wider than square: a square box like _100, but CENTER_INSIDE fits the whole
     * wide image without cropping.
     */
    class TemplateViewHolder_101(itemView: View) :
        TemplateViewHolder(itemView) {

        override val scaleType: ImageView.ScaleType
            get() {
                return ImageView.ScaleType.CENTER_INSIDE
            }
        override val aspectRatio: Float
            get() {
                return 1f
            }

    }

    /**
     * View-type codes are the ratio times 100. getItemViewType produces them and
     * onCreateViewHolder consumes them, so the two whens must stay in step.
     */
    companion object {
        const val RATIO_UNKNOWN = 0
        const val RATIO_1_1 = 100
        const val RATIO_085 = 85
        const val RATIO_067 = 67
        const val RATIO_056 = 56
        const val RATIO_075 = 75
        const val RATIO_OVER_1 = 101
        const val WIDTH_150 = 150
        const val WIDTH_160 = 160
        const val RATIO_16_9 = 178
        const val RATIO_4_3 = 133
    }
}
