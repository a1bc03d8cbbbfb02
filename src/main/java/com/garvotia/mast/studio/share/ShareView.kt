/*
 * Shows share channels in a horizontal RecyclerView under a title, sized and colored from the
 * ShareView styleable attributes read once in init. setChannels converts short names through
 * ShareChannels and fills a lazily created adapter. After a fast-click check, the adapter sends
 * item clicks to performShare. performShare notifies onStartAction and obtains a ShareBean from
 * shareProvider when none is held. It then calls canShare, which passes the bean and channel to
 * shareStrategy (SnsShareStrategy by default), and reports the result through onStarted. The held
 * shareBean is shared state: once set by updateShareBean or a provider callback, it is reused for
 * every later click.
 */
package com.garvotia.mast.studio.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.ShareBean
import bean.ShareChannelBean
import com.bumptech.glide.Glide
import com.dordeno.vivashow.wiget.DividerItemDecoration
import com.garvotia.mast.studio.R
import com.garvotia.mast.studio.databinding.ViewShareBinding
import com.garvotia.mast.studio.share.ShareChannels.toChannelBeans
import app.config3.ClickUtils

/**
 * Horizontal list of share channels. A click asks the [ShareProvider] for a share bean when none is set yet
 * and then hands the share to the [shareStrategy].
 */
class ShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Supplies the model Glide loads for a channel's icon in place of its default icon.
     */
    interface IconReplacer {
        fun replaceIcon(model: ShareChannelBean): Any?
    }

    class ShareItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_share_channel, parent, false)
    ) {
        var icon: ImageView = itemView.findViewById(R.id.mImageShare)
        var label: TextView = itemView.findViewById(R.id.mTextShare)
    }

    interface ShareProvider {
        fun provideShare(channelBean: ShareChannelBean, callback: ShareCallback)
    }

    interface ShareCallback {
        fun onPrepared(shareBean: ShareBean)
        fun onPreparedFailed(cancel: Boolean = false)
    }

    interface OnStartAction {
        fun onBeforeStart(channelBean: ShareChannelBean)

        /**
         * Empty by default, so implementers need only onBeforeStart; canShare carries the value
         * canShare returned for this click.
         */
        fun onStarted(shareChannelBean: ShareChannelBean, canShare: Boolean) {}
    }

    var onStartAction: OnStartAction? = null
    var iconReplacer: IconReplacer? = null
    /**
     * Property initializers and init blocks run in declaration order, so this must stay above
     * init, which reads it.
     */
    val bind = ViewShareBinding.inflate(LayoutInflater.from(context), this, true)

    private val iconWidth: Int
    private val iconHeight: Int
    private val txtSize: Float
    private val txtColor: Int
    private val callback by lazy { }
    /**
     * Declared without a value and assigned first thing in init; it can be replaced afterwards to
     * change how shares are carried out.
     */
    var shareStrategy: BaseShareHelper

    /**
     * Returns shareStrategy.share for the held bean and this channel, so calling it runs the share
     * itself; with no bean held it returns false without touching the strategy.
     */
    fun canShare(channelBean: ShareChannelBean) = shareBean?.let { shareStrategy.share(it, channelBean) } ?: false

    /**
     * onBeforeStart fires on every click. With no bean held, onPrepared stores the provided bean
     * before sharing, so later clicks skip the provider. If shareProvider is null or
     * onPreparedFailed is called, onStarted never fires and shareBean stays null, so the next
     * click asks again.
     */
    fun performShare(channelBean: ShareChannelBean) {
        onStartAction?.onBeforeStart(channelBean)
        if (shareBean == null) {
            shareProvider?.provideShare(channelBean, object : ShareCallback {
                override fun onPrepared(shareBean: ShareBean) {
                    this@ShareView.shareBean = shareBean
                    val canShare = canShare(channelBean)
                    onStartAction?.onStarted(channelBean, canShare)
                }

                override fun onPreparedFailed(cancel: Boolean) {}
            })
        } else {
            val canShare = canShare(channelBean)
            onStartAction?.onStarted(channelBean, canShare)
        }
    }

    init {
        shareStrategy = SnsShareStrategy(context)
        @SuppressLint("Recycle")
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShareView, defStyleAttr, 0)
        // title
        val titleMarginTop = array.getDimensionPixelSize(R.styleable.ShareView_titleMargin, ClickUtils.dpToPx(context, 21))
        bind.shareTextView.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = titleMarginTop }
        // Read from the titlePadding attribute but applied below as the recycler's top margin, 29
        // dp by default.
        val recyclerViewMarginTop = array.getDimensionPixelSize(R.styleable.ShareView_titlePadding, ClickUtils.dpToPx(context, 29))
        // recyclerView
        val itemPadding = array.getDimensionPixelSize(R.styleable.ShareView_itemPadding, ClickUtils.dpToPx(context, 17))
        val itemPaddingStart = array.getDimensionPixelSize(R.styleable.ShareView_itemPaddingStart, ClickUtils.dpToPx(context, 14))
        val itemPaddingEnd = array.getDimensionPixelSize(R.styleable.ShareView_itemPaddingEnd, ClickUtils.dpToPx(context, 14))
        val itemHeight = array.getDimensionPixelSize(R.styleable.ShareView_itemHeight, ClickUtils.dpToPx(context, 62))
        iconWidth = array.getDimensionPixelSize(R.styleable.ShareView_iconWidth, ClickUtils.dpToPx(context, 40))
        iconHeight = array.getDimensionPixelSize(R.styleable.ShareView_iconHeight, ClickUtils.dpToPx(context, 40))
        // Kept as a float in pixels, which is why labels later set it with COMPLEX_UNIT_PX instead
        // of sp.
        txtSize = array.getDimension(R.styleable.ShareView_txtSize, ClickUtils.spToPx(context, 10f).toFloat())
        txtColor = array.getColor(R.styleable.ShareView_txtColor, Color.parseColor("#9497A1"))
        bind.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = recyclerViewMarginTop
            // Half of itemPadding, by integer division, is taken off each side margin; for
            // example, 14 px start and 17 px padding give 14 - 8 = 6 px.
            marginStart = itemPaddingStart - itemPadding / 2
            marginEnd = itemPaddingEnd - itemPadding / 2
            height = itemHeight
        }
        bind.recyclerView.addItemDecoration(DividerItemDecoration(itemPadding))
        // Recycled only after every attribute has been read, since the array may not be read once
        // recycled.
        array.recycle()
        bind.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private val shareAdapter by lazy {
        object : RecyclerView.Adapter<ShareItemHolder>() {

            val channels: ArrayList<ShareChannelBean> = ArrayList(16)

            override fun onBindViewHolder(holder: ShareItemHolder, position: Int) {
                holder.run {
                    val channel = channels[position]
                    // Loads the replacer's model when it returns non-null, else the channel's icon
                    // resource, which also serves as the error image if the load fails.
                    Glide.with(itemView)
                        .load(iconReplacer?.replaceIcon(channel) ?: channel.iconRes)
                        .error(channel.iconRes)
                        .into(icon)
                    label.text = channel.name
                    // Set on every bind because holders are reused, so the listener always refers
                    // to the channel now at this position.
                    itemView.setOnClickListener {
                        onItemClick(channel, it)
                    }
                }
            }

            // Ignores clicks that follow the previous one within 500 ms
            private fun onItemClick(channel: ShareChannelBean, view: View) {
                if (ClickUtils.isFastClick(500).not()) {
                    performShare(channel)
                }
            }

            override fun getItemCount(): Int = channels.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemHolder {
                return ShareItemHolder(parent).apply {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize)
                    label.setTextColor(txtColor)
                    with(icon.layoutParams as ViewGroup.MarginLayoutParams) {
                        width = iconWidth
                        height = iconHeight
                        icon.layoutParams = this
                    }
                }
            }
        }
    }

    var shareBean: ShareBean? = null

    var shareProvider: ShareProvider? = null


    @SuppressLint("NotifyDataSetChanged")
    fun setChannels(shortNames: List<String>) {
        val channels = shortNames.toChannelBeans()
        shareAdapter.channels.clear()
        shareAdapter.channels.addAll(channels)
        // The first call attaches the adapter, which binds every item; later calls keep it and
        // notify a full refresh. An empty list clears the row.
        if (bind.recyclerView.adapter == null)
            bind.recyclerView.adapter = shareAdapter
        else
            shareAdapter.notifyDataSetChanged()
    }

    fun updateShareBean(shareBean: ShareBean?) {
        this.shareBean = shareBean
    }

    fun getItemViewAt(index: Int): View? {
        // Counts only the child views RecyclerView has laid out, so after scrolling the index
        // follows on-screen order, not adapter positions.
        if (bind.recyclerView.childCount <= index) return null
        return bind.recyclerView.getChildAt(index)
    }

    companion object {
        /** The lazy callback's value: nothing to do. */
        @JvmStatic
        fun emptyAction(): Any = Unit
    }
}
