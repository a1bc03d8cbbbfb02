/*
 * Shows a caller-supplied view in a DialogFragment at the bottom or, with center, the middle of
 * the screen. onCreateView inflates a frame, makes the window full-width, transparent and
 * unpadded, and puts contentView into the frame's content layout. Taps on the frame outside the
 * content dismiss the dialog.
 */
package com.dordeno.moblie.component.feedback.widget

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.dordeno.moblie.component.feedback.R
import app.util.DensityUtils

class FbkBottomDialog(
    private val contentView: View,
    private val center: Boolean = false
) : DialogFragment() {
    private var rootView: FrameLayout? = null
    private var contentLayout: RelativeLayout? = null

    private fun initContentView() {
        // contentView outlives recreated dialog views, so it is detached from any earlier parent
        // first; addView throws if the child still has one.
        contentView.parent?.let {
            (it as ViewGroup).removeView(contentView)
        }
        val bodyLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        contentLayout!!.addView(contentView, bodyLayoutParams)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here in onCreate, before the dialog itself is built.
        setStyle(
            STYLE_NO_TITLE,
            if (center) R.style.FbkCenterDialog else R.style.FbkBottomDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A frame left from an earlier onCreateView is detached from its parent before a new one
        // replaces it.
        if (rootView != null) {
            val parent = rootView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(rootView)
            }
        }
        val dm = DisplayMetrics()
        rootView = inflater.inflate(R.layout.qv_fbk_bottom_dialog_layout, container, false) as FrameLayout
        val window = dialog!!.window
        // With no window, the bare frame is returned with no content, margins or click handling.
        if (window != null) {
            val wm = window.windowManager
            wm.defaultDisplay.getMetrics(dm)
            val view = window.decorView
            view.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.attributes
            attributes.gravity = if (center) Gravity.CENTER else Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT

            window.attributes = attributes
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)

            //初始化bodyView
            contentLayout = rootView!!.findViewById(R.id.layoutContent)
            // Gives 15dp on each side and 32dp below the content; the cast requires layoutContent
            // to carry FrameLayout params.
            val layoutLP = contentLayout!!.layoutParams as FrameLayout.LayoutParams
            layoutLP.setMargins(
                DensityUtils.dpToPxInt(context, 15),
                0,
                DensityUtils.dpToPxInt(context, 15),
                DensityUtils.dpToPxInt(context, 32)
            )
            initContentView()

            contentLayout!!.setOnClickListener {
                //拦截内容区域的点击，避免触发rootView的关闭
            }
            // Tapping the frame around the content closes the dialog, and the state-loss variant
            // still works after state is saved.
            rootView!!.setOnClickListener {
                dismissAllowingStateLoss()
            }
            return rootView
        }
        return rootView
    }
}
