package com.privatra.library.magic

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import java.io.File

/**
 * Photo Enhancer: sends the picked photo to the cloud enhancer (PhotoEnhancerResultViewModel) and,
 * once the enhanced photo is back, opens the Magic share page with it. A failed export offers a
 * retry.
 */
class PhotoEnhancerResultActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_IMG_PATH = "extra_img_path"

        fun start(context: Context, imgPath: String) {
            val intent = Intent(context, PhotoEnhancerResultActivity::class.java)
            intent.putExtra(EXTRA_IMG_PATH, imgPath)
            context.startActivity(intent)
        }

        /** Pads the page by the system bars. */
        @JvmStatic
        fun applyInsetsListener(view: View, insets: WindowInsetsCompat) {
            val bars = insets.getInsets(SystemBarsInsets.getSystemBarsType(view, "", insets, ""))
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }
    }

    private val viewModel: PhotoEnhancerResultViewModel by viewModels()

    private val imgPath: String by lazy { intent?.getStringExtra(EXTRA_IMG_PATH) ?: "" }

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (imgPath.isEmpty()) {
            finish()
            return
        }
        // The picked photo stays behind the progress dialog.
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val photo = ImageView(this)
        photo.scaleType = ImageView.ScaleType.FIT_CENTER
        root.addView(photo, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(root, PhotoEnhancerResultInsetsListener())
        Glide.with(this).load(File(imgPath)).into(photo)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.progressFlow.collect { loadingDialog?.setProgressPercent(it) }
                }
                launch {
                    viewModel.resultFlow.collect { result -> result?.let { onResult(it.first, it.second) } }
                }
            }
        }
        startExport()
    }

    private fun startExport() {
        loadingDialog = LoadingDialog(this) {
            // Closing the wait leaves the page; the export's late result is dropped.
            viewModel.cancelExport()
            finish()
        }.also { it.show() }
        viewModel.startExport(imgPath)
    }

    private fun onResult(success: Boolean, resultPath: String?) {
        loadingDialog?.dismiss()
        loadingDialog = null
        if (success && !resultPath.isNullOrEmpty()) {
            ShareActivity.start(this, resultPath, 1)
            finish()
            return
        }
        ErrorDialog(this).apply {
            setCallback(object : ErrorDialog.ErrorDialogCallback {
                override fun onClickClose() {
                    finish()
                }

                override fun onDealError() {
                    startExport()
                }
            })
            show()
        }
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
