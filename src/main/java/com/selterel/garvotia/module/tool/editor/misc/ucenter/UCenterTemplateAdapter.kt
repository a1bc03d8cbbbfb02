/*
 * Shows a list of VidTemplate items in a RecyclerView grid where each cell's height follows the
 * template's width-to-height ratio. getItemViewType sorts that ratio into a bucket constant.
 * onCreateViewHolder turns the bucket into a holder subclass, and the subclass's aspect ratio
 * fixes the thumbnail height. bindTemplate then fills in the title, usage count, thumbnail, lyric
 * icon and tag row from the template and from the remote usage, pro and ad settings. setData
 * replaces the backing list and redraws every cell, and a click passes only the adapter position
 * to the listener.
 */
package com.selterel.garvotia.module.tool.editor.misc.ucenter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppConfig
import app.config3.DimenUtils
import app.config3.ViewUtils
import app.device.DeviceClassUtil
import tag.TemplateFlagHelper
import app.json.RemoteConfigManager
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.config.PersonalConfigHelper
import com.dordeno.vivashow.config.UsageConfig
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.utils.UsageCountHelper
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import app.image.ImageLoader2
import app.image.ImageLoadOptions

@Suppress("FoldInitializerAndIfToElvis")
class UCenterTemplateAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType only returns 56, 67, 75, 85, 100 and 101 from these constants, and
     * onCreateViewHolder maps only those six to holders.
     */
    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_RATIO_56 = 56// 9:16
        const val TYPE_RATIO_67 = 67// 2:3
        const val TYPE_RATIO_75 = 75// 3:4
        const val TYPE_RATIO_85 = 85
        const val TYPE_RATIO_100 = 100// 1:1
        const val TYPE_RATIO_101 = 101// 16:9
        const val TYPE_RATIO_133 = 133
        const val TYPE_RATIO_150 = 150
        const val TYPE_RATIO_160 = 160
        const val TYPE_RATIO_178 = 178
    }

    var recyclerView: RecyclerView? = null
    var listener: OnItemClickListener2? = null
    val templates = mutableListOf<VidTemplate>()

    // Config
    val usageConfig: UsageConfig? = RemoteConfigManager.getInstance().getObject(
        if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
            "RELEASE_USAGE_ABTEST_OPEN"
        } else {
            "DEBUG_USAGE_ABTEST_OPEN"
        }, UsageConfig::class.java
    )

    /**
     * Returns the backing list itself rather than a copy, so callers see any later setData change.
     */
    fun getData(): List<VidTemplate> {
        return templates
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every cell is rebound and its
     * view type recomputed; an empty list leaves the grid with no cells.
     */
    fun setData(templateList: List<VidTemplate>) {
        templates.clear()
        templates.addAll(templateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    /**
     * A ratio is used only if width and height are both positive; otherwise it defaults to 9/16 =
     * 0.5625, which gives TYPE_RATIO_56. For example, 1080x1080 gives 1.0, which is
     * TYPE_RATIO_100, and 1920x1080 gives about 1.78, which is TYPE_RATIO_101.
     */
    override fun getItemViewType(position: Int): Int {
        val template = templates[position]

        // calc ratio
        var ratio = 9.0 / 16.0
        if (template.width > 0 && template.height > 0) {
            // The division happens in Float and is then widened, so the ratio has float precision;
            // 720/1280 gives 0.5625.
            ratio = (1.0f * template.width / template.height).toDouble()
        }
        // Branches are checked top to bottom, so a ratio that lands exactly on a shared bound goes
        // to the earlier branch: 0.6 is TYPE_RATIO_56, 0.72 is TYPE_RATIO_67 and 1.001 is
        // TYPE_RATIO_101. Ratios below 0.5 or above 100 fall through to TYPE_RATIO_67.
        return when {
            0.5 <= ratio && ratio <= 0.6 -> TYPE_RATIO_56
            0.6 <= ratio && ratio <= 0.72 -> TYPE_RATIO_67
            1.001 <= ratio && ratio <= 100.0 -> TYPE_RATIO_101
            0.92 <= ratio && ratio <= 1.001 -> TYPE_RATIO_100
            0.82 <= ratio && ratio <= 0.92 -> TYPE_RATIO_85
            0.72 <= ratio && ratio <= 0.82 -> TYPE_RATIO_75
            else -> TYPE_RATIO_67
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTemplate(holder, position)
    }

    private fun bindTemplate(holder: RecyclerView.ViewHolder, position: Int) {
        val template: VidTemplate = templates[position]
        // The cast holds because onCreateViewHolder only creates TemplateViewHolder subclasses.
        val templateHolder = holder as TemplateViewHolder

        templateHolder.thumbnail.setBackgroundResource(R.color.color_1b202b)
        // Takes the scale type from the holder: CENTER_INSIDE for the wide bucket, CENTER_CROP for
        // all the others.
        templateHolder.thumbnail.scaleType = templateHolder.getScaleType()

        // Falls back to titleFromTemplate when title is null or empty.
        if (TextUtils.isEmpty(template.title)) {
            templateHolder.titleText.text = template.titleFromTemplate
        } else {
            templateHolder.titleText.text = template.title
        }

        // When usageConfig is null, the usage text keeps whatever visibility the inflated layout
        // gave it.
        usageConfig?.let {
            if (it.isOpen) {
                // Note: counts depend on ttid
                templateHolder.usageText.visibility = View.VISIBLE
                templateHolder.usageText.text = UsageCountHelper.formatUsage(template.ttid);
            } else {
                templateHolder.usageText.visibility = View.GONE
            }
        }

        // On devices where DeviceClassUtil asks for static images, showImg is loaded with a dark
        // colour as both placeholder and error image. If showImg is blank, the icon URL is passed
        // through ImageProcessConfig.processImageUrl first. Other devices load the raw icon URL.
        if (DeviceClassUtil.shouldUseStaticImage()) {
            val useShowImage = !template.showImg.isNullOrBlank()
            useShowImage.toString().logInfo("useShowImage")
            //1.默认取showImage值
            //2.如果为空则取封面
            if (!template.showImg.isNullOrBlank()) {
                ImageLoader2.loadImage(
                    templateHolder.thumbnail, template.showImg, ImageLoadOptions().apply {
                        placeholderRes = R.color.color_1b202b
                        errorRes = R.color.color_1b202b
                    }
                )
            } else {
                ImageLoader2.loadImage(
                    templateHolder.thumbnail,
                    ImageProcessConfig.processImageUrl(template.icon)
                )
            }
        } else {
            ImageLoader2.loadImage(templateHolder.thumbnail, template.icon)
        }

        if (template.isLyric) {
            templateHolder.lyricIcon.visibility = View.VISIBLE
        } else {
            templateHolder.lyricIcon.visibility = View.GONE
        }

        // The listener captures the position at bind time and reports it to listener.onItemClick;
        // nothing happens if listener is null.
        templateHolder.itemView.setOnClickListener {
            performItemClick(this, position, it)
        }

        // 检查是否需要显示pro标记
        var needShowProIcon = false
        // If a pro config exists, the badge needs a pro user, a pro template and a ready ad. If
        // not, it needs the presenter to be open, a ready ad, and a template that is either pro or
        // cached under its ttid.
        if (PersonalConfigHelper.hasProConfig()) {
            if (PersonalConfigHelper.isProUser()) {
                if (template.isPro && TemplateProAdPresenterHelperImpl.instance.isAdReady)
                    needShowProIcon = true
            }
        } else {
            if (TemplateProAdPresenterHelperImpl.instance.isOpen()) {
                if (TemplateProAdPresenterHelperImpl.instance.isAdReady
                    && (template.isPro || TemplateProAdPresenterHelperImpl.instance.hasCache(template.ttid))
                )
                    needShowProIcon = true
            }
        }
        // 检查flag的标记
        val flagIconRes = TemplateFlagHelper.getFlagIconRes(template.flag)
        // Whether the flag tag appears depends on the icon resource returned for template.flag.
        val hasFlagIcon = TemplateFlagHelper.hasFlagIcon(flagIconRes)

        // 是否显示 tag
        val needShowTagsFlow = needShowProIcon ||
                hasFlagIcon ||
                template.isCloudPictureOrGif ||
                template.isWallpaper
        // The tag row shows if any one of the four conditions holds. Inside it, each tag is then
        // switched on or off by itself; the pro tag is also hidden for ad templates.
        if (needShowTagsFlow) {
            templateHolder.tagsFlow.visibility = View.VISIBLE

            // Pro Tag
            templateHolder.proTagIcon.visibility =
                if (needShowProIcon && !template.isAd) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Flag Tag
            if (hasFlagIcon) {
                templateHolder.tagFlagIcon.visibility = View.VISIBLE
                templateHolder.tagFlagIcon.setImageResource(flagIconRes)
            } else {
                templateHolder.tagFlagIcon.visibility = View.GONE
            }

            // GIF/Picture
            if (template.isCloudPictureOrGif) {
                templateHolder.typeIcon.visibility = View.VISIBLE
                // A cloud picture gets the photo tag, and any other cloud-picture-or-GIF template
                // gets the GIF tag.
                if (template.isCloudPicture) {
                    templateHolder.typeIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            templateHolder.itemView.context, R.drawable.mast_pictemp_photo_small
                        )
                    )
                } else {
                    templateHolder.typeIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            templateHolder.itemView.context, R.drawable.mast_pictemp_gif_small
                        )
                    )
                }
            } else if (template.isWallpaper) {
                // Reached only when the template is not a cloud picture or GIF, so that type icon
                // wins over the wallpaper one. isStaticWallpaper picks the static or live
                // wallpaper tag.
                run {
                    templateHolder.typeIcon.visibility = View.VISIBLE
                    @Suppress("SENSELESS_COMPARISON")
                    if (templateHolder.typeIcon != null) {
                        templateHolder.typeIcon.setImageResource(
                            if (template.isStaticWallpaper) {
                                R.drawable.mast_wallpaper_static_tag
                            } else {
                                R.drawable.mast_wallpaper_live_tag
                            }
                        )
                    }
                }
            } else {
                templateHolder.typeIcon.visibility = View.GONE
            }
        } else {
            templateHolder.tagsFlow.visibility = View.GONE
        }
    }

    /**
     * Every bucket inflates the same layout; the holder subclass changes only the thumbnail height
     * and scale type. Any view type not listed here uses the 9:16 holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ucenter_template_list_item, parent, false)
        ViewUtils.setPressScaleTarget(view, view, 0.9f)
        return when (viewType) {
            TYPE_RATIO_67 -> TemplateViewHolder_067(view)
            TYPE_RATIO_85 -> TemplateViewHolder_085(view)
            TYPE_RATIO_100 -> TemplateViewHolder_100(view)
            TYPE_RATIO_101 -> TemplateViewHolder_101(view)
            TYPE_RATIO_56 -> TemplateViewHolder_056(view)
            TYPE_RATIO_75 -> TemplateViewHolder_075(view)
            else -> TemplateViewHolder_056(view)
        }
    }

    /**
     * Ids are positions, so an id marks a slot in the list rather than a particular template.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun performItemClick(ad: UCenterTemplateAdapter, position: Int, view: View) {
        ad.listener?.onItemClick(position)
    }

    /**
     * The positions passed are indices into templates at bind time.
     */
    interface OnItemClickListener2 {
        fun onItemClick(position: Int)

        fun onItemLongClick(position: Int)
    }

    /**
     * Each holder's thumbnail height is fixed once, in its constructor, from the subclass ratio. A
     * holder therefore fits only its own view type, which is why view types are split by ratio
     * bucket.
     */
    abstract class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View? = null
        val lyricIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_template_flag)
        val thumbnail: ImageFilterView = itemView.findViewById<ImageFilterView>(R.id.iv_player_thump)
        val tagsFlow: View = itemView.findViewById(R.id.flow_tags)
        val tagFlagIcon: ImageView = itemView.findViewById(R.id.iconTagFlag)
        val proTagIcon: View = itemView.findViewById(R.id.iconTagPro)
        val typeIcon: ImageView = itemView.findViewById(R.id.iconPic)
        val titleText: TextView = itemView.findViewById<TextView>(R.id.tv_des)
        val usageText: TextView = itemView.findViewById<TextView>(R.id.tv_usage)

        /**
         * Cell width is half of the screen width minus 42dp, and the thumbnail height is that
         * width divided by the ratio. For example, a 1080px screen at density 3 gives (1080 - 126)
         * / 2 = 477, and 477 / 0.5625 = 848 for 9:16. Any exception keeps the layout's own height.
         * getAspectRatio runs during base construction, so an override must not read fields of its
         * subclass.
         */
        init {
            val width = (ViewUtils.getScreenWidth(itemView.context) - DimenUtils.dpToPx(
                itemView.context,
                42f
            )) / 2
            try {
                thumbnail.layoutParams.height = (width / getAspectRatio()).toInt()
            } catch (e: Exception) {
                // noop
            }
        }

        open fun getScaleType(): ImageView.ScaleType {
            return ImageView.ScaleType.CENTER_CROP
        }

        abstract fun getAspectRatio(): Float
    }

    class TemplateViewHolder_056(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            return 9 / 16f
        }
    }

    class TemplateViewHolder_067(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            // With 0.67, a 477px-wide cell is 711px high.
            return 0.67f
        }
    }

    class TemplateViewHolder_075(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            return 3 / 4f
        }
    }

    class TemplateViewHolder_085(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            return 0.85f
        }
    }

    class TemplateViewHolder_100(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            return 1 / 1f
        }
    }

    /**
     * Serves every ratio above 1.001 up to 100, so wide templates get a square cell, and
     * CENTER_INSIDE keeps the whole image visible inside it.
     */
    class TemplateViewHolder_101(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            return 1f
        }

        override fun getScaleType(): ImageView.ScaleType {
            return ImageView.ScaleType.CENTER_INSIDE
        }
    }
}
