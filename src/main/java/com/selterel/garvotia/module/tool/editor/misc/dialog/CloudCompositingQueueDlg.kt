/*
 * A cancelable dialog about the cloud compositing queue with two buttons: OK only closes it, while
 * the view-current-task button runs the action given to setGoCurTaskCallback and then closes it.
 * Tapping the root layout also closes it.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privatra.vivashow.library.commonutils.dialogfragment.DialogFragmentExt
import com.selterel.garvotia.module.tool.editor.R

class CloudCompositingQueueDlg : DialogFragmentExt() {

    private var viewCurTaskAction: (() -> Unit)? = null

    private var tvOk: TextView? = null
    private var tvViewCurTask: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = true
        return inflater.inflate(R.layout.mast_dialog_cloud_loading_queue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ll_root)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvOk = view.findViewById(R.id.tv_ok)
        tvViewCurTask = view.findViewById(R.id.tv_view_cur_task)

        tvOk?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The action is kept only in this instance's field, not in the arguments, so it must be
        // set on the instance that is shown. If none was set, the click only dismisses.
        tvViewCurTask?.setOnClickListener {
            viewCurTaskAction?.invoke()
            dismissAllowingStateLoss()
        }
    }

    fun setGoCurTaskCallback(action: () -> Unit) {
        viewCurTaskAction = action
    }

    companion object {
        fun create(): CloudCompositingQueueDlg {
            val args = Bundle()
            val dlg = CloudCompositingQueueDlg()
            dlg.arguments = args
            return dlg
        }
    }
}
