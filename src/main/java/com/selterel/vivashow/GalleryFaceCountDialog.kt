package com.selterel.vivashow

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Told when the picked photo of a multi-face template has no face, or more than the template takes:
 * its one button closes the dialog and runs the reselect action (the gallery clears the picks).
 */
class GalleryFaceCountDialog : DialogFragment() {

    private var reselectClick: (() -> Unit)? = null

    fun setReselectClick(click: () -> Unit) {
        reselectClick = click
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = requireArguments().getString(ARG_MESSAGE)
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                text = "Reselect"
                setTextColor(Color.parseColor("#FEC426"))
                setPadding(0, padding, 0, 0)
                setOnClickListener {
                    dismissAllowingStateLoss()
                    reselectClick?.invoke()
                }
            })
        }
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: String): GalleryFaceCountDialog =
            GalleryFaceCountDialog().apply { arguments = Bundle().apply { putString(ARG_MESSAGE, message) } }
    }
}
