/*
 * A card-style popup that tells the user what kind of media is being exported and shows its
 * thumbnail. Every constructor inflates the layout into this frame and binds the four child views,
 * so show and hide work right after construction. show picks the text from the file extension,
 * animates the card in and loads the thumbnail. hide is also called by the confirm button and
 * animates the card out.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.config3.DimenUtils
import app.image.ImageLoader2
import com.selterel.garvotia.module.tool.editor.R

class TemplateExportingTip : FrameLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private lateinit var container: CardView
    private lateinit var thumbView: ImageView
    private lateinit var tvExportTip: TextView
    private lateinit var confirmBtn: TextView

    /**
     * Drives hide's early return, so hiding a card that is already hidden plays no exit animation.
     */
    private val isContainerVisible: Boolean
        get() = container.visibility == View.VISIBLE

    private fun initViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.module_template_exporting_tip_layout, this, true)

        container = findViewById(R.id.cv_export_tip_container)
        thumbView = findViewById(R.id.iv_thumb_upload_success)
        tvExportTip = findViewById(R.id.tv_export_tip)
        confirmBtn = findViewById(R.id.btn_confirm)

        confirmBtn.setOnClickListener(::onConfirmClick)

        // With clipping off, a child view can draw outside its own bounds.
        clipChildren = false
    }

    private fun onConfirmClick(v: View?) {
        hide()
    }

    fun hide() {
        if (!isContainerVisible) return
        val exit = AnimationUtils.loadAnimation(context, R.anim.upload_pop_exit)
        container.startAnimation(exit)
        container.visibility = View.GONE
    }

    fun show(thumbPath: String) {
        // Matching is a case-sensitive suffix check: "a.png" gives Picture and "a.gif" gives Gif,
        // while "a.JPG" or "a.mp4" fall through to Video.
        val txt = when {
            thumbPath.endsWith(".jpg")
                    || thumbPath.endsWith(".jpeg")
                    || thumbPath.endsWith(".png")
            -> context.getString(R.string.str_exporting_tips, "Picture")
            thumbPath.endsWith(".gif") -> context.getString(R.string.str_exporting_tips, "Gif")
            else -> context.getString(R.string.str_exporting_tips, "Video")
        }
        tvExportTip.text = txt
        val enter = AnimationUtils.loadAnimation(context, R.anim.upload_pop_enter)
        container.setVisibility(View.VISIBLE)
        container.startAnimation(enter)

        // Loads the thumbnail from the same path whose extension picked the text, passing 8 dp
        // converted to pixels to ImageLoader2.
        ImageLoader2.loadImage(thumbView, thumbPath, DimenUtils.dpToPx(8f), null)

    }
}
