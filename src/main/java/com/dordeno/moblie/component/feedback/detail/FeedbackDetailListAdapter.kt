/*
 * Binds a two-way feedback chat list: each ChatMessage's item type picks the own-message or
 * other-side layout, and convert sends it to bindMeItem or bindOtherItem. Both binders switch
 * views on and off from the message flags and from uploadProgress, which picks image, file or text
 * content. Image content goes through the shared ImageLoadHelper, which also sizes the content
 * frame. Tapping a row opens the message's reply or image URL in an outside viewer. The retry
 * buttons on failed own messages call the listener given to setRetryListener.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat

import app.util.DensityUtils
import app.util.TimeFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R

class FeedbackDetailListAdapter(data: MutableList<ChatMessage>) :
    BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder>(data), LoadMoreModule {
    /**
     * Stays null until setRetryListener is called, and retry taps do nothing until then because of
     * the safe call.
     */
    private var retryListener: OnRetryClickListener? = null

    init {
        // item type 0: own message, item type 1: message from the other side
        addItemType(0, R.layout.qv_fbk_detail_list_item_text_me)
        addItemType(1, R.layout.qv_fbk_detail_list_item_text_other)
        // Every row tap goes to openLink, which only acts on image messages (uploadProgress 1 or
        // 2).
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                openLink(position)
            }
        })
    }

    /**
     * The base adapter calls this for each bound row, and helper.itemViewType is the type
     * registered in init. A type other than 0 or 1 leaves the recycled views as they were last
     * bound.
     */
    public override fun convert(helper: BaseViewHolder, item: ChatMessage) {
        if (item == null) {
            return
        }
        val itemViewType = helper.itemViewType
        if (itemViewType == 0) {
            bindMeItem(helper, item)
        } else if (itemViewType == 1) {
            bindOtherItem(helper, item)
        }
    }

    /**
     * Maps a completion reason to the end-of-chat banner text. For example, 2 gives the
     * customer-service text, while 0 or any unknown value gives the generic hint. Both binders
     * pass item.status here.
     */
    fun getChatEndHint(completeReason: Int): String {
        return when (completeReason) {
            1 -> context.getString(R.string.qv_fbk_chat_end_by_user_hint)

            2 -> context.getString(R.string.qv_fbk_chat_end_by_customer_service_hint)

            3 -> context.getString(R.string.qv_fbk_chat_end_by_timeout)

            else -> context.getString(R.string.qv_fbk_chat_end_hint)
        }
    }

    /**
     * getItemOrNull gives null for a position out of range, so nothing happens then. With
     * uploadProgress 2 the reply is opened, with 1 the image URL. Any exception, such as no
     * activity able to handle the URI, is printed and swallowed.
     */
    fun openLink(position: Int) {
        val item = getItemOrNull(position)
        if (item != null && (item.uploadProgress == 2 || item.uploadProgress == 1)) {
            try {
                val uri =
                    if (item.uploadProgress == 2) item.reply else {
                        item.imageUrl
                    }
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The content is rendered as HTML and trimmed, so markup or whitespace around the tag still
     * matches. For example, "<p> #XY_FEEDBACK_DISCOUNT# </p>" counts as a coupon. The match is
     * exact, so any other text makes it a normal message. The tag is accepted with either ASCII or
     * full-width number signs.
     */
    fun isDiscountCoupon(item: ChatMessage): Boolean {
        val hintContent = HtmlCompat.fromHtml(
            item.content, HtmlCompat.FROM_HTML_MODE_COMPACT
        ).trim().toString()
        return hintContent == DISCOUNT_TAG
                || hintContent == DISCOUNT_TAG_FULLWIDTH
    }

    fun setRetryListener(listener: OnRetryClickListener) {
        retryListener = listener
    }

    fun bindMeItem(holder: BaseViewHolder, item: ChatMessage) {
        // The second argument of setGone is true to hide the view. Here the time label is visible
        // only while loading is set.
        holder.setGone(R.id.tvTime, !item.loading)
        if (item.loading) {
            holder.setText(R.id.tvTime, TimeFormatter.formatTimestamp(context, item.timestamp))
        }
        // Each banner is set on every bind, whether shown or hidden, so a recycled row never keeps
        // the state of an earlier message.
        holder.setGone(R.id.tvStart, !item.closed)
        holder.setGone(R.id.tvEnd, !item.solved)
        if (item.solved) {
            holder.setText(R.id.tvEnd, getChatEndHint(item.status))
        }
        holder.setGone(R.id.tvWait, !item.sending)
        val view = holder.getView<FrameLayout>(R.id.layoutContent)
        // content types 1 and 2 show an image, type 4 a file, the rest text
        if (item.uploadProgress == 1
            || item.uploadProgress == 2
        ) {
            // Image branch: the file layout is hidden, and the normal layout shows the cover
            // instead of the text.
            holder.setGone(R.id.layoutContentFile, true)
            holder.setGone(R.id.layoutContentNormal, false)
            holder.setGone(R.id.tvContentNor, true)
            holder.setGone(R.id.ivCoverNor, false)
            // stateFlag 1 (uploading) shows the uploading cover and the progress indicator. Every
            // other flag hides both.
            if (item.uploadState.stateFlag != 1) {
                holder.setGone(R.id.ivUploadingCoverNor, true)
                holder.setGone(R.id.ivProgressNor, true)
            } else {
                holder.setGone(R.id.ivUploadingCoverNor, false)
                holder.setGone(R.id.ivProgressNor, false)
            }
            val iv = holder.getView<AppCompatImageView>(R.id.ivCoverNor)
            // ImageLoadHelper gives the content frame a fixed size from the image's aspect ratio.
            // That is why this branch does not reset it to WRAP_CONTENT.
            ImageLoadHelper.instance.loadImage(item.imageUrl, iv, view)

            holder.setGone(R.id.btnRetryNor, !item.failed)
            // The listener is set again on every bind, so it captures this row's item and not one
            // from an earlier binding of the recycled view.
            holder.getView<ImageView>(R.id.btnRetryNor).setOnClickListener {
                retryListener?.onRetryClick(item)
            }
        } else if (item.uploadProgress == 4) {
            holder.setGone(R.id.layoutContentFile, false)
            holder.setGone(R.id.layoutContentNormal, true)
            // WRAP_CONTENT undoes any fixed size that ImageLoadHelper left on this recycled frame.
            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Flag 1 (uploading) shows both views and flag 3 (failed) keeps only the uploading
            // cover. Any other flag hides both.
            when (item.uploadState.stateFlag) {
                1 -> {
                    holder.setGone(R.id.ivUploadingCoverFile, false)
                    holder.setGone(R.id.ivProgressFile, false)
                }
                3 -> {
                    holder.setGone(R.id.ivUploadingCoverFile, false)
                    holder.setGone(R.id.ivProgressFile, true)
                }
                else -> {
                    holder.setGone(R.id.ivUploadingCoverFile, true)
                    holder.setGone(R.id.ivProgressFile, true)
                }
            }
            val iv = holder.getView<AppCompatImageView>(R.id.ivCoverFile)
            // The 4dp radius is turned into pixels. CenterCrop runs before RoundedCorners, so the
            // corners are cut from the cropped bitmap.
            val radius = DensityUtils.dpToPxInt(iv.context, 4)
            Glide.with(iv.context).load(item.imageUrl).apply(
                RequestOptions.bitmapTransform(
                    MultiTransformation(CenterCrop(), RoundedCorners(radius))
                )
            ).into(iv)
            holder.setGone(R.id.btnRetryFile, !item.failed)
            holder.getView<ImageView>(R.id.btnRetryFile).setOnClickListener {
                retryListener?.onRetryClick(item)
            }
            // The file bubble background is tinted with -0x1. If loading the drawable fails, the
            // error is printed and the layout's own background stays.
            try {
                val drawable = context.resources.getDrawable(
                    R.drawable.qv_fbk_shape_bg_chat_text_me_file
                )!!
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrappedDrawable, -0x1)
                val tv = holder.getView<TextView>(R.id.tvContentFile)
                tv.background = wrappedDrawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Text branch: every image, progress and retry view is hidden, so a row recycled from
            // an image message shows only text.
            holder.setGone(R.id.layoutContentFile, true)
            holder.setGone(R.id.layoutContentNormal, false)
            holder.setGone(R.id.tvContentNor, false)
            holder.setGone(R.id.ivCoverNor, true)
            holder.setGone(R.id.ivUploadingCoverNor, true)
            holder.setGone(R.id.ivProgressNor, true)
            holder.setText(R.id.tvContentNor, item.content)
            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The bubble is retinted only when config.meBubbleColor differs from -0x1; otherwise
            // the layout's background stays. An exception from the singleton or the resources is
            // printed and the bubble is left as it is.
            try {
                val config = FeedbackCoreSingleton.instanceLazy.config
                if (config.meBubbleColor != -0x1) {
                    val drawable = context.resources
                        .getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me)!!
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(wrappedDrawable, config.meBubbleColor)
                    val tv = holder.getView<TextView>(R.id.tvContentNor)
                    tv.background = wrappedDrawable
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.setGone(R.id.btnRetryNor, true)
        }
    }

    /**
     * Messages from the other side have no wait, start or retry views. Their content is a coupon
     * card or an image or HTML text.
     */
    fun bindOtherItem(holder: BaseViewHolder, item: ChatMessage) {
        holder.setGone(R.id.tvTime, !item.loading)
        if (item.loading) {
            holder.setText(R.id.tvTime, TimeFormatter.formatTimestamp(context, item.timestamp))
        }

        val view = holder.getView<FrameLayout>(R.id.layoutContent)
        val couponsLayout = holder.getView<ViewGroup>(R.id.coupons_layout)
        // A coupon message hides the normal content frame and shows the coupon card in its place.
        // The else branch reverses both, so recycled rows switch cleanly.
        if (isDiscountCoupon(item)) {
            view.visibility = View.GONE
            couponsLayout.visibility = View.VISIBLE
            val couponsBtn = holder.getView<TextView>(R.id.coupons_btn)
            // Age is the current time minus the message timestamp. For example, a message 4 days
            // old is past the 3 days of EXPIRE_MILLIS and gets the gray expired button with no
            // click listener. Otherwise the button opens the host's FAQ page, and does nothing if
            // host is null.
            if (System.currentTimeMillis() - item.timestamp > EXPIRE_MILLIS) {
                couponsBtn.setText(R.string.qv_fbk_coupons_btn_expired)
                couponsBtn.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.fbk_color_white,
                        null
                    )
                )
                couponsBtn.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_gray)
                couponsBtn.setOnClickListener(null)
            } else {
                couponsBtn.setText(R.string.qv_fbk_coupons_btn_text)
                couponsBtn.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_btn)
                couponsBtn.setOnClickListener {
                    FeedbackCoreSingleton.instanceLazy.host?.openFaqPage(context)
                }
            }
        } else {
            view.visibility = View.VISIBLE
            couponsLayout.visibility = View.GONE

            if (item.uploadProgress == 1
                || item.uploadProgress == 2
            ) {
                // ImageLoadHelper sizes the content frame, so no WRAP_CONTENT reset happens here.
                val iv = holder.getView<ImageView>(R.id.ivCover)
                ImageLoadHelper.instance
                    .loadImage(item.imageUrl, iv, view)
                holder.setGone(R.id.tvContent, true)
                holder.setGone(R.id.ivCover, false)
            } else {
                view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.setText(R.id.tvContent, HtmlCompat.fromHtml(item.content,
                    HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                // Links in the HTML content can only be tapped with LinkMovementMethod set on the
                // TextView.
                tvContent.movementMethod = LinkMovementMethod.getInstance()
                holder.setGone(R.id.tvContent, false)
                holder.setGone(R.id.ivCover, true)
            }
        }

        // The end banner follows the same rule as for own messages and is placed below the
        // content.
        holder.setGone(R.id.tvEnd, !item.solved)
        if (item.solved) {
            holder.setText(R.id.tvEnd, getChatEndHint(item.status))
        }
    }

    /**
     * Called with the failed own message when either retry button is tapped.
     */
    interface OnRetryClickListener {
        fun onRetryClick(item: ChatMessage)
    }

    companion object {
        const val DISCOUNT_TAG = "#XY_FEEDBACK_DISCOUNT#"
        const val DISCOUNT_TAG_FULLWIDTH = "＃XY_FEEDBACK_DISCOUNT＃"
        /**
         * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in Int. It is compared against a
         * Long difference of timestamps.
         */
        const val EXPIRE_MILLIS = 3 * 24 * 60 * 60 * 1000
    }
}
