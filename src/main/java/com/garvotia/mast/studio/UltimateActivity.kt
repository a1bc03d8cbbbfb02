/*
 * Export page activity. onCreate needs a VidTemplate in the extras: it hands them to
 * VideoExportViewModel, first saving the template row when that row has no id. It then either
 * shows the made file at once or starts the cloud export and waits. The view model's progress and
 * exportResult live data drive the page: success calls showResult and failure shows the fail hint.
 * showResult swaps the exporting views for the player or picture, the share list and the top
 * banner, and share and saveToGallery both read viewModel.videoPath. onDestroy releases the player
 * and the ad helpers.
 */
package com.garvotia.mast.studio

import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.cloud.SessionHolder
import com.bumptech.glide.Glide
import com.dordeno.vivashow.config.ShareChannelConfig
import com.dordeno.vivashow.db.entity.TemplateEntity
import com.dordeno.vivashow.utils.PageRouter
import com.garvotia.mast.R
import com.garvotia.mast.adapter.UltimateShareAdapter
import com.garvotia.mast.databinding.VidMastActivityUltimate2Binding
import com.garvotia.mast.utils.ShareUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import java.io.File

/**
 * The export page: finishes the export of a made template (for a cloud compose it takes the
 * result through the compose task in SessionHolder), then shows the made video or picture with
 * save and share.
 */
class UltimateActivity : AppCompatActivity() {

