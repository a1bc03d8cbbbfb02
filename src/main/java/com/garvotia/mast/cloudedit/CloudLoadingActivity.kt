package com.garvotia.mast.cloudedit

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.dialog.VidDialog
import com.garvotia.mast.R
import com.garvotia.mast.cloudcompose.CloudLoadingCompositeMgr
import com.garvotia.mast.databinding.ActivityCloudLoadingBinding

/**
 * The cloud compose waiting page. Started with the template data it (re)starts the compose in
 * CloudLoadingCompositeMgr; started from the home tip (ext_from_type 1) it only follows the compose
 * already running. "Process later" leaves the compose running in the background: its result then
 * comes back through the home tip.
 */
class CloudLoadingActivity : AppCompatActivity() {

    companion object {
        /** The quit dialog's stay button only closes the dialog. */
        @JvmStatic
        fun onDialogButtonClick(dialog: VidDialog) {
            dialog.dismiss()
        }

        /** The page is laid out edge to edge: the root keeps clear of the system bars. */
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat) {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, bars.top, view.paddingRight, bars.bottom)
        }
    }

    private lateinit var binding: ActivityCloudLoadingBinding

    private val exportListener = object : CloudLoadingCompositeMgr.ExportListener {
        override fun onProgress(progress: Int) {
            runOnUiThread {
                binding.pbCloudLoading.progress = progress
                binding.tvProgress.text = "$progress%"
            }
        }

        override fun onResult(state: CloudLoadingCompositeMgr.ExportState) {
            runOnUiThread {
                if (isFinishing || isDestroyed) {
                    return@runOnUiThread
                }
                if (state.state == "cloud_export_state_success") {
                    CloudLoadingCompositeMgr.openCloudEdit(this@CloudLoadingActivity)
                }
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, CloudLoadingInsetsListener())
        binding.pbCloudLoading.max = 100

        val fromHomeTip = intent.getIntExtra("ext_from_type", 0) == 1
        if (!fromHomeTip) {
            CloudLoadingCompositeMgr.restoreFromBundle(intent.extras)
        }
        // The page follows the compose from now on; the home tip is not needed while it shows.
        CloudLoadingCompositeMgr.resultPending = false
        CloudLoadingCompositeMgr.showHomeTip(-1)
        CloudLoadingCompositeMgr.listener = exportListener
        if (fromHomeTip) {
            CloudLoadingCompositeMgr.notifyProgress()
        } else {
            CloudLoadingCompositeMgr.startFakeProgress()
        }

        binding.tvProcessLater.setOnClickListener { processLater() }
        binding.ivBack.setOnClickListener { showQuitDialog() }
    }

    /** The compose goes on in the background; its result is announced on the home page. */
    private fun processLater() {
        CloudLoadingCompositeMgr.resultPending = true
        CloudLoadingCompositeMgr.listener = null
        CloudLoadingCompositeMgr.showHomeTip(1)
        finish()
    }

    private fun showQuitDialog() {
        VidAlertDialog.Builder()
            .setCancelable(true)
            .setHasTitle(false)
            .setMessage(getString(R.string.str_tools_back_remove_video))
            .setHasLeftButton(true)
            .setLeftButton(getString(R.string.str_tools_back_remove_enter)) {
                it.dismiss()
                // Quitting drops the compose.
                CloudLoadingCompositeMgr.reset()
                finish()
            }
            .setRightButton(getString(R.string.str_tools_back_remove_cancel), CloudLoadingDialogActionListener())
            .build()
            .show(supportFragmentManager)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showQuitDialog()
    }

    override fun onDestroy() {
        if (CloudLoadingCompositeMgr.listener === exportListener) {
            CloudLoadingCompositeMgr.listener = null
        }
        super.onDestroy()
    }
}
