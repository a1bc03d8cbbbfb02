/*
 * A non-cancelable dialog that shows a cover image and a 720p or 1080p tag, and offers export or
 * later. Build it with create, which stores both values in the arguments, and register the export
 * action with onClickExport before showing it. The close icon and the later button only dismiss,
 * while export runs the action and then dismisses.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.DialogFragment

import app.config3.ClickUtils
import com.selterel.garvotia.module.tool.editor.R

import app.image.ImageLoadOptions
import app.image.ImageLoader2

class HighResolutionLoadingResultDlg : DialogFragment() {

    private var clickListener: (() -> Unit)? = null

    private var ivClose: ImageView? = null
    private var ivCover: ImageFilterView? = null
    private var ivTag: ImageView? = null
    private var tvExport: TextView? = null
    private var tvLater: TextView? = null

    private val coverImgUrl: String by lazy { arguments?.getString(EXTRA_COVER_IMG_URL) ?: "" }
    /**
     * If arguments exist but lack the key, getInt returns 0, which picks the 1080p tag. The
     * default of 1 applies only when arguments are null.
     */
    private val resolutionType: Int by lazy { arguments?.getInt(EXTRA_RESOLUTION_TYPE) ?: 1 }

    fun onClickExport(clickListener: (() -> Unit)?) {
        this.clickListener = clickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mast_dialog_high_resolution_get, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.iv_close)
        ivCover = view.findViewById(R.id.iv_cover)
        ivTag = view.findViewById(R.id.iv_resolution_tag)
        tvExport = view.findViewById(R.id.tv_export)
        tvLater = view.findViewById(R.id.tv_later)

        ivClose?.setOnClickListener {
            // Clicks for which ClickUtils.isFastClick(500) returns true are dropped, so a quick
            // second tap does nothing. The same check guards the export and later buttons.
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }

        // The same dark colour serves as placeholder and error image, so the cover area looks
        // alike while loading and on failure.
        ImageLoader2.loadImage(ivCover, coverImgUrl, ImageLoadOptions().apply {
            placeholderRes = R.color.color_1b202b
            errorRes = R.color.color_1b202b
        })

        if (resolutionType == 1) {
            ivTag?.setImageResource(R.drawable.mast_editor_resolution_get_tips_720p)
        } else {
            ivTag?.setImageResource(R.drawable.mast_editor_resolution_get_tips_1080p)
        }

        tvExport?.setOnClickListener {
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            clickListener?.invoke()
            dismissAllowingStateLoss()
        }

        tvLater?.setOnClickListener {
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val EXTRA_COVER_IMG_URL = "extra_cover_img_url" // 封面图片
        private const val EXTRA_RESOLUTION_TYPE = "extra_resolution_type" // 分辨率类型1=720P,其他=1080P

        fun create(coverImgUrl: String, resolutionType: Int): HighResolutionLoadingResultDlg {
            val args = Bundle()
            args.putString(EXTRA_COVER_IMG_URL, coverImgUrl)
            args.putInt(EXTRA_RESOLUTION_TYPE, resolutionType)
            val dlg = HighResolutionLoadingResultDlg()
            // With isCancelable false, a back press or an outside tap does not close the dialog,
            // so the three buttons are the only way out.
            dlg.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialogFragmentTheme)
            dlg.isCancelable = false
            dlg.arguments = args
            return dlg
        }
    }
}
