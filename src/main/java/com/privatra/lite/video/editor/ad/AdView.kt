/*
 * Shows a splash advertisement and drives it from an AdLoader presenter, with this class serving
 * as the presenter's AdLoadListener. requestAd stores the skip and empty callbacks and then asks
 * the presenter to request an ad, so it must run before the presenter calls back. preload and
 * showAd post their work to rootView's message queue, so the view changes run on the UI thread.
 * showAd loads the image through Glide into a private target, which replaces the logo with the ad
 * once the bitmap arrives or calls the skip callback if loading fails.
 */
package com.privatra.lite.video.editor.ad

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.privatra.lite.video.editor.R
import com.dordeno.vivashow.task.TaskPoolHelper

class AdView(
    val activity: Activity,
    val rootView: View
) : AdLoader.AdLoadListener {
    /**
     * Stays null until requestAd runs, so any skip path taken before a request does nothing.
     */
    private var skipCallback: (() -> Unit)? = null
    private var emptyCallback: (() -> Unit)? = null
    private val presenter: AdLoader = AdPresenterImpl(this)
    val adImage: ImageView = rootView.findViewById(R.id.advertise_imageview)
    val timeoutText: TextView = rootView.findViewById(R.id.advertise_timeout_textview)
    val logoImage: ImageView = rootView.findViewById(R.id.iv_logo)
    var imageLoading = false

    /**
     * Glide target that takes over from the default bitmap target so the logo can be hidden and
     * the load callback run only after the bitmap is set; a failed load goes to the same skip
     * callback as tapping the timeout text.
     */
    private class AdImageTarget(
        private val adView: AdView,
        private val loadCallback: () -> Unit,
        view: ImageView,
    ) : BitmapImageViewTarget(view) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            adView.adImage.setImageBitmap(resource)
            // The logo is hidden only once a bitmap arrives, so it stays visible while loading and
            // after a failure.
            adView.logoImage.visibility = View.GONE
            adView.adImage.visibility = View.VISIBLE
            loadCallback()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            adView.skipCallback?.invoke()
        }
    }

    private fun loadBitmap(imageUrl: String, loadCallback: () -> Unit) {
        // Glide.with(rootView) ties the request to the lifecycle of the screen that holds the
        // view, so Glide drops it when that screen is destroyed.
        Glide.with(rootView)
            .asBitmap()
            .load(imageUrl)
            .into(
                AdImageTarget(
                    this@AdView,
                    loadCallback,
                    adImage
                )
            )
    }

    private fun bindText(timeoutText: String) {
        this.timeoutText.text = timeoutText
        this.timeoutText.visibility = View.VISIBLE
        // A tap on the root releases the presenter, while a tap on the timeout text is handled by
        // the text's own listener and calls skip instead.
        this.rootView.setOnClickListener { notifyPresenterClick(it) }
        this.timeoutText.setOnClickListener { invokeSkipCallback(it) }
    }

    private fun notifyPresenterClick(view: View) {
        this.presenter.release()
    }

    private fun invokeSkipCallback(view: View) {
        this.skipCallback?.invoke()
    }

    fun requestAd(skipCallback: () -> Unit, emptyCallback: () -> Unit) {
        this.skipCallback = skipCallback
        this.emptyCallback = emptyCallback
        this.presenter.request()
    }

    override fun onLoaded() {
        emptyCallback?.invoke()
    }

    /**
     * Returns true when the activity is destroyed or finishing, and false while it is still
     * active.
     */
    override fun isReady(): Boolean =
        activity.isDestroyed || activity.isFinishing

    override fun showAd(imageUrl: String, loadCallback: () -> Unit) {
        // The flag is set before the post, so it already reads true while the load is still
        // waiting in the queue.
        imageLoading = true
        rootView.post {
            loadBitmap(imageUrl, loadCallback)
        }
    }

    override fun preload(timeoutText: String) {
        rootView.post {
            bindText(timeoutText)
        }
    }

    override fun skip() {
        skipCallback?.invoke()
    }


    /**
     * Calls shutdownNow on the executor from TaskPoolHelper, which interrupts running tasks and
     * drops queued ones; a shut-down executor rejects any later submissions.
     */
    fun shutdownTasks() {
        TaskPoolHelper.getExecutor().shutdownNow()
    }
}
