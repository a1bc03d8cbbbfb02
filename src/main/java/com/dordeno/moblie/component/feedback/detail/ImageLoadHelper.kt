/*
 * Loads chat images into an ImageView and sizes the enclosing FrameLayout so the longer side is
 * 140dp, keeping the aspect ratio. On the first load of a URL the bitmap is decoded only to
 * measure it. The pixel size is stored in a per-URL cache, and then a second request with 10dp
 * rounded corners fills the view. Later loads of that URL set the cached size at once and go
 * straight to the rounded request. The single shared instance keeps the cache for as long as it
 * lives.
 */
package com.dordeno.moblie.component.feedback.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView

import app.util.DensityUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.RequestOptions

class ImageLoadHelper private constructor() {

    companion object {

        /**
         * The synchronized lazy creates the instance once across threads. The HashMap below has no
         * locking of its own.
         */
        val instance: ImageLoadHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ImageLoadHelper() }
    }

    /**
     * Keyed by the exact URL string. Nothing removes entries, so the map grows with each distinct
     * URL loaded.
     */
    private var imageSizeCache: HashMap<String, ImageSize> = HashMap()

    class ImageSize(var width: Int, var height: Int)

    fun loadImage(imgUrl: String, imgView: ImageView, viewParent: FrameLayout) {
        val imageSize = imageSizeCache[imgUrl]
        if (imageSize == null) {
            // Size the parent to 140dp on the longer side, keep the aspect ratio and remember the size per URL
            Glide.with(imgView).asBitmap().load(imgUrl).into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // For example, an 800×400 bitmap at density 2 gives w = 280px and h = 280 ×
                    // 400 / 800 = 140. A 300×600 bitmap gives h = 280 and w = 140. A square image
                    // takes the else branch, and integer division drops any fraction.
                    var w: Int
                    var h: Int
                    if (resource.width > resource.height) {
                        w = DensityUtils.dpToPxInt(imgView.context, 140)
                        h = w * resource.height / resource.width
                    } else {
                        h = DensityUtils.dpToPxInt(imgView.context, 140)
                        w = h * resource.width / resource.height
                    }
                    viewParent.layoutParams.width = w
                    viewParent.layoutParams.height = h
                    viewParent.requestLayout()
                    imageSizeCache[imgUrl] = ImageSize(w, h)

                    Glide.with(imgView)
                        .load(imgUrl)
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(
                                    DensityUtils.dpToPxInt(imgView.context, 10)
                                )
                            )
                        )
                        .into(imgView)
                }

                // Left empty because this bitmap is only used for measuring and is never shown in
                // a view.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        } else {
            // A cached size skips the measuring request, so the frame has its final size before
            // the image arrives.
            val w = imageSize.width
            val h = imageSize.height
            viewParent.layoutParams.width = w
            viewParent.layoutParams.height = h
            viewParent.requestLayout()
            Glide.with(imgView)
                .load(imgUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            DensityUtils.dpToPxInt(imgView.context, 10)
                        )
                    )
                )
                .into(imgView)
        }
    }
}
