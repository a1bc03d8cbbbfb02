/*
 * Bottom sheet with a report action and a cancel action. A report tap invokes the caller-set
 * reportClickListener, and both taps dismiss while allowing state loss. showAllowingStateLoss adds
 * the fragment in a transaction committed with state loss allowed, after first setting
 * DialogFragment's private dismissed and shown flags by reflection.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selterel.garvotia.module.tool.editor.R

class ReportInfringementBottomDialog : BottomSheetDialogFragment() {

    /**
     * Set by the caller before the sheet is used; while null, a report tap only dismisses.
     */
    var reportClickListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.report_bottom_dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.tool_editor_dialog_bottom_report, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View?) {
        // Both back press and a tap outside the sheet cancel it.
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)

        view?.findViewById<TextView>(R.id.tv_report)?.apply {
            setOnClickListener {
                // The callback runs before the dismissal.
                reportClickListener?.invoke()
                dismissAllowingStateLoss()
            }
        }

        view?.findViewById<TextView>(R.id.tv_cancel)?.apply {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            // A missing field or an access failure is only logged, and the commit below still
            // runs.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Committing while allowing state loss keeps a show after onSaveInstanceState from
        // throwing.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
