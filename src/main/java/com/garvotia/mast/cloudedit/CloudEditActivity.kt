package com.garvotia.mast.cloudedit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.dialog.VidDialog
import com.garvotia.mast.R
import com.garvotia.mast.databinding.ActivityCloudEditBinding
import com.garvotia.mast.studio.UltimateActivity
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams

/**
 * The cloud compose result before export: plays the made video (or shows the made picture) and
 * hands it on to the export page. The running compose task stays in SessionHolder for that page.
 */
class CloudEditActivity : AppCompatActivity() {

    companion object {
        /** Clicks on the bottom layer are taken here so they do not reach the player below. */
        @JvmStatic
        fun onViewClick(view: View) {
        }

        /** The factory the edit view model is made with. */
        @JvmStatic
        fun supplyContent(): Any = ViewModelProvider.NewInstanceFactory()

        /** The quit dialog's stay button only closes the dialog. */
        @JvmStatic
        fun onDialogButtonClick(dialog: VidDialog) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onDialogDismiss() {
        }

        /** The page is laid out edge to edge: the root keeps clear of the system bars. */
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat) {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, bars.top, view.paddingRight, bars.bottom)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val viewModel: CloudEditViewModel by viewModels(factoryProducer = CloudEditContentSupplier() as () -> ViewModelProvider.Factory)

    private lateinit var binding: ActivityCloudEditBinding
    private var template: VidTemplate? = null
    private var uploadParams: UploadTemplateParams? = null
    private var quitDialog: VidDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, CloudEditInsetsListener())
        viewModel
        val extras = intent.extras
        template = extras?.getParcelable(VidTemplate::class.java.name)
        uploadParams = extras?.getParcelable("upload_template_params")
        // Without the compose result there is nothing to show.
        if (template == null || uploadParams == null) {
            finish()
            return
        }
        binding.layoutBottom.setOnClickListener(CloudEditClickListener())
        binding.imgBack.setOnClickListener { showQuitDialog() }
        binding.buttonExport.setOnClickListener { openExport() }
        showResult()
    }

    private fun showResult() {
        val params = uploadParams ?: return
        if (template?.isCloudPicture == true) {
            binding.playerView.visibility = View.GONE
            binding.imgPic.visibility = View.VISIBLE
            Glide.with(this).load(if (params.thumbPath.isNullOrEmpty()) params.videoPath else params.thumbPath).into(binding.imgPic)
        } else {
            binding.imgPic.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            binding.playerView.playUrl(params.videoPath)
        }
    }

    /**
     * The export page takes the same bundle, with the album row the compose saved (its
     * TemplateEntity); the compose task goes on through SessionHolder.
     */
    private fun openExport() {
        startActivity(Intent(this, UltimateActivity::class.java).putExtras(intent))
        finish()
    }

    private fun showQuitDialog() {
        val dialog = VidAlertDialog.Builder()
            .setCancelable(true)
            .setHasTitle(false)
            .setMessage(getString(R.string.str_tools_back_remove_video))
            .setHasLeftButton(true)
            .setLeftButton(getString(R.string.str_tools_back_remove_enter)) {
                it.dismiss()
                finish()
            }
            .setRightButton(getString(R.string.str_tools_back_remove_cancel), CloudEditDialogActionListener())
            .build()
        dialog.setOnDissmissListener(CloudEditDismissListener())
        dialog.show(supportFragmentManager)
        quitDialog = dialog
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showQuitDialog()
    }

    override fun onPause() {
        super.onPause()
        if (::binding.isInitialized) {
            binding.playerView.pause()
        }
    }

    override fun onDestroy() {
        if (::binding.isInitialized) {
            binding.playerView.release()
        }
        super.onDestroy()
    }
}
