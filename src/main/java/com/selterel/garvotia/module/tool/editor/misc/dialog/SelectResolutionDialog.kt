/*
 * Bottom sheet offering 1080, 720 and 480 choices. A tap on a row passes that value as a string to
 * the callback set through setClickListener and then dismisses; the close icon only dismisses.
 * Fragments are built through create(), which applies the dialog theme and makes the sheet
 * cancelable. Every tap is dropped when ClickUtils.isFastClick(500) flags it.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.config3.ClickUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selterel.garvotia.module.tool.editor.R

class SelectResolutionDialog : BottomSheetDialogFragment() {

    private var ivClose: ImageView? = null
    private var ll1080: LinearLayout? = null
    private var ll720: LinearLayout? = null
    private var ll480: LinearLayout? = null
    /**
     * Null until setClickListener is called, so taps then only dismiss; as a plain field it is not
     * restored when the fragment is recreated.
     */
    private var clickCallback: ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.mast_dialog_bottom_sheet_resolution_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.iv_close)
        ll1080 = view.findViewById(R.id.ll_1080p)
        ll720 = view.findViewById(R.id.ll_720p)
        ll480 = view.findViewById(R.id.ll_480p)
        ivClose?.setOnClickListener {
            // Returning early ignores the tap entirely, so the dialog stays open.
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
        ll1080?.setOnClickListener {
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            // The callback gets the bare number as a string, for example "1080", and runs before
            // dismissal.
            clickCallback?.invoke("1080")
            dismissAllowingStateLoss()
        }

        ll720?.setOnClickListener {
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            clickCallback?.invoke("720")
            dismissAllowingStateLoss()
        }
        ll480?.setOnClickListener {
            if (ClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            clickCallback?.invoke("480")
            dismissAllowingStateLoss()
        }
    }

    fun setClickListener(callback: ((String) -> Unit)?) {
        clickCallback = callback
    }

    companion object {
        fun create(): SelectResolutionDialog {
            // Empty arguments bundle; this class reads no arguments.
            val args = Bundle()
            val fragment = SelectResolutionDialog()
            // The style is set before the dialog exists, so it takes effect when the dialog is
            // created.
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialogFragmentTheme)
            fragment.isCancelable = true
            fragment.arguments = args
            return fragment
        }
    }
}
