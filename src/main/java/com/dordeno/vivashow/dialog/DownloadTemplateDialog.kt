/*
 * Shows a full-screen reward dialog that lets the user either watch an ad or give up on a template
 * download. newInstance keeps only the daily download count in the arguments, and that count picks
 * the label of the dismiss text. Callers hand in the click and dismiss listeners through the
 * setters. Each button reports a click type to the dismiss listener, and the watch button first
 * notifies the click listener; every button then closes the dialog with dismissAllowingStateLoss.
 * show is overridden to add the fragment through its own transaction.
 */
package com.dordeno.vivashow.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.config.DownloadConfig

class DownloadTemplateDialog : BaseRewardDialogFragment() {

    private var mRewardClickListener: RewardDialogFragment.RewardClickListener? = null
    private var mRewardDismissListener: RewardDialogFragment.RewardDismissListener? = null

    companion object {

        private const val ARG_DOWNLOAD_CONFIG = "ARG_DOWNLOAD_CONFIG"

        fun newInstance(downloadConfig: DownloadConfig): DownloadTemplateDialog {
            val bundle = Bundle()
            // Only dayDownloadCount is carried over, with null stored as 0.
            bundle.putInt(ARG_DOWNLOAD_CONFIG, downloadConfig.dayDownloadCount ?: 0)
            val dialog = DownloadTemplateDialog();
            dialog.arguments = bundle
            return dialog;
        }
    }

    /**
     * Read lazily from the arguments, so a dialog created without arguments counts as 0.
     */
    private val count: Int by lazy {
        arguments?.getInt(ARG_DOWNLOAD_CONFIG) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_download_template, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
            // The transparent background leaves only the inflated layout visible across the
            // full-screen window.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<LinearLayout>(R.id.ll_give_up)?.setOnClickListener {
            mRewardDismissListener?.onRewardDismiss(CLICK_TYPE_CLOSE)
            dismissAllowingStateLoss()
        }
        view.findViewById<LinearLayout>(R.id.ll_watch_tv)?.setOnClickListener {
            mRewardClickListener?.onRewardClick(it)
            // CLICK_TYPE_AD marks the watch choice, CLICK_TYPE_CLOSE both give-up paths; the click
            // listener runs before the dismiss listener.
            mRewardDismissListener?.onRewardDismiss(CLICK_TYPE_AD)
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            mRewardDismissListener?.onRewardDismiss(CLICK_TYPE_CLOSE)
            dismissAllowingStateLoss()
        }

        // A count of 0 shows "Not now"; any other count, for example 3, shows "Wait Till
        // Tomorrow".
        view.findViewById<TextView>(R.id.tvDismiss)?.text =
            if (count == 0) "Not now"
            else "Wait Till Tomorrow"

        // Back press or touching outside can also close the dialog, without going through the
        // button handlers above.
        isCancelable = true

    }

    override fun setRewardClickListener(mRewardClickListener: RewardDialogFragment.RewardClickListener?) {
        // The click listener is kept only in this class, while the dismiss listener is also passed
        // to the base class.
        this.mRewardClickListener = mRewardClickListener
    }

    override fun setRewardDismissListener(mRewardDismissListener: RewardDialogFragment.RewardDismissListener?) {
        super.setRewardDismissListener(mRewardDismissListener)
        this.mRewardDismissListener = mRewardDismissListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A dialog that is already added is left as it is, so repeated calls do nothing.
        if (!isAdded()) {
            try {
                // The two private DialogFragment flags are set through reflection, so the
                // fragment's dismiss bookkeeping matches a normal show, and
                // commitAllowingStateLoss lets the add go through after the host's state is saved.
                // A missing field, access error or state error is printed and nothing more is
                // done.
                val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed") //mDismissed是Dialog帮助类中是否已经dismiss的变量
                dismissedField.isAccessible = true
                dismissedField.set(this, false)
                val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe") //当前dialog的状态显示
                shownByMeField.isAccessible = true
                shownByMeField.set(this, true)
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

}
