/*
 * Drives a staggered-grid home feed in which template thumbnails share one RecyclerView with a
 * banner carousel, banner ads, native ads, topic cards and a load-more footer. Every row lives in
 * items with a stored viewType. getItemViewType maps each template row to an aspect-ratio bucket,
 * onCreateViewHolder inflates the matching holder, and bindItem fills it. Topic cards come from
 * remote config filtered by categoryId and from HomeBannerModel's live data. Each card is placed
 * before the template whose zero-based ordinal equals its pos, and lastTopicPosition records the
 * furthest card placed so that setTemplates and appendTemplates do not repeat one. Banner
 * exposures are reported once per banner_id until resetExposure forgets them.
 */
package com.dordeno.vivashow.home.adapter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.banner.BannerData
import app.banner.BannerViewHolder
import app.config3.AppConfig
import app.config3.ClickUtils
import app.config3.DimenUtils
import app.config3.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativeView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.config.GroupFeedTopicItem
import com.dordeno.vivashow.config.HomeFeedTopicItem
import com.dordeno.vivashow.config.ImageProcessConfig
import com.dordeno.vivashow.config.PersonalConfigHelper
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.config.UsageConfig
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.manager.HomeBannerModel
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.utils.NativeAdViewBinder
import com.dordeno.vivashow.utils.UsageCountHelper
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.module.banner.BannerLayout
import com.lorlavia.module.banner.OnBannerItemClickListener
import com.selterel.garvotia.module.service.model.AppModelConfig
import com.selterel.garvotia.module.service.model.ModelConfig
import app.device.DeviceClassUtil
import ext.EmptyUtils
import feed.model.FeedTopicPosData
import feed.model.TemplateModel2
import app.image.ImageLoadOptions
import app.image.ImageLoader2
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.json.RemoteConfigManager
import tag.TemplateFlagHelper

/**
 * The context is used to inflate rows, load images and create ad proxies. TYPE_BANNER_AD binding
 * casts it to Activity, so that row type needs an Activity context.
 */
class TemplateAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives template clicks, topic clicks and a callback after each template bind. While it is
     * null, those events are dropped.
     */
    var listener: OnTemplateActionListener? = null
    /**
     * This field, not the parameter of the same name in insertBanner, is the value handed to
     * applyConfig, together with its mixKeyMatrix, whenever a TYPE_BANNER_AD row binds.
     */
    private var adConfig: BaseChannelAdConfig? = null
    /**
     * Set in onAttachedToRecyclerView. clear and updateFirstGuide use it to reach bound holders,
     * and both do nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null

    // 为 true 时不上报 banner 曝光
    var exposureBlocked: Boolean = false

    /**
     * On a cache miss, the getter finds the remote group whose groupId, as a string, equals
     * categoryId. A null or empty categoryId matches no group. For each topic in that group,
     * bannerPos is read as a comma list of 1-based indexes into the live data's toolsConfig.
     * Example: bannerPos "2,3" with position 5 yields FeedTopicPosData(4, [toolsConfig[1],
     * toolsConfig[2]]). Indexes past the end are skipped, and a topic that resolves nothing is
     * left out.
     */
    private val topicGroups: List<FeedTopicPosData>?
        get() {
            // Once the list exists, even if it is empty, it is returned as is. The remote lookup
            // runs again only while no matching group has produced a list.
            if (topicGroupList != null) return topicGroupList
            val topics = RemoteConfigAccessor.getHomeFeedTopics() ?: return null

            // firstOrNull means only the first group whose id matches is used.
            topics.firstOrNull { item: GroupFeedTopicItem ->
                categoryId?.let { it.isNotEmpty() && item.groupId.toString() == it }
                        ?: false
            }
                ?.let {
                    it.topics?.forEach { item: HomeFeedTopicItem ->
                        val toolsConfig = mutableListOf<ModelConfig>()
                        // A null or empty bannerPos leaves toolsConfig empty, so the topic is
                        // dropped at the isNotEmptyCollection check below.
                        item.bannerPos?.takeIf { it.isNotEmpty() }?.apply {
                            split(",").forEach {
                                // The live data is read at this moment. If it holds no value yet,
                                // no index resolves, and topics processed now are dropped from the
                                // cached list.
                                HomeBannerModel.feedTopicLiveData.value
                                    ?.toolsConfig?.getOrNull(it.toInt() - 1)
                                    ?.let { config -> toolsConfig.add(config) }
                            }
                        }
                        // The list is created on the first topic of the matched group. From then
                        // on the cache is considered built, even if every topic is later dropped.
                        if (topicGroupList == null) {
                            topicGroupList = mutableListOf()
                        }

                        if (EmptyUtils.isNotEmptyCollection(toolsConfig)) {
                            // position is 1-based in config and is stored 0-based. Example:
                            // position 3 becomes pos 2, which places the card before the third
                            // template.
                            topicGroupList?.add(FeedTopicPosData(item.position - 1, toolsConfig))
                        }
                    }
                }

            return topicGroupList
        }
    /**
     * Only the topicGroups getter assigns this field. Once built, it keeps the topics of the
     * categoryId that was current at that time.
     */
    private var topicGroupList: MutableList<FeedTopicPosData>? = null
    /**
     * Holds every row, including extras and the footer. It is a public var, so a caller that
     * replaces or edits it directly must also notify the adapter.
     */
    var items: MutableList<TemplateModel2> = mutableListOf()
    /**
     * Selects the topic group in topicGroups and is copied onto every template bound in bindItem.
     */
    var categoryId: String? = ""
    var categoryName: String? = ""

    /**
     * Holds raw indexes into items that getItemViewType treats as ad slots. insertItemAt adds to
     * it, and setTemplates clears it.
     */
    val adPositions = mutableListOf<Int>()
    /**
     * Returned for an ad slot whose stored type is not TYPE_BANNER_AD. At -1 it reaches the else
     * branch of onCreateViewHolder, which creates a TemplateViewHolder_056, and bindItem then
     * treats the row as a template.
     */
    private var adViewType = -1
    /**
     * Passed as the page type when a list_banner ad proxy is configured.
     */
    private var adPageType = 1
    val selectedPositionLiveData: MutableLiveData<Int> = MutableLiveData()

    // 当前设备是否应该使用静态图片，而不是 GIF
    var useShowImage: Boolean = DeviceClassUtil.shouldUseStaticImage()

    // 获取使用次数配置
    private val usageConfig: UsageConfig? = RemoteConfigManager.getInstance().getObject(
        if (!AppConfig.isTestEnvironment && !AppConfig.isDebug) {
            "RELEASE_USAGE_ABTEST_OPEN"
        } else {
            "DEBUG_USAGE_ABTEST_OPEN"
        }, UsageConfig::class.java
    )

    /**
     * One shared footer instance. addLoadMore appends exactly this object, and removeLoadMore
     * finds it with indexOf.
     */
    private val loadMoreItem = TemplateModel2(TYPE_LOAD_MORE, VidTemplate(), null)

    /**
     * Holds the zero-based template ordinal of the furthest topic card placed so far, or -1 when
     * none has been placed. setTemplates resets it, and appendTemplates uses it to skip cards that
     * were already placed.
     */
    private var lastTopicPosition = -1

    // 标记位，用于确定是否已经上报过曝光 banner_id
    private val exposedBannerIds: HashMap<String, String> = hashMapOf()

    /**
     * Returns the backing list itself, not a copy, so mutations made through a cast bypass every
     * notify call.
     */
    fun getData(): List<TemplateModel2> = items

    /**
     * Throws for an index outside items. Banner, topic and footer rows carry an empty VidTemplate
     * rather than null.
     */
    fun getTemplate(position: Int): VidTemplate? = items[position].template

    /**
     * Counts rows that are not extras, which gives the ordinal the next appended template will
     * have. The call filters the whole list each time.
     */
    fun getRealItemCount(): Int {
        return items.filter { !isExtraItemType(it.viewType) }.size
    }

    private fun insertAds(
        adPositionList: List<Int>,
        enable: Boolean,
        initialInterval: Int,
        config: BaseChannelAdConfig?,
        interval: Int
    ) {
    }

    /**
     * The footer is removed first, so new rows go after the last real row and not after the
     * footer.
     */
    fun appendTemplates(templateList: List<VidTemplate>) {
        removeLoadMore()

        // Runs when no topic has been placed yet but topics are now available, for example when
        // topicGroups was still null during setTemplates. topicPos counts only template rows while
        // listIndex counts every row. existItems therefore maps a list index to the topic whose pos
        // equals that template's ordinal.
        if (lastTopicPosition == -1 && topicGroups?.isNotEmpty() == true) {
            // Maps a list index to the topic that must be inserted there. Example: items [T0,
            // BANNER, T1, T2] with one topic at pos 1. T0 has ordinal 0 and no topic. BANNER is
            // skipped but still advances listIndex to 2. T1 has ordinal 1, so existItems[2] gets
            // the topic, and the card lands ahead of T1.
            val existItems = mutableMapOf<Int, FeedTopicPosData>()
            // The guard above ensures the list is non-empty, so maxOf has something to compare.
            // Templates whose ordinal is past maxPos are not searched.
            val maxPos = topicGroups?.maxOf {
                it.pos
            } ?: -1
            var listIndex = 0
            var topicPos = 0
            items.forEach { item ->
                if (topicPos <= maxPos && !isExtraItemType(item.viewType)) {
                    val topic = topicGroups?.firstOrNull {
                        it.pos == topicPos
                    }
                    if (topic != null) {
                        existItems[listIndex] = topic
                        lastTopicPosition = topic.pos
                    }
                    topicPos++
                }
                listIndex++
            }
            // Inserting from the highest index down keeps the lower indexes in existItems valid.
            // Inserting upward would shift each later target by one per earlier insert.
            existItems.toList().asReversed().forEach { (position, topicData) ->
                val viewType =
                    if (topicData.topicList.size > 1) TYPE_TOPICS else TYPE_TOPIC
                items.add(position, TemplateModel2(viewType, VidTemplate(), AppModelConfig().apply {
                    toolsConfig = topicData.topicList
                }))
            }
            // The inserts are scattered through the list, so a full refresh is issued, but only
            // when at least one card was actually placed.
            if (lastTopicPosition != -1) {
                notifyDataSetChanged()
            }
        }

        // Captured after the footer removal and the catch-up inserts, so the range notified below
        // covers only rows added by this loop.
        val total = items.size
        // Example: with 20 template rows already present and a topic at pos 22, the match happens
        // at index 2, so the card goes directly before templateList[2].
        val realCount = getRealItemCount()
        // Only topics past lastTopicPosition stay eligible. A topic whose pos is below realCount
        // and was never placed cannot match, because realCount + index is never less than
        // realCount.
        val remaingTopics = topicGroups?.filter {
            it.pos > lastTopicPosition
        }
        templateList.forEachIndexed { index, template ->
            remaingTopics?.takeIf { it.isNotEmpty() }?.firstOrNull {
                it.pos == realCount + index
            }?.also {
                val viewType =
                    if (it.topicList.size > 1) TYPE_TOPICS else TYPE_TOPIC
                items.add(TemplateModel2(viewType, VidTemplate(), AppModelConfig().apply {
                    toolsConfig = it.topicList
                }))
                lastTopicPosition = it.pos
            }
            items.add(TemplateModel2(TYPE_TEMPLATE, template, AppModelConfig()))
        }

        // Example: total 21 with ten templates and one card appended gives
        // notifyItemRangeInserted(21, 11).
        notifyItemRangeInserted(total, items.size - total)
    }

    /**
     * Lifts the block and forgets every reported id, so each banner page can be reported again the
     * next time it is shown.
     */
    fun resetExposure() {
        exposureBlocked = false
        exposedBannerIds.clear()
    }

    /**
     * A single holder can show an ad from any of three sources, so this method hides the XY and AT
     * containers and shows the card. The call-to-action view and the media view are registered on
     * NativeAdView before setNativeAd, which lets the Google Mobile Ads SDK track them.
     */
    private fun bindGoogleAd(ad: NativeAd, holder: TemplateAdViewHolder) {
        holder.xyNativeAdView.visibility = View.GONE
        holder.atNativeView?.visibility = View.GONE
        holder.cardContainer.visibility = View.VISIBLE
        holder.appNameView.text = ad.headline
        if (TextUtils.isEmpty(ad.body)) {
            // INVISIBLE keeps the text's space in the card, so the layout does not shift when the
            // body is empty.
            holder.adDescView.visibility = View.INVISIBLE
        } else {
            holder.adDescView.text = ad.body
            holder.adDescView.visibility = View.VISIBLE
        }
        if (ad.icon == null) {
            // GONE collapses the icon space when the ad supplies no icon.
            holder.appIconView.visibility = View.GONE
        } else {
            holder.appIconView.setImageDrawable(ad.icon?.drawable)
            holder.appIconView.visibility = View.VISIBLE
        }
        holder.adTagView.visibility = View.VISIBLE
        // Looked up on every bind and assigned to callToActionView, so taps on it are attributed
        // to the ad.
        holder.nativeAdView.callToActionView = holder.itemView.findViewById(R.id.ad_call_to_action)
        if (ad.callToAction == null) {
            holder.nativeAdView.callToActionView?.visibility = View.INVISIBLE
        } else {
            holder.nativeAdView.callToActionView?.let {
                it.visibility = View.VISIBLE
                (holder.nativeAdView.callToActionView as TextView).text = ad.callToAction
            }
        }
        // The media view is registered before mediaContent is applied. When the ad has no media
        // content, the view stays empty.
        holder.nativeAdView.mediaView = holder.itemView.findViewById<MediaView>(R.id.mv_native_ad_media)
        ad.mediaContent?.let {
            holder.nativeAdView.mediaView?.setMediaContent(it)
        }
        holder.nativeAdView.setNativeAd(ad)
    }

    /**
     * Shows only the XY container. Its text uses the description and falls back to the title when
     * the description is empty, for example a null desc with the title "Sale" shows "Sale".
     */
    private fun bindXyAd(ad: NativeAdHolder, holder: TemplateAdViewHolder) {
        holder.xyNativeAdView.visibility = View.VISIBLE
        holder.cardContainer.visibility = View.GONE
        holder.atNativeView?.visibility = View.GONE
        holder.adDesc1View.text =
            if (EmptyUtils.isNotEmpty(ad.adInfo.getDesc())) ad.adInfo.getDesc() else ad.adInfo.getTitle()
        holder.adTag1View.visibility = View.VISIBLE
        // setMediaView is called only when the layout contains mv_native_ad_media1.
        holder.itemView.findViewById<XYNativeMediaView?>(R.id.mv_native_ad_media1)?.let {
            holder.xyNativeAdView.setMediaView(it)
        }
        holder.xyNativeAdView.setNativeAd(ad)
        holder.xyNativeAdView.setMediaMute(null, true)
    }

    /**
     * Rebuilds from scratch: the list, adPositions and lastTopicPosition are all reset. Each
     * template is preceded by the topic card whose pos equals its index. Example: a topic at pos 0
     * ends up as items[0] and the first template as items[1].
     */
    fun setTemplates(templateList: List<VidTemplate>) {
        removeLoadMore()
        items.clear()
        // The first notify reports the emptied list. The one after the loop reports the rebuilt
        // rows.
        notifyDataSetChanged()
        adPositions.clear()
        lastTopicPosition = -1
        templateList.forEachIndexed { index, template ->
            topicGroups?.firstOrNull {
                it.pos == index
            }?.also {
                val viewType =
                    if (it.topicList.size > 1) TYPE_TOPICS else TYPE_TOPIC
                items.add(TemplateModel2(viewType, VidTemplate(), AppModelConfig().apply {
                    toolsConfig = it.topicList
                }))
                lastTopicPosition = it.pos
            }
            items.add(TemplateModel2(TYPE_TEMPLATE, template, AppModelConfig()))
        }
        notifyDataSetChanged()
    }

    /**
     * Adds a plain template at index 0. adPositions and lastTopicPosition are left unchanged.
     */
    fun prependTemplate(vidTemplate: VidTemplate) {
        val templateModel = TemplateModel2(TYPE_TEMPLATE, vidTemplate, AppModelConfig())
        this.items.add(0, templateModel)
        notifyItemInserted(0)
    }

    /**
     * Appends the shared footer. bindItem gives it a full span so it stretches across every
     * column.
     */
    fun addLoadMore() {
        items.add(loadMoreItem)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Does nothing when the footer is absent, so callers may invoke it unconditionally before
     * changing rows.
     */
    fun removeLoadMore() {
        val pos = items.indexOf(loadMoreItem)
        if (pos == -1) {
            return
        }

        items.remove(loadMoreItem)
        notifyItemRemoved(pos)
    }

    private fun onKeywordChanged(keyword: String) {
    }

    /**
     * For each listed ad slot that currently has a bound TemplateAdViewHolder, this releases media
     * view children and pending handler messages, hides the XY and AT containers, and destroys the
     * NativeAdView. Unbound slots are skipped, and items is left untouched.
     */
    fun clear() {
        adPositions.forEach { position ->
            val holder = recyclerView?.findViewHolderForAdapterPosition(position)
            if (holder is TemplateAdViewHolder) {
                holder.nativeAdView.mediaView?.removeAllViews()
                holder.nativeAdView.mediaView?.handler?.removeCallbacksAndMessages(null)

                holder.xyNativeAdView.visibility = View.GONE
                holder.atNativeView?.visibility = View.GONE
                holder.nativeAdView.destroy()

                "onViewRecycled".logInfo("onViewRecycled")
            }
        }
    }

    /**
     * Counts every row, including extras and the footer.
     */
    override fun getItemCount() = items.size

    /**
     * Position 1 is checked first because insertBanner always puts the banner there and an ad cell
     * can share that slot. Elsewhere, an item stored as TYPE_NATIVE_AD keeps that type even when
     * its index is not in adPositions. Any other item at an index in adPositions is reported as
     * TYPE_BANNER_AD when stored so, else as adViewType. Template rows never return TYPE_TEMPLATE. They return a RATIO_TYPE_* value, so
     * each aspect ratio gets its own holder pool, because a holder's thumbnail height is fixed in
     * its init.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 1) {
            if (adPositions.contains(position)) {
                if (items[position].viewType == TYPE_NATIVE_AD ||
                    items[position].viewType == TYPE_BANNER_AD
                ) {
                    return items[position].viewType
                }
            }
            if (items[position].viewType == TYPE_BANNER) {
                return items[position].viewType
            }
        }

        if (items[position].viewType == TYPE_NATIVE_AD) {
            return TYPE_NATIVE_AD
        }

        if (adPositions.contains(position)) {
            if (items[position].viewType == TYPE_BANNER_AD) return TYPE_BANNER_AD
            return adViewType
        }

        if (items[position].viewType == TYPE_LOAD_MORE) {
            return TYPE_LOAD_MORE
        }

        if (items[position].viewType == TYPE_TOPICS) {
            return TYPE_TOPICS
        }

        if (items[position].viewType == TYPE_TOPIC) {
            return TYPE_TOPIC
        }

        // A template missing either dimension is treated as 9:16. For example, 720×1280 gives
        // 0.5625, which maps to RATIO_TYPE_056.
        val template = items[position].template ?: VidTemplate()
        val ratio: Double = if (template.width > 0 && template.height > 0) {
            (template.width.toFloat() / template.height.toFloat()).toDouble()
        } else {
            .5625
        }

        // The ranges share endpoints, so the first match wins. 0.6 gives 056, 0.72 gives 067, 0.82
        // gives 085, 0.92 gives 100, and 1.001 gives 101. Ratios below 0.5 or above 100 fall back
        // to 067.
        return when {
            ratio in .5..0.6 -> RATIO_TYPE_056
            ratio in .6..0.72 -> RATIO_TYPE_067
            ratio in 1.001..100.0 -> RATIO_TYPE_101
            ratio in .92..1.001 -> RATIO_TYPE_100
            ratio in .82..0.92 -> RATIO_TYPE_085
            ratio in .72..0.82 -> RATIO_TYPE_075

            else -> RATIO_TYPE_067
        }
    }

    /**
     * The id is the position itself, so it does not follow an item when rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * If position is already an ad slot, the row there is replaced. Otherwise the model is
     * inserted and later rows shift down. In both cases position is appended to adPositions, even
     * if it is already present, and an insert is notified.
     */
    fun insertItemAt(position: Int, model: TemplateModel2) {
        if (adPositions.contains(position)) {
            items.removeAt(position)
        }
        items.add(position, model)
        adPositions.add(position)
        notifyItemInserted(position)
    }

    /**
     * Matching is by ttid only, so two distinct VidTemplate objects with the same ttid count as
     * the same template.
     */
    fun containsTemplate(t: VidTemplate): Boolean {
        if (items.isEmpty()) {
            return false
        }
        return items.count { it.template?.ttid == t.ttid } > 0
    }

    /**
     * The scan always runs to the end of the list. Only one row is removed, even if several share
     * the ttid.
     */
    fun removeTemplate(vidTemplate: VidTemplate) {
        var postion: Int? = null
        items.forEachIndexed { index, so ->
            if (so.template?.ttid == vidTemplate.ttid) {
                postion = index

                return@forEachIndexed
            }
        }
        if (postion != null) {
            items.removeAt(postion!!)
            notifyItemRemoved(postion!!)
        }
    }

    /**
     * The scan and the notification run on the main thread. As in
     * removeTemplate, the last ttid match wins. The template is passed as a payload. Because the
     * payload overload of onBindViewHolder is not overridden, RecyclerView falls back to a full
     * bind.
     */
    fun updateTemplate(vidTemplate: VidTemplate) {
        CoroutineScope(Dispatchers.Main).launch {
            var changedPosition: Int? = null
            items.forEachIndexed { index, item ->
                if (item.template?.ttid == vidTemplate.ttid) {
                    changedPosition = index
                }
            }
            changedPosition?.run {
                withContext(Dispatchers.Main) {
                    notifyItemChanged(this@run, vidTemplate)
                }
            }
        }
    }

    /**
     * Requires at least one row and a non-empty toolsConfig. Only bannerData is used. The banner
     * always sits at index 1: it is appended when one row exists, replaced in place when index 1
     * is already a banner, and otherwise inserted there. Example: five template rows become T0,
     * BANNER, T1 and so on.
     */
    fun insertBanner(
        bannerData: AppModelConfig,
        adPositionList: List<Int>,
        initialInterval: Int,
        adConfig: BaseChannelAdConfig?,
        interval: Int
    ) {
        if (items.size > 0 &&
            bannerData.toolsConfig != null && bannerData.toolsConfig?.isNotEmpty() == true
        ) {
            if (items.size == 1) {
                items.add(
                    TemplateModel2(
                        TYPE_BANNER,
                        VidTemplate(), bannerData
                    )
                )
                notifyItemInserted(1)
            } else {
                if (items[1].viewType == TYPE_BANNER) {
                    items[1] =
                        TemplateModel2(TYPE_BANNER, VidTemplate(), bannerData)
                    notifyItemChanged(1)
                } else {
                    items.add(
                        1,
                        TemplateModel2(
                            TYPE_BANNER, VidTemplate(),
                            bannerData
                        )
                    )
                    notifyItemInserted(1)
                }
            }
        }
    }

    /**
     * Acts only when position 0 has a bound template holder. If a topic card sits at index 0,
     * nothing happens.
     */
    fun updateFirstGuide(visible: Boolean) {
        recyclerView?.findViewHolderForAdapterPosition(0)?.also {
            if (it is TemplateViewHolder) {
                it.setGuideVisible(visible)
            }
        }
    }

    /**
     * Shows the AT container and hides the other two. The container is hidden again when the
     * object is null or its ad is not ready. Express ads render straight into the container.
     * Self-rendered ads first have their material bound into selfRenderView, which is then
     * rendered into the container.
     */
    private fun bindAtNative(atNative: ATNative?, holder: TemplateAdViewHolder) {
        holder.xyNativeAdView.visibility = View.GONE
        holder.cardContainer.visibility = View.GONE
        holder.atNativeView?.visibility = View.VISIBLE
        if (atNative == null) {
            holder.atNativeView?.visibility = View.GONE
            return
        }
        if (atNative.checkAdStatus().isReady) {
            val nativeAd: com.anythink.nativead.api.NativeAd = atNative.nativeAd
            nativeAd.setNativeEventListener(TemplateNativeEventListener())
            // Removes any view left by an earlier ad in this recycled holder.
            holder.atNativeView?.removeAllViews()
            var prepareInfo: ATNativePrepareExInfo? = null
            // An exception from rendering is printed and swallowed, and prepare still runs
            // afterwards.
            try {
                prepareInfo = ATNativePrepareExInfo()
                if (nativeAd.isNativeExpress) {
                    nativeAd.renderAdContainer(holder.atNativeView, null)
                } else {
                    NativeAdViewBinder.bindNativeAd(
                        context,
                        nativeAd.adMaterial,
                        holder.selfRenderView,
                        prepareInfo
                    )
                    nativeAd.renderAdContainer(holder.atNativeView, holder.selfRenderView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // prepare runs after rendering, using whatever prepareInfo the binder filled. It is
            // reached only when the ad was ready.
            nativeAd.prepare(holder.atNativeView, prepareInfo)
            return
        }
        holder.atNativeView?.visibility = View.GONE
    }

    /**
     * banner_id carries the banner's timeStamp, and pos carries the page index within the
     * carousel.
     */
    private fun trackBannerClick(data: BannerData, position: Int) {
        val params = HashMap<String, String>()
        params["banner_id"] = data.timeStamp.toString()
        params["pos"] = position.toString()
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Homepage_Banner_Click_V1_0_0", params)
    }

    /**
     * Deduplicates on timeStamp. While exposureBlocked is true, nothing is recorded, so that id
     * can still be reported once the block is lifted.
     */
    private fun trackBannerExposure(data: BannerData, position: Int) {
        if (!exposedBannerIds.containsKey(data.timeStamp.toString()) && !exposureBlocked) {
            exposedBannerIds[data.timeStamp.toString()] = data.timeStamp.toString()
            val params = HashMap<String, String>()
            params["banner_id"] = data.timeStamp.toString()
            params["pos"] = position.toString()
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Homepage_Banner_Exposure_V1_0_0", params)
        }
    }

    /**
     * The position is read at click time, so it reflects shifts that happened after the bind. It
     * counts extra rows, and RecyclerView reports -1 for a holder that is being removed.
     */
    private fun onTemplateClicked(holder: RecyclerView.ViewHolder, view: View) {
        listener?.onItemClick(holder.absoluteAdapterPosition)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the computed type, so every ratio bucket and adViewType -1 fall through to
        // the else branch.
        when (getItemViewType(position)) {
            TYPE_NATIVE_AD -> {
                // A row without nativeModel is left unbound.
                val native = items[position]
                val nativeModel = native.nativeModel ?: return

                // Holders for TYPE_NATIVE_AD are always created as TemplateAdViewHolder, so the
                // cast holds.
                val adHolder = holder as TemplateAdViewHolder
                // Each non-null ad is bound in turn: Google, then XY, then AT. Each bind hides the
                // other containers, so the last one present decides what shows.
                nativeModel.nativeAd?.apply {
                    bindGoogleAd(this, adHolder)
                }
                nativeModel.xyNativeAd?.apply {
                    bindXyAd(this, adHolder)
                }

                nativeModel.atNative?.apply {
                    bindAtNative(this, adHolder)
                }
            }
            TYPE_BANNER -> {
                // The banner row is created with VidTemplate() and bannerData, and only its
                // toolsConfig drives the carousel.
                if (holder is TemplateBannerViewHolder && items[position].bannerData != null) {
                    items[position].bannerData?.also {
                        holder.bindBanner(context, it)
                    }
                }
            }
            TYPE_LOAD_MORE -> {
                (holder.itemView.layoutParams as (StaggeredGridLayoutManager.LayoutParams))
                    .apply {
                        isFullSpan = true
                    }.also {
                        holder.itemView.layoutParams = it
                    }

                (holder as? TemplateLoadMoreViewHolder)?.showLoading()
            }
            // The position passed in is the adapter index, and it is handed back through
            // onTopicClick.
            TYPE_TOPICS -> {
                if (holder is TemplateTopicsViewHolder && items[position].bannerData != null) {
                    items[position].bannerData?.also {
                        holder.bindTopics(position, it)
                    }
                }
            }
            TYPE_TOPIC -> {
                if (holder is TemplateTopicViewHolder && items[position].bannerData != null) {
                    items[position].bannerData?.also {
                        holder.bindTopic(position, it)
                    }
                }
            }
            // A recycled holder may still hold the proxy from an earlier bind, so that proxy is
            // destroyed before a new one is created. The adapter's context must be an Activity for
            // loadAdIfNeeded. Example: on a 1080 px screen at density 3, 40dp is 120 px, so width
            // and height are both (1080 − 120) / 2 = 480 px, passed to AdSize as 160 dp.
            TYPE_BANNER_AD -> {
                // TYPE_BANNER_AD rows are always inflated into TemplateBannerAdViewHolder.
                val adHolder = holder as TemplateBannerAdViewHolder
                adHolder.adProxy?.destroyAd()
                adHolder.adContainerLayout.visibility = View.VISIBLE
                val adViewProxy = AdBannerViewProxy(
                    context, TemplateBannerAdListener(adHolder)
                )
                adViewProxy.applyConfig(
                    adConfig,
                    adPageType,
                    "list_banner",
                    adConfig?.mixKeyMatrix
                )
                // 广告宽度为 (屏幕宽度 - 40dp) / 2，高度与宽度相同
                val screenWidth = ViewUtils.getScreenWidth(context) - DimenUtils.dpToPx(context, 40f)
                // AdSize takes dp, so the pixel width is divided by density before the int
                // truncation.
                val adWidth = (screenWidth / 2 / context.resources.displayMetrics.density).toInt()
                val adHeight = adWidth
                adViewProxy.adSize = AdSize(adWidth, adHeight)
                // 创建广告回调监听器
                val adCallback = BannerAdListener(
                    "list_banner",
                    System.currentTimeMillis()
                )
                adViewProxy.adCallback = adCallback
                adHolder.adProxy = adViewProxy
                // Records the request for analytics before loading.
                AdAnalytics.trackMiddleAdRequest("list_banner", "4")
                adHolder.adProxy?.loadAdIfNeeded(context as Activity, true)
            }
            else -> {
                // Template rows are reached here. The shared VidTemplate is modified in place with
                // the category and position. pos is the adapter index, which counts extra rows.
                val template = items[position].template ?: return
                template.templateCategoryId = categoryId
                template.templateCategoryName = categoryName
                template.pos = position // 设置位置信息

                // Every ratio bucket creates a TemplateViewHolder subclass, so this cast holds for
                // template rows.
                val viewHolder = holder as TemplateViewHolder

                // An empty title falls back to a title derived from the template.
                if (TextUtils.isEmpty(template.title)) {
                    viewHolder.descView.text = template.getTitleFromTemplate()
                } else {
                    viewHolder.descView.text = template.title
                }

                // 显示使用次数 - 从远程配置判断是否展示
                if (usageConfig != null) {
                    // usageConfig is fixed when the adapter is constructed. While it is null,
                    // usageView keeps its inflated visibility on every bind.
                    if (usageConfig.isOpen) {
                        viewHolder.usageView.visibility = View.VISIBLE
                        viewHolder.usageView.text = UsageCountHelper.formatUsage(template.ttid)
                    } else {
                        viewHolder.usageView.visibility = View.GONE
                    }
                }

                // Wide templates use CENTER_INSIDE so the whole image fits. Every other bucket
                // crops to fill.
                viewHolder.thumbView.scaleType = viewHolder.getScaleType()
                // useShowImage 为 true 时优先使用 showImg
                if (useShowImage) {
                    // 仅当 showImg 存在且不是空字符串 / 空白时，才使用 showImg
                    val hasShowImg = !template.showImg.isNullOrBlank()
                    // Logs "true" or "false" under the useShowImage tag on each bind of this path.
                    hasShowImg.toString().logInfo("useShowImage")
                    if (hasShowImg) {
                        ImageLoader2.loadImage(
                            viewHolder.thumbView,
                            template.showImg,
                            ImageLoadOptions().apply {
                                placeholderRes = R.color.color_1b202b
                                errorRes = R.color.color_1b202b
                            }
                        )
                    } else {
                        // When showImg is blank, the icon URL passes through processImageUrl on
                        // this path. The non-static branch below loads the raw icon.
                        ImageLoader2.loadImage(
                            viewHolder.thumbView,
                            ImageProcessConfig.processImageUrl(template.icon),
                            ImageLoadOptions().apply {
                                placeholderRes = R.color.color_1b202b
                                errorRes = R.color.color_1b202b
                            }
                        )
                    }
                } else {
                    ImageLoader2.loadImage(
                        viewHolder.thumbView,
                        template.icon,
                        ImageLoadOptions().apply {
                            placeholderRes = R.color.color_1b202b
                            errorRes = R.color.color_1b202b
                        }
                    )
                }

                // Lyric templates show flagView. It is reset in both branches, because the holder
                // may be recycled.
                if (template.isLyric) {
                    viewHolder.flagView.visibility = View.VISIBLE
                } else {
                    viewHolder.flagView.visibility = View.GONE
                }
                // The listener is replaced on every bind, so the click reads the holder's current
                // position and not the one captured here.
                viewHolder.itemView.setOnClickListener {
                    onTemplateClicked(holder, it)
                }

                // 是否展示 Pro 角标
                val shouldShowPro = when {
                    // When a personal pro config exists, the badge shows only for a pro user on a
                    // pro template with the presenter enabled. Otherwise the badge requires the
                    // presenter to be open and enabled, plus either a pro template or a cached
                    // ttid.
                    PersonalConfigHelper.hasProConfig() -> {
                        PersonalConfigHelper.isProUser()
                                && template.isPro()
                                && TemplateProAdPresenterHelperImpl.getInstance().isEnabled()
                    }
                    else -> {
                        (TemplateProAdPresenterHelperImpl.getInstance()
                            .isOpen()
                                &&
                                TemplateProAdPresenterHelperImpl.getInstance()
                                    .isEnabled()
                                && (template.isPro() ||
                                TemplateProAdPresenterHelperImpl.getInstance()
                                    .hasCache(template.ttid)))
                    }
                }
                // A template whose flag has no icon leaves hasFlagIcon false, which hides
                // tagFlagIcon below.
                val flagIconResId = TemplateFlagHelper.getFlagIconRes(template.flag)
                val hasFlagIcon = TemplateFlagHelper.hasFlagIcon(flagIconResId)
                // The tag row appears if any of the four markers applies. Each child is then set
                // individually, because a recycled holder may carry icons from an earlier
                // template.
                if (shouldShowPro || hasFlagIcon || template.isCloudPictureOrGif || template.isWallpaper) {
                    viewHolder.tagsFlow.visibility = View.VISIBLE
                    // Ad templates never show the pro badge, even when shouldShowPro is true.
                    viewHolder.tagProView.visibility = if (shouldShowPro && !template.isAd) View.VISIBLE else View.GONE

                    if (hasFlagIcon) {
                        viewHolder.tagFlagIcon.visibility = View.VISIBLE
                        viewHolder.tagFlagIcon.setImageResource(flagIconResId)
                    } else {
                        viewHolder.tagFlagIcon.visibility = View.GONE
                    }

                    // Cloud pictures and GIFs take priority over the wallpaper icon when both
                    // flags are set.
                    if (template.isCloudPictureOrGif) {
                        viewHolder.picIcon.visibility = View.VISIBLE
                        if (template.isCloudPicture) {
                            viewHolder.picIcon.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_photo_small))
                        } else {
                            viewHolder.picIcon.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_gif_small))
                        }
                    } else if (template.isWallpaper) {
                        viewHolder.picIcon.visibility = View.VISIBLE
                        viewHolder.picIcon.setImageResource(
                            if (template.isStaticWallpaper) R.drawable.mast_wallpaper_static_tag else R.drawable.mast_wallpaper_live_tag
                        )
                    } else {
                        viewHolder.picIcon.visibility = View.GONE
                    }
                } else {
                    viewHolder.tagsFlow.visibility = View.GONE
                }

                // Called after every view is set, so the listener sees the fully bound row.
                listener?.onTemplateBound(position, template)
                if (AppConfig.isDebug) {
                    // parseEngineFunction runs before typeName is read for the debug overlay.
                    template.parseEngineFunction()
                    val textView = viewHolder.itemView.findViewById<TextView>(R.id.txtviewType)
                    textView.visibility = View.VISIBLE
                    val typeName = template.typeName
                    textView.text =
                        "type[$typeName]\n${template.ttid}\n[$position]${template.title}\n预处理模板:${template.isCloudPreProcess || template.isBodySegment || template.isNeedCustomAdjust}"
                }
            }
        }
    }

    /**
     * Each extra type has its own layout. Every other value, including -1 and the ratio buckets,
     * inflates the template item layout and picks the holder subclass by bucket.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOAD_MORE -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.module_home_template_load_more, parent, false)

                TemplateLoadMoreViewHolder(root)
            }
            TYPE_NATIVE_AD -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.module_home_native_ad_layout, parent, false)

                TemplateAdViewHolder(root)
            }
            TYPE_BANNER -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.module_home_banner_item_layout, parent, false)

                TemplateBannerViewHolder(root)
            }
            TYPE_TOPICS -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.module_home_topics_item, parent, false)

                TemplateTopicsViewHolder(root)
            }
            TYPE_TOPIC -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.module_home_topic_item, parent, false)

                TemplateTopicViewHolder(root)
            }
            TYPE_BANNER_AD -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.module_home_banner_ad_layou, parent, false)

                TemplateBannerAdViewHolder(root)
            }
            else -> {
                val root = LayoutInflater.from(context)
                    .inflate(R.layout.vid_template_list_item, parent, false)
                // Presses shrink the cell to 90% of its size.
                ViewUtils.setPressScaleTarget(root,root, .9f)

                when (viewType) {
                    RATIO_TYPE_100 -> {
                        TemplateViewHolder_100(root)
                    }
                    RATIO_TYPE_067 -> {
                        TemplateViewHolder_067(root)
                    }
                    RATIO_TYPE_085 -> {
                        TemplateViewHolder_085(root)
                    }
                    RATIO_TYPE_056 -> {
                        TemplateViewHolder_056(root)
                    }
                    RATIO_TYPE_075 -> {
                        TemplateViewHolder_075(root)
                    }
                    RATIO_TYPE_101 -> {
                        TemplateViewHolder_101(root)
                    }
                    else -> TemplateViewHolder_056(root)
                }
            }
        }
    }

    /**
     * The reference is kept so that clear and updateFirstGuide can find bound holders.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Thumbnails are cleared before reuse, and any exception from the clear is ignored. Ad holders
     * release their media view but, unlike clear, do not destroy NativeAdView. Banner holders stop
     * autoplay, which bindBanner restarts.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TemplateViewHolder) {
            try {
                ImageLoader2.clear(holder.thumbView)
            } catch (e: Exception) {
            }
        } else if (holder is TemplateAdViewHolder) {
            // Dereference the allocated views, including mediaview etc
            holder.nativeAdView.mediaView?.removeAllViews()
            holder.nativeAdView.mediaView?.handler?.removeCallbacksAndMessages(null)

            holder.xyNativeAdView.visibility = View.GONE
            holder.atNativeView?.visibility = View.GONE

            "onViewRecycled".logInfo("onViewRecycled")
        } else if (holder is TemplateBannerViewHolder) {
            holder.bannerLayout.stopAutoPlay()
        }
    }

    /**
     * Each showLoading call restarts the animation from the first frame and loops it without end,
     * using the loading.json asset.
     */
    inner class TemplateLoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val lottieView = itemView.findViewById<LottieAnimationView>(R.id.loading_view)

        fun showLoading() {
            with(lottieView) {
                progress = 0f
                repeatCount = ValueAnimator.INFINITE
                imageAssetsFolder = "/"
                setAnimation("loading.json")
                playAnimation()
            }
        }
    }

    /**
     * adProxy is kept on the holder so the next bind can destroy the previous proxy before it
     * creates a new one.
     */
    inner class TemplateBannerAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adProxy: AdBannerViewProxy? = null
        var adContainerLayout: ConstraintLayout = itemView.findViewById(R.id.clNormalAd)
        var cardContainer: CardView = itemView.findViewById(R.id.cv_ad_container)
    }

    /**
     * This holder is not inner because it needs no adapter state. It has three containers: the
     * card for Google ads, the XY view, and the AT view plus its self-render view.
     */
    class TemplateAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardContainer: CardView = itemView.findViewById(R.id.cv_ad_container)
        val nativeAdView: NativeAdView = itemView.findViewById(R.id.native_ad_container)
        val appNameView: TextView = itemView.findViewById(R.id.tv_app_name)
        val adDescView: TextView = itemView.findViewById(R.id.tv_ad_desc)
        val appIconView: ImageView = itemView.findViewById(R.id.ad_app_icon)
        val adTagView: View = itemView.findViewById(R.id.viewAdTag)
        val ctaView: TextView = itemView.findViewById(R.id.ad_call_to_action)

        var xyNativeAdView: XYNativeAdView =
            itemView.findViewById(R.id.native_ad_container1)
        var adDesc1View: TextView = itemView.findViewById(R.id.tv_ad_desc1)
        var adTag1View: View = itemView.findViewById(R.id.viewAdTag1)

        /**
         * Both views are nullable, so a layout without these ids yields null instead of failing
         * here.
         */
        var atNativeView: ATNativeView? = itemView.findViewById(R.id.native_ad_view)
        var selfRenderView: View? = itemView.findViewById(R.id.native_selfrender_view)

        /**
         * Example: a 1080 px screen at density 3 gives (1080 − 120) / 2 = 480 px width and 480 /
         * 0.5625 ≈ 853 px height. Only the card and the XY view get this height.
         */
        init {
            // 计算广告卡片高度，宽度为 (屏幕宽度 - 40dp) / 2
            val screenWidth = ViewUtils.getScreenWidth(itemView.context) - DimenUtils.dpToPx(itemView.context, 40f)
            val cardWidth = screenWidth / 2
            val cardHeight = (cardWidth / 0.5625).toInt()  // 使用0.5625的比例
            // 设置广告卡片的固定高度
            cardContainer.layoutParams.height = cardHeight
            xyNativeAdView.layoutParams.height = cardHeight
        }
    }

    /**
     * Shows the first config's image. Clicks report tile index 0.
     */
    inner class TemplateTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val topicImage = itemView.findViewById<ImageFilterView>(R.id.iv_topic)

        fun bindTopic(position: Int, itemData: AppModelConfig) {
            // A missing toolsConfig passes a null image to the loader.
            ImageLoader2.loadImage(topicImage, itemData.toolsConfig?.firstOrNull()?.image)
            itemData.toolsConfig?.firstOrNull()?.apply {
                itemView.setOnClickListener {
                    onTopicClick(position, itemData, this@apply, it)
                }
            }
        }

        private fun onTopicClick(position: Int, itemData: AppModelConfig, config: ModelConfig, it: View) {
            // A second tap within 500 ms is ignored.
            if (ClickUtils.isFastClick(500)) return
            listener?.onTopicClick(position, 0, itemData, config)
        }
    }

    /**
     * Shows up to three tiles. Tiles 1 and 2 are always visible, and tile 3 is hidden unless a
     * third config exists. Clicks report tile indexes 0, 1 and 2.
     */
    inner class TemplateTopicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val topicImage1 = itemView.findViewById<ImageFilterView>(R.id.iv_topic1)
        private val titleView1 = itemView.findViewById<TextView>(R.id.tv_title1)
        private val descView1 = itemView.findViewById<TextView>(R.id.tv_desc1)
        private val topicImage2 = itemView.findViewById<ImageFilterView>(R.id.iv_topic2)
        private val titleView2 = itemView.findViewById<TextView>(R.id.tv_title2)
        private val descView2 = itemView.findViewById<TextView>(R.id.tv_desc2)
        private val topicImage3 = itemView.findViewById<ImageFilterView>(R.id.iv_topic3)
        private val titleView3 = itemView.findViewById<TextView>(R.id.tv_title3)
        private val descView3 = itemView.findViewById<TextView>(R.id.tv_desc3)
        private val clTopic1 = itemView.findViewById<ConstraintLayout>(R.id.cl_topic1)
        private val clTopic2 = itemView.findViewById<ConstraintLayout>(R.id.cl_topic2)
        private val clTopic3 = itemView.findViewById<ConstraintLayout>(R.id.cl_topic3)

        fun bindTopics(position: Int, itemData: AppModelConfig) {
            itemData.toolsConfig?.getOrNull(0)?.apply {
                ImageLoader2.loadImage(topicImage1, this.image)
                titleView1.text = title ?: ""
                // The description is hidden first, then shown only for non-empty text, so a
                // recycled tile never shows stale text.
                descView1.isVisible = false
                desc?.takeIf { EmptyUtils.isNotEmpty(it) }?.apply {
                    descView1.isVisible = true
                    descView1.text = this
                }

                clTopic1.setOnClickListener {
                    onTopic1Click(position, itemData, this, it)
                }
            }
            itemData.toolsConfig?.getOrNull(1)?.apply {
                ImageLoader2.loadImage(topicImage2, this.image)
                titleView2.text = title ?: ""
                descView2.isVisible = false
                desc?.takeIf { EmptyUtils.isNotEmpty(it) }?.apply {
                    descView2.isVisible = true
                    descView2.text = this
                }

                clTopic2.setOnClickListener {
                    onTopic2Click(position, itemData, this, it)
                }
            }

            // Reset on every bind, because a recycled holder may have shown a third tile for
            // earlier data.
            clTopic3.isVisible = false
            itemData.toolsConfig?.getOrNull(2)?.apply {
                clTopic3.isVisible = true
                ImageLoader2.loadImage(topicImage3, this.image)
                titleView3.text = title ?: ""
                descView3.isVisible = false
                desc?.takeIf { EmptyUtils.isNotEmpty(it) }?.apply {
                    descView3.isVisible = true
                    descView3.text = this
                }

                clTopic3.setOnClickListener {
                    onTopic3Click(position, itemData, this, it)
                }
            }
        }

        private fun onTopic3Click(
            position: Int,
            itemData: AppModelConfig,
            config: ModelConfig,
            it: View
        ) {
            if (ClickUtils.isFastClick(500)) return
            listener?.onTopicClick(position, 2, itemData, config)
        }

        private fun onTopic1Click(
            position: Int,
            itemData: AppModelConfig,
            config: ModelConfig,
            it: View
        ) {
            if (ClickUtils.isFastClick(500)) return
            listener?.onTopicClick(position, 0, itemData, config)
        }

        private fun onTopic2Click(
            position: Int,
            itemData: AppModelConfig,
            config: ModelConfig,
            it: View
        ) {
            if (ClickUtils.isFastClick(500)) return
            listener?.onTopicClick(position, 1, itemData, config)
        }
    }

    /**
     * Cell width is (screen − 32dp) / 2, and the thumbnail height is that width divided by
     * getAspectRatio. Example: 1080 px at density 3 gives (1080 − 96) / 2 = 492 px, so a 0.75 cell
     * is 656 px tall.
     */
    abstract class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemWidth = (ViewUtils.getScreenWidth(itemView.context) -
                DimenUtils.dpToPx(itemView.context, 32f)) / 2
        val flagView: ImageView = itemView.findViewById(R.id.iv_template_flag)
        val thumbView: ImageFilterView = itemView.findViewById(R.id.iv_player_thump)
        val tagsFlow: View = itemView.findViewById(R.id.flow_tags)
        val tagFlagIcon: ImageView = itemView.findViewById(R.id.iconTagFlag)
        val tagProView: View = itemView.findViewById(R.id.iconTagPro)
        val picIcon: ImageView = itemView.findViewById(R.id.iconPic)
        val descView: TextView = itemView.findViewById(R.id.tv_des)
        val usageView: TextView = itemView.findViewById(R.id.tv_usage)

        /**
         * Only TemplateViewHolder_101 overrides this.
         */
        open fun getScaleType(): ImageView.ScaleType {
            return ImageView.ScaleType.CENTER_CROP
        }

        abstract fun getAspectRatio(): Float

        /**
         * Runs in the base constructor and calls the abstract ratio. An override must return a
         * constant and must not read subclass properties, which are not yet initialised at this
         * point.
         */
        init {
            thumbView.layoutParams.height = (itemWidth / getAspectRatio()).toInt()
        }

        private var popupGuideView: View? = null
        /**
         * The cast requires the item layout's root to be a ConstraintLayout. The guide is inflated
         * once, sized like the thumbnail, and added on show. On hide it is removed and dropped, so
         * the next show inflates a fresh view.
         */
        fun setGuideVisible(visible: Boolean) {
            val rootView = itemView as ConstraintLayout

            if (visible) {
                if (popupGuideView == null) {
                    popupGuideView = LayoutInflater.from(rootView.context)
                        .inflate(R.layout.library_widget_template_popup_window_guide, null)
                }

                val guideImg = popupGuideView?.findViewById<ImageView>(R.id.image)
                rootView.addView(popupGuideView,
                    RelativeLayout.LayoutParams(
                        itemWidth,
                        (itemWidth / getAspectRatio()).toInt()
                    ).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    })

                ImageLoader2.loadImage(
                    guideImg,
                    R.drawable.lorlavia_template_guide_pointer
                )
            } else {
                popupGuideView?.also {
                    rootView.removeView(it)
                    popupGuideView = null
                }
            }
        }
    }

    /**
     * Serves RATIO_TYPE_067, which is also the fallback bucket for ratios outside every range.
     */
    class TemplateViewHolder_067(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio() = 0.67f
    }

    /**
     * Serves ratios from 0.92 to 1.001.
     */
    class TemplateViewHolder_100(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio() = 1f
    }

    /**
     * Serves ratios from 0.82 to 0.92.
     */
    class TemplateViewHolder_085(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio() = 0.85f
    }

    /**
     * Serves ratios from 0.72 to 0.82.
     */
    class TemplateViewHolder_075(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio() = 0.75f
    }

    /**
     * Serves ratios from 0.5 to 0.6, and any view type onCreateViewHolder does not recognise,
     * including -1.
     */
    class TemplateViewHolder_056(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio() = 0.5625f
    }

    /**
     * Wide templates above 1.001 get a square cell and are shown whole with CENTER_INSIDE.
     */
    class TemplateViewHolder_101(itemView: View) : TemplateViewHolder(itemView) {
        override fun getAspectRatio(): Float {
            return 1f
        }

        override fun getScaleType(): ImageView.ScaleType {
            return ImageView.ScaleType.CENTER_INSIDE
        }
    }

    /**
     * The row height is half of (screen − 32dp). Example: 1080 px at density 3 gives 492 px.
     */
    inner class TemplateBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val indicatorLayout: LinearLayout = itemView.findViewById(R.id.indicator)
        val bannerLayout: BannerLayout = itemView.findViewById(R.id.bannerLayout)
        private var currentPage = 0
        private val indicatorViews = arrayListOf<ImageView>()

        init {
            // 按 (屏幕宽度 - 32dp) / 2 设置 banner 高度
            val screenWidth = ViewUtils.getScreenWidth(itemView.context) -
                    DimenUtils.dpToPx(itemView.context, 32f)

            val bannerHeight = screenWidth / 2

            // 设置banner的尺寸
            itemView.layoutParams.height = bannerHeight
        }

        /**
         * Turns each config into BannerData from its image, event type, content and id, then
         * restarts autoplay from page 0. The indicators are rebuilt on every bind: the selected
         * one is 12dp wide, the others 6dp, all 2dp high with 2dp side margins.
         */
        fun bindBanner(context: Context, bannerData: AppModelConfig) {
            if (bannerData.toolsConfig != null && bannerData.toolsConfig?.isNotEmpty() == true) {
                val datas = mutableListOf<BannerData>()
                bannerData.toolsConfig?.forEach {
                    datas.add(
                        BannerData(
                            it.image,
                            it.eventType,
                            it.eventContent,
                            it.id
                        )
                    )
                }

                val viewHolderCreator = BannerViewHolder()
                bannerLayout.apply {
                    setAutoPlay(true)
                        .setPages(datas, viewHolderCreator)
                        .setStartPage(0)
                        .start()

                    // Clearing first stops indicators from an earlier bind of this recycled holder
                    // from piling up.
                    indicatorLayout.removeAllViews()
                    indicatorViews.clear()

                    datas.size.let { size ->
                        for (index in 0 until size) {
                            val view = ImageView(context)
                            view.scaleType = ImageView.ScaleType.CENTER_CROP
                            val layoutParams = LinearLayout.LayoutParams(
                                if (index == 0) ClickUtils.dpToPx(context, 12)
                                else ClickUtils.dpToPx(context, 6), ClickUtils.dpToPx(context, 2)
                            )
                            layoutParams.leftMargin = ClickUtils.dpToPx(context, 2)
                            layoutParams.rightMargin = ClickUtils.dpToPx(context, 2)
                            if (index == 0) {
                                view.setImageResource(R.drawable.home_banner_indicator_selected)
                            } else {
                                view.setImageResource(R.drawable.home_banner_indicator_unselected)
                            }
                            indicatorViews.add(view)
                            indicatorLayout.addView(view, layoutParams)
                        }
                    }
                    setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        // Widens the selected indicator and reports its exposure. Positions
                        // outside datas mark every indicator unselected.
                        override fun onPageSelected(position: Int) {
                            if (datas.isNotEmpty() && position in datas.indices) {
                                indicatorViews.forEachIndexed { index, imageView ->
                                    if (index == position) {
                                        imageView.setImageResource(R.drawable.home_banner_indicator_selected)
                                        imageView.layoutParams.width = ClickUtils.dpToPx(context, 12)
                                    } else {
                                        imageView.setImageResource(R.drawable.home_banner_indicator_unselected)
                                        imageView.layoutParams.width = ClickUtils.dpToPx(context, 6)
                                    }
                                }
                                currentPage = position
                                // trackBannerExposure reports each banner_id at most once, so the
                                // carousel can loop without duplicate reports.
                                trackBannerExposure(datas[position], position)
                            } else {
                                indicatorViews.forEach {
                                    it.setImageResource(R.drawable.home_banner_indicator_unselected)
                                    it.layoutParams?.also { lp ->
                                        lp.width = ClickUtils.dpToPx(itemView.context, 6)
                                    }
                                }
                            }
                        }
                    })
                    // Page 0 is reported here directly, right after setup.
                    if (datas.isNotEmpty()) {
                        trackBannerExposure(datas[0], 0)
                    }

                    // A fresh click listener is set on every bind. It only records the click for
                    // analytics.
                    setOnBannerClickListener(TemplateBannerClickListener(this@TemplateAdapter, context))
                }
            }
        }
    }

    private class TemplateBannerClickListener(
        private val adapter: TemplateAdapter,
        private val context: Context
    ) : OnBannerItemClickListener {

        /**
         * Forwards to the adapter's private click tracking with the banner's page index.
         */
        override fun onItemClick(data: BannerData, position: Int) {
            adapter.trackBannerClick(data, position)
        }
    }

    /**
     * onItemClick receives the adapter position, which counts extra rows. onTopicClick receives
     * the row position, the tile index 0 to 2, the row's config and the tapped tile's config.
     */
    interface OnTemplateActionListener {
        fun onItemClick(position: Int)
        fun onItemSelected(position: Int)

        fun onTopicClick(position: Int, index: Int, itemData: AppModelConfig, topicData: ModelConfig) {}

        fun onTemplateBound(position: Int, template: VidTemplate) {}
    }

    private class TemplateNativeEventListener : ATNativeEventListener {

        override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
        }

        override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
        }

        override fun onAdVideoStart(view: ATNativeAdView?) {
        }

        override fun onAdVideoEnd(view: ATNativeAdView?) {
        }

        override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
        }
    }

    /**
     * Stored row types use 0 to 8 and the ratio buckets use 56 to 101, so both share
     * onCreateViewHolder's view-type space without collisions. TYPE_TEMPLATE is stored in rows but
     * never returned by getItemViewType.
     */
    companion object {
        const val TYPE_TEMPLATE = 0
        const val TYPE_LOAD_MORE = 1
        const val TYPE_NATIVE_AD = 3
        const val TYPE_BANNER_AD = 5
        const val TYPE_BANNER = 6
        const val TYPE_TOPICS = 7
        const val TYPE_TOPIC = 8

        const val RATIO_TYPE_101 = 101
        const val RATIO_TYPE_100 = 100
        const val RATIO_TYPE_085 = 85
        const val RATIO_TYPE_075 = 75
        const val RATIO_TYPE_067 = 67
        const val RATIO_TYPE_056 = 56

        // 非模板条目（广告、banner、加载更多、专题）
        fun isExtraItemType(viewType: Int): Boolean =
            (viewType == TYPE_BANNER_AD || viewType == TYPE_NATIVE_AD || viewType == TYPE_BANNER ||
                    viewType == TYPE_LOAD_MORE
                    || viewType == TYPE_TOPICS || viewType == TYPE_TOPIC)
    }
}