    /**
     * Each maker returns Any, so whatever uses it has to cast to the real type.
     */
    companion object {
        /** The factory the export view model is made with. */
        @JvmStatic
        fun performAction(): Any = ViewModelProvider.NewInstanceFactory()

        /** The "more like this" templates shown under the result. */
        @JvmStatic
        fun buildList(): Any = ArrayList<VidTemplate>()

        /** The reward ad of the export queue. */
        @JvmStatic
        fun createAdHelper(): Any = SharePageAdHelper()

        /** The share page's own ad. */
        @JvmStatic
        fun getAdManager(): Any = SharePageAdHelper2()

        /** The page is laid out edge to edge: the root keeps clear of the system bars. */
        @JvmStatic
        fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat) {
            // Left and right padding are kept; top and bottom are replaced by the system bar
            // sizes, for example 24 px on top and 48 px at the bottom, which overrides any padding
            // set in the layout.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, bars.top, view.paddingRight, bars.bottom)
        }
    }

    /**
     * The view model is built through the factory from the casted function object and stays scoped
     * to this activity, so it survives recreation.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: VideoExportViewModel by viewModels(factoryProducer = UltimateActivityActionFunction() as () -> ViewModelProvider.Factory)

    /**
     * Created on first use. When onCreate finishes early, that first use is the destroy call in
     * onDestroy.
     */
    @Suppress("UNCHECKED_CAST")
    private val sharePageAdHelper: SharePageAdHelper by lazy(UltimateActivityAdHelperFunction() as () -> SharePageAdHelper)

    @Suppress("UNCHECKED_CAST")
    private val sharePageAdHelper2: SharePageAdHelper2 by lazy(UltimateActivityAdManagerFunction() as () -> SharePageAdHelper2)

    private lateinit var binding: VidMastActivityUltimate2Binding
    /**
     * Stays null when onCreate finishes early, so the later ?. calls do nothing.
     */
    private var bannerAdHelper: UltimateBannerAdHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VidMastActivityUltimate2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, UltimateActivityInsetsListener())

        val extras = intent.extras
        // Without extras or a VidTemplate under its class name, the page closes before any
        // listener, observer or export is set up.
        if (extras == null || extras.getParcelable<VidTemplate>(VidTemplate::class.java.name) == null) {
            finish()
            return
        }
        // The made video gets its row first: restoreFromBundle commits the entity as an update. A
        // cloud make completes the row its compose saved (handed on under the TemplateEntity key).
        (extras.getSerializable(TemplateEntity::class.java.name) as TemplateEntity?)?.let { viewModel.templateEntity = it }
        // Only an entity without an id is saved here; one from the extras that already has an id
        // is kept as it is.
        if (viewModel.templateEntity.id == null) viewModel.saveTemplateEntity()
        viewModel.restoreFromBundle(extras)

        binding.ivBack.setOnClickListener { finish() }
        binding.ivHome.setOnClickListener { PageRouter.openMainActivity(this) }
        binding.tvGoHome.setOnClickListener { PageRouter.openMainActivity(this) }
        binding.ivExportingClose.setOnClickListener { finish() }
        binding.tvSaveGallery.setOnClickListener { saveToGallery() }

        // The progress value is shown as is, for example 42 becomes "42%".
        viewModel.progressLiveData.observe(this) { progress ->
            binding.tvExportProgress.text = "$progress%"
        }
        // States other than success and fail are ignored.
        viewModel.exportResult.observe(this) { event ->
            when (event.state) {
                VideoExportViewModel.EXPORT_SUCCESS_EVENT -> showResult()
                // On failure the exporting title and progress stay visible; only the loading
                // animation is swapped for the fail hint.
                VideoExportViewModel.EXPORT_FAIL_EVENT -> {
                    binding.lavLoadingView.visibility = View.GONE
                    binding.tvExportHint.visibility = View.VISIBLE
                    binding.tvExportHint.setText(R.string.str_video_export_fail2)
                }
            }
        }

        bannerAdHelper = UltimateBannerAdHelper(lifecycle)
        sharePageAdHelper.loadConfig()
        sharePageAdHelper2.loadConfig()
        // A file that already exists skips the export; otherwise the page waits for exportResult.
        if (viewModel.hasVideoFile()) {
            showResult()
        } else {
            // The made file is still on the compose server: the export downloads it.
            showExporting()
            // Cloud mode is on exactly when SessionHolder holds a session.
            viewModel.setCloudMode(SessionHolder.session != null)
            viewModel.startCloudExport(VideoExportViewModel.EXPORT_KIND_NONE)
        }
    }

    /**
     * Hides the result area and shows the exporting views with the exporting banner.
     */
    private fun showExporting() {
        binding.clPlayer.visibility = View.GONE
        binding.clBottom.visibility = View.GONE
        binding.tvExportingTitle.visibility = View.VISIBLE
        binding.tvExportingTitle.setText(R.string.str_video_exporting)
        binding.tvExportProgress.visibility = View.VISIBLE
        binding.lavLoadingView.visibility = View.VISIBLE
        bannerAdHelper?.showExportingBannerAd(this, binding.llBannerAdParent, binding.ivAdDefault)
    }

    /** Shows the made video (or picture) with save and share. */
    private fun showResult() {
        // Without a path nothing changes, so the exporting views stay on screen.
        val path = viewModel.videoPath ?: return
        binding.tvExportingTitle.visibility = View.GONE
        binding.tvExportProgress.visibility = View.GONE
        binding.lavLoadingView.visibility = View.GONE
        binding.ivExportingClose.visibility = View.GONE
        binding.clPlayer.visibility = View.VISIBLE
        binding.clBottom.visibility = View.VISIBLE
        binding.tvExportHint.visibility = View.VISIBLE
        binding.tvExportHint.setText(R.string.str_video_export_success2)
        // Only isCloudPicture true loads the file as an image with Glide; false, or a null
        // template, plays it as video.
        if (viewModel.template?.isCloudPicture == true) {
            binding.vidSimplePlayerView.visibility = View.GONE
            binding.ivPic.visibility = View.VISIBLE
            Glide.with(this).load(File(path)).into(binding.ivPic)
        } else {
            binding.ivPic.visibility = View.GONE
            binding.vidSimplePlayerView.visibility = View.VISIBLE
            binding.vidSimplePlayerView.playUrl(path)
        }
        binding.rvShareList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Each channel click goes to share with that channel's name.
        binding.rvShareList.adapter = UltimateShareAdapter(ShareChannelConfig()) { channel -> share(channel) }
        // release is called on the same helper before showTopBannerAd.
        bannerAdHelper?.release()
        bannerAdHelper?.showTopBannerAd(this, binding.llTopBannerAdParent)
    }

    private fun share(channel: String) {
        val file = File(viewModel.videoPath ?: return)
        val mimeType = if (viewModel.template?.isCloudPicture == true) ShareUtils.IMAGE_MIME_TYPE else ShareUtils.VIDEO_MIME_TYPE
        // Only the exact name "whatsapp" takes the WhatsApp path, which is not given the mime
        // type; every other channel goes through shareVideo with it.
        if (channel == "whatsapp") {
            ShareUtils.shareToWhatsApp(file.path, "", "", this, null)
        } else {
            ShareUtils.shareVideo(this, file, mimeType, "", "", "")
        }
    }

    /** Copies the made file into the public movies (or pictures) folder and has it scanned. */
    private fun saveToGallery() {
        val source = File(viewModel.videoPath ?: return)
        // A missing path or something that is not a regular file returns without any toast.
        if (!source.isFile) {
            return
        }
        val folder = Environment.getExternalStoragePublicDirectory(
            if (viewModel.template?.isCloudPicture == true) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
        )
        // The copy keeps the source's file name, and copyTo with overwrite true replaces a file of
        // the same name.
        val target = File(folder, source.name)
        try {
            folder.mkdirs()
            source.copyTo(target, true)
            // The scan makes the copied file visible to gallery apps.
            MediaScannerConnection.scanFile(this, arrayOf(target.absolutePath), null, null)
            val saved = if (viewModel.template?.isCloudPicture == true) R.string.save_image_to else R.string.save_video_to
            Toast.makeText(this, getString(saved) + " " + target.parent, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any exception gives the save_image_failed message, also for a video.
            Toast.makeText(this, R.string.save_image_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Guards the call in case onCreate never got as far as setting the binding.
        if (::binding.isInitialized) {
            binding.vidSimplePlayerView.pause()
        }
    }

    /**
     * The player and ads are released before super.onDestroy.
     */
    override fun onDestroy() {
        if (::binding.isInitialized) {
            binding.vidSimplePlayerView.release()
        }
        bannerAdHelper?.release()
        sharePageAdHelper.destroy()
        sharePageAdHelper2.destroy()
        super.onDestroy()
    }
}
