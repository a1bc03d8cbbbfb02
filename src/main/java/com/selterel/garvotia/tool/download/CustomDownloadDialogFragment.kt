/*
 * Shows a download dialog with a looping Lottie animation, a percentage label and a cancel button,
 * and blocks the back key. Callers push progress through setProgress, which stores it in the data
 * binding only while the fragment is started. It then queues a Handler message that copies the
 * binding's progress into the label. The cancel button reports a pause to the listener set through
 * setDialogDownloadListener and closes the dialog.
 */
package com.selterel.garvotia.tool.download

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieDrawable
import com.dordeno.vivashow.library.commonutils.R
import com.dordeno.vivashow.library.commonutils.databinding.VivashowDownloadDialogBinding
import com.lorlavia.mobile.common.service.download.IDownloadListener
import java.util.concurrent.ScheduledExecutorService
import app.log.Logger

class CustomDownloadDialogFragment : DialogFragment() {

    companion object {
        private val TAG = CustomDownloadDialogFragment::class.java.name
    }

    /**
     * Holds the value from setMax; the max getter reports it back.
     */
    private var mMax = 0
    private var executorService: ScheduledExecutorService? = null
    private var startSchededIndex = 0
    private var mHasStarted = false
    private var cancleStr: String = "Cancel"
    private var mViewUpdateHandler: Handler? = null
    private var iDownloadListener: IDownloadListener? = null
    private var mBinding: VivashowDownloadDialogBinding? = null
    val max: Int
        get() {
            return mMax
        }

    /**
     * Returns the progress held by the binding, or 0 before the view is inflated.
     */
    val progress: Int
        get() {
            mBinding?.let {
                return it.progress as Int
            }
            return 0
        }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // Consume the back key so it does not dismiss the dialog
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        // Inflated without a parent, so the root is attached only through the return value below.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vivashow_download_dialog, null, false)
        mBinding?.loadingView?.apply {
            setProgress(0f)
            repeatCount = LottieDrawable.INFINITE
            setImageAssetsFolder("/")
            setAnimation("cloud_template_export.json")
            playAnimation()
        }
        mBinding?.btnCancel?.setOnClickListener {

            // With no listener set, the cancel button does nothing and the dialog stays open.
            iDownloadListener?.let {
                if(isAdded) {
                    it.onDownloadPause()
                    dismiss()
                }
            }
        }
        // The handler binds to the looper of the thread running onCreateView, so the label is
        // updated there. A stored progress of 42 shows as "42%".
        mViewUpdateHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val progress = mBinding?.progress ?: 0
                Logger.log(TAG, "progress Bar :$progress")
                mBinding?.tvProgress?.text = progress.toString() + "%"
            }
        }

        val max = mMax
        if (max > 0) {
            setMax(max)
        }

        // Queues a first refresh so the label shows the binding's current progress (0 when unset)
        // as soon as the view appears.
        onProgressChanged()

        return mBinding!!.root
    }
    override fun onStart() {
        super.onStart()
        // setProgress checks this flag, so values sent before onStart or after onStop are dropped.
        mHasStarted = true
    }

    override fun onStop() {
        super.onStop()
        mHasStarted = false
    }
    /**
     * 设置取消按钮的文字
     *
     * @param cancle 取消按钮的文字
     */
    fun setCancleStr(cancle: String) {
        cancleStr = cancle
    }

    /**
     * 设置最大进度
     *
     */
    fun setMax(max: Int) {
        mMax = max
    }
    fun setDialogDownloadListener(iDownloadListener: IDownloadListener?){
        this.iDownloadListener = iDownloadListener
    }
    fun setProgress(newValue: Int) {
        if (mHasStarted) {
            mBinding?.progress = newValue
            onProgressChanged()
        }
    }
    private fun onProgressChanged() {
        val viewUpdateHandler = mViewUpdateHandler
        if (viewUpdateHandler != null) {
            // Queues at most one refresh at a time, so rapid setProgress calls collapse into one
            // label update that reads the latest value.
            if (!viewUpdateHandler.hasMessages(0)) {
                viewUpdateHandler.sendEmptyMessage(0)
            }
        }
    }

}
