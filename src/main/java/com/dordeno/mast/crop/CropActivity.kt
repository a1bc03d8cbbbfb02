/*
 * Shows an image from a file path so the user can rotate and crop it, then saves the crop to a
 * timestamped .jpg in the app's external pictures directory. The call order in initView matters.
 * readColors calls setupListeners, which takes cropImageView and overlayView from the binding.
 * Only after that does loadSourceImage run parseCropOptions to configure those views and hand the
 * input and output URIs to cropImageView. When the user saves, cropAndSave's callback leads to one
 * of two exits. In gallery mode (goGallery) it updates the gallery bundle and reopens the gallery.
 * Otherwise it sets an activity result. Analytics events are sent for entry and each user action,
 * and the two guide overlays are limited by counters kept in preferences.
 */
package com.dordeno.mast.crop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import callback.BitmapCropCallback
import com.privatra.library.magic.SystemBarsInsets
import com.dordeno.mast.crop.databinding.ActivityModuleCropCropBinding
import com.dordeno.mobile.component.crop.view.GestureCropImageView
import com.dordeno.mobile.component.crop.view.OverlayView
import com.dordeno.mobile.component.crop.view.TransformImageView
import com.dordeno.mobile.component.crop.view.widget.RotateView
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams

import app.config3.ClickUtils
import app.config3.PreferenceHelper

import java.io.File

/**
 * Crop activity.
 */
internal class CropActivity : BaseActivity<ActivityModuleCropCropBinding>(ActivityModuleCropCropBinding::inflate) {

    /**
     * Placeholder until readColors replaces it with an intent extra or a resource color; it is
     * then painted on ucropFrame.
     */
    @ColorInt
    private var backgroundColor = Color.parseColor("#151924")

    /**
     * Also replaced in readColors, then applied as an SRC_ATOP tint on the logo image.
     */
    @ColorInt
    private var logoColor = Color.parseColor("#151924")

    /**
     * Both are set in parseCropOptions and read only by cropAndSave when the crop is written.
     */
    private var compressFormat = DEFAULT_COMPRESS_FORMAT
    private var compressQuality = DEFAULT_COMPRESS_QUALITY

    /**
     * These stay null until setupListeners assigns them from the binding, so every earlier use is
     * a no-op safe call.
     */
    private var cropImageView: GestureCropImageView? = null
    private var overlayView: OverlayView? = null

    /**
     * The default of -1 means no gallery file is replaced; onBitmapCropped range-checks it against
     * the files list.
     */
    private val updateIndex by lazy { intent.getIntExtra(EXTRA_CROP_UPDATE_INDEX, -1) }

    /**
     * True only when the activity is started through launchFromEdit. It decides where template and
     * category data are read from, and whether the result goes back to the gallery or into
     * setResult.
     */
    private val goGallery by lazy { intent.getBooleanExtra(EXTRA_GO_GALLERY, false) }

    private val galleryBundle: Bundle? by lazy { intent.getBundleExtra(EXTRA_GALLERY_BUNDLE) }

    /**
     * Last absolute angle reported by the rotate dial, kept so only the change is applied. For
     * example, reports of 5 then 8 lead to postRotate(5) and then postRotate(3).
     */
    private var rotationAngle = 0f

    private val from: String by lazy { intent.getStringExtra(EXTRA_CROP_FROM) ?: "" }

    /**
     * In gallery mode this is read from the nested gallery bundle, otherwise straight from the
     * intent, matching where each launch path puts it.
     */
    private val template: VidTemplate? by lazy {
        if (goGallery) { galleryBundle?.getParcelable<VidTemplate>(VidTemplate::class.java.name) } else { intent.getParcelableExtra<VidTemplate>(VidTemplate::class.java.name) }
    }

    private val categoryId: String? by lazy {
        if (goGallery) { galleryBundle?.getString("template_category_id") } else { intent.getStringExtra("template_category_id") }
    }

    private val categoryName: String? by lazy {
        if (goGallery) { galleryBundle?.getString("template_category_name") } else { intent.getStringExtra("template_category_name") }
    }

    /**
     * Loaded once on first dismiss. Its listener hides the sample guide when the animation ends.
     */
    private val sampleAnimation by lazy {
        AnimationUtils.loadAnimation(
            this@CropActivity,
            R.anim.anim_crop_sample_guide_dismiss
        ).also {
            it.setAnimationListener(
                SampleGuideAnimationListener(this@CropActivity)
            )
        }
    }

    /**
     * Stays empty if the external pictures directory is unavailable, which then makes
     * loadSourceImage report an error.
     */
    private var outputPath: String = ""

    /**
     * readColors must run before loadSourceImage, because it is what wires the crop views that
     * parseCropOptions and setImageUri use.
     */
    override fun initView() {
        trackEnter()

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            applyWindowInsetsPadding(v, insets)
        }
        readColors(intent)
        loadSourceImage(intent)
    }

    /**
     * Reads compression and view settings from intent extras, falling back to built-in defaults or
     * resources for each missing extra.
     */
    private fun parseCropOptions(intent: Intent) {
        val compressionFormatName = intent.getStringExtra("com.dordeno.mobile.component.crop.CompressionFormatName")

        // A missing or empty format name falls back to DEFAULT_COMPRESS_FORMAT.
        val format = if (compressionFormatName.isNullOrEmpty()) null else Bitmap.CompressFormat.valueOf(compressionFormatName)
        compressFormat = format ?: DEFAULT_COMPRESS_FORMAT

        compressQuality = intent.getIntExtra("com.dordeno.mobile.component.crop.CompressionQuality", DEFAULT_COMPRESS_QUALITY)

        // Turns off gesture scaling and leaves rotation on before the extras below are applied.
        setupGestureCrop()

        cropImageView?.apply {
            setMaxBitmapSize(intent.getIntExtra("com.dordeno.mobile.component.crop.MaxBitmapSize", 0))
            setMaxScaleMultiplier(intent.getFloatExtra("com.dordeno.mobile.component.crop.MaxScaleMultiplier", 10.0f))
            setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.dordeno.mobile.component.crop.ImageToCropBoundsAnimDuration", 500))
        }

        overlayView?.apply {
            setFreestyleCropMode(1)
            setDimmedColor(intent.getIntExtra("com.dordeno.mobile.component.crop.DimmedLayerColor",
                    ContextCompat.getColor(this@CropActivity, R.color.ucrop_color_default_dimmed)))
            setCircleDimmedLayer(intent.getBooleanExtra("com.dordeno.mobile.component.crop.CircleDimmedLayer", false))
            setShowCropFrame(intent.getBooleanExtra("com.dordeno.mobile.component.crop.ShowCropFrame", true))
            setCropFrameColor(intent.getIntExtra("com.dordeno.mobile.component.crop.CropFrameColor",
                    ContextCompat.getColor(this@CropActivity, R.color.ucrop_color_default_crop_frame)))
            setCropFrameStrokeWidth(intent.getIntExtra("com.dordeno.mobile.component.crop.CropFrameStrokeWidth",
                    getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)))
            setShowCropGrid(intent.getBooleanExtra("com.dordeno.mobile.component.crop.ShowCropGrid", true))
            setCropGridRowCount(intent.getIntExtra("com.dordeno.mobile.component.crop.CropGridRowCount", 2))
            setCropGridColumnCount(intent.getIntExtra("com.dordeno.mobile.component.crop.CropGridColumnCount", 2))
            setCropGridColor(intent.getIntExtra("com.dordeno.mobile.component.crop.CropGridColor",
                    ContextCompat.getColor(this@CropActivity, R.color.ucrop_color_default_crop_grid)))
            setCropGridStrokeWidth(intent.getIntExtra("com.dordeno.mobile.component.crop.CropGridStrokeWidth",
                    getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)))
        }

        cropImageView?.targetAspectRatio = 0.0f

        val maxSizeX = intent.getIntExtra("com.dordeno.mobile.component.crop.MaxSizeX", 0)
        val maxSizeY = intent.getIntExtra("com.dordeno.mobile.component.crop.MaxSizeY", 0)

        // Result size limits are applied only when both extras are positive; if either is missing,
        // the view keeps its own limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView?.apply {
                setMaxResultImageSizeX(maxSizeX)
                setMaxResultImageSizeY(maxSizeY)
            }
        }
    }

    /**
     * Returns the dial to its start, rotates the image back by its current angle, restores scale,
     * and refits the image to the crop bounds.
     */
    private fun resetCrop() {
        binding.rotateView.resetScroll()
        cropImageView?.apply {
            postRotate(-currentAngle)
            targetAspectRatio = 0f
            resetScale()
            setImageToWrapCropBounds(false)
        }
    }

    /**
     * Rotates by a fixed step from the current angle, then refits the image so it still covers the
     * crop frame.
     */
    private fun rotateBy(degrees: Int) {
        cropImageView?.apply {
            postRotate(degrees.toFloat())
            setImageToWrapCropBounds()
        }
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private fun loadSourceImage(intent: Intent) {

        // A missing or empty path gives a null inputUri, which leads to the error branch below.
        val filePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        val inputUri = if (filePath.isNullOrEmpty()) null else Uri.fromFile(File(filePath))

        inputUri.toString()
        // The file is named by the current time in milliseconds, giving "<dir>/<millis>.jpg". If
        // getExternalFilesDir returns null, outputPath stays empty.
        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let {
            outputPath = it.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
        }
        val outputUri = if (outputPath.isNullOrEmpty()) null else Uri.fromFile(File(outputPath))
        outputUri.toString()
        // Options are applied before setImageUri so the image loads with the final limits and
        // overlay settings.
        parseCropOptions(intent)

        // On any failure path the error result is set before finish so the caller receives it.
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView?.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                setErrorResult(e)
                finish()
            }

        } else {
            setErrorResult(NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)))
            finish()
        }
    }

    /**
     * Reads the logo and background colors, then wires all listeners, which also binds the crop
     * views.
     */
    private fun readColors(intent: Intent) {
        logoColor = intent.getIntExtra(
            "com.dordeno.mobile.component.crop.UcropLogoColor",
            ContextCompat.getColor(this, R.color.ucrop_color_default_logo)
        )

        backgroundColor = intent.getIntExtra(
            "com.dordeno.mobile.component.crop.UcropRootViewBackgroundColor",
            ContextCompat.getColor(this, R.color.ucrop_color_crop_background)
        )
        setupListeners()
    }

    /**
     * Sets-up listeners for view widgets
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.ivBack.setOnClickListener { onBackPressed() }

        // Saving, reset and 90-degree rotation each log their operation name before acting.
        binding.cropSaveText.setOnClickListener {
            trackOperation("next")
            cropAndSave()
        }
        binding.llReset.setOnClickListener {
            trackOperation("reset")
            resetCrop()
        }

        binding.llRotate90.setOnClickListener {
            trackOperation("rotate")
            rotateBy(90)
        }

        binding.tvScale.text = "0.0°"
        // The dial reports an absolute angle in degrees. The label shows it, and only the change
        // since the last report is applied to the image.
        binding.rotateView.setScaleChangeByScrollListener(object : RotateView.ScaleChangeByScrollListener {
            override fun onScaleChanged(scale: Float) {
                binding.tvScale.text = "$scale°"
                cropImageView?.postRotate(scale - rotationAngle)
                rotationAngle = scale
            }

            // When a drag starts, the rotate guide is hidden and any running animation is
            // cancelled, so a refit animation does not fight the drag.
            override fun onScrollStart() {
                binding.groupRotateGuide.visibility = View.GONE
                cropImageView?.cancelAllAnimations()
            }

            // After the drag the image is refit to the crop bounds.
            override fun onScrollEnd() {
                trackOperation("swipe")
                cropImageView?.setImageToWrapCropBounds()
            }

        })

        // Assigned here, so any code that touches cropImageView or overlayView must run after
        // setupListeners.
        cropImageView = binding.ucropView.cropImageView
        overlayView = binding.ucropView.overlayView

        cropImageView?.setTransformImageListener(transformListener)

        binding.ucropView.setCropRectChangedListener {
            trackOperation("crop")
        }

        binding.imageViewLogo.setColorFilter(logoColor, PorterDuff.Mode.SRC_ATOP)
        binding.ucropFrame.setBackgroundColor(backgroundColor)

        // Shows the sample guide again and clears any dismiss animation still running on it.
        binding.ivTopGuide.setOnClickListener {
            binding.llSampleGuide.clearAnimation()
            binding.clSampleGuideContent.visibility = View.VISIBLE
            trackOperation("sample")
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                this,"Template_Crop_Adjust_Help_Click_1_4_3", null
            )
        }
        // Clicks within 600 ms of the previous one are ignored. Otherwise the dismiss animation
        // plays, and its listener hides the guide when it ends.
        val onDismissGuideClickListener = View.OnClickListener {
            if (ClickUtils.isFastClick(600)) {
                return@OnClickListener
            }
            binding.llSampleGuide.startAnimation(sampleAnimation)
        }
        binding.viewTopGuideBg.setOnClickListener(onDismissGuideClickListener)
        binding.tvGuideGotIt.setOnClickListener(onDismissGuideClickListener)
        showGuides()

        // Forwards touches on the helper area to the dial's inner view. The event is reported
        // unconsumed when that view is null.
        binding.viewRotateTouchHelp.setOnTouchListener { _, event ->
            binding.rotateView.rotateView?.let {
                it.onTouchEvent(event)
                true
            } ?: false
        }
    }

    /**
     * Uses the custom result code -1001 and puts the throwable into the result intent.
     */
    private fun setErrorResult(throwable: Throwable?) {
        setResult(-1001, Intent().putExtra("extra_output_crop_error", throwable))
    }

    /**
     * Besides the crop geometry, the result carries outputPath, so the caller gets both the URI
     * and the raw file path.
     */
    fun setOkResult(cropUri: Uri?, targetAspectRatio: Float, offsetX: Int, offsetY: Int,
                    imageWidth: Int, imageHeight: Int) {
        setResult(RESULT_OK, Intent()
                .putExtra("com.dordeno.mobile.component.crop.OutputUri", cropUri)
                .putExtra("com.dordeno.mobile.component.crop.CropAspectRatio", targetAspectRatio)
                .putExtra("com.dordeno.mobile.component.crop.ImageWidth", imageWidth)
                .putExtra("com.dordeno.mobile.component.crop.ImageHeight", imageHeight)
                .putExtra("com.dordeno.mobile.component.crop.OffsetX", offsetX)
                .putExtra("com.dordeno.mobile.component.crop.OffsetY", offsetY)
                .putExtra("extra_output_crop_save_path", outputPath)
        )
    }

    /**
     * Each check also updates its preference counter, so calling showGuides counts as a display.
     */
    private fun showGuides() {
        if (shouldShowRotateGuide()) { binding.groupRotateGuide.visibility = View.VISIBLE }
        if (shouldShowSampleGuide()) { binding.clSampleGuideContent.visibility = View.VISIBLE }
    }

    private fun trackOperation(operation: String) {
        val map = hashMapOf("operation" to operation)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this,"Template_Crop_Adjust_Operation_V1_4_0", map)
    }

    /**
     * The template name uses titleFromTemplate when it is non-empty and falls back to title
     * otherwise.
     */
    private fun trackEnter() {
        val map = hashMapOf<String, String?>()
        map["category_id"] = categoryId
        map["category_name"] = categoryName
        map["from"] = from
        template?.let {
            map["template_name"] = if (TextUtils.isEmpty(it.titleFromTemplate)) it.title else it.titleFromTemplate
            map["template_id"] = it.ttid
            map["template_type"] = it.typeName
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this,"Template_Crop_Adjust_Enter_V1_4_0", map)
    }

    /**
     * Returns true only the first time and immediately records that the guide was shown.
     */
    private fun shouldShowSampleGuide(): Boolean {
        val hasShown = PreferenceHelper.getBoolean(SP_KEY_SAMPLE_GUIDE, false)
        if (!hasShown) {
            PreferenceHelper.putBoolean(SP_KEY_SAMPLE_GUIDE, true)
        }
        return !hasShown
    }

    /**
     * Shows the guide at most twice: a count of 0 moves to 1 and returns true, 1 moves to 2 and
     * returns true, and 2 or more returns false.
     */
    private fun shouldShowRotateGuide(): Boolean {
        val count = PreferenceHelper.getInt(SP_KEY_ROTATE_GUIDE, 0)
        return if (count < 2) {
            PreferenceHelper.putInt(SP_KEY_ROTATE_GUIDE, count + 1)
            true
        } else {
            false
        }
    }

    /**
     * Hides the sample guide at the end of the dismiss animation and clears the animation, so a
     * later tap on the top guide can show it again.
     */
    internal class SampleGuideAnimationListener(private val activity: CropActivity) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            activity.binding.clSampleGuideContent.visibility = View.GONE
            activity.binding.llSampleGuide.clearAnimation()
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    }

    /**
     * On load, the crop view fades in over 300 ms and blockingView stops intercepting clicks. On
     * failure the error is reported and the activity closes.
     */
    private val transformListener: TransformImageView.TransformImageListener = object : TransformImageView.TransformImageListener {
            override fun onLoadComplete() {
                binding.ucropView.animate().alpha(1f).setDuration(300)
                    .setInterpolator(AccelerateInterpolator())
                binding.blockingView.isClickable = false
            }
            override fun onLoadFailure(e: Exception) {
                setErrorResult(e)
                finish()
            }

            override fun onRotate(currentAngle: Float) {
            }

            override fun onScale(currentScale: Float) {
            }
        }


    /**
     * Crops the image, then hands it back to the gallery flow or sets the activity result.
     */
    private fun cropAndSave() {
        // blockingView catches touches while the crop is saved. It is not turned off again because
        // both callbacks finish the activity.
        binding.blockingView.isClickable = true

        cropImageView?.cropAndSaveImage(compressFormat, compressQuality, object : BitmapCropCallback {
            // In gallery mode a failure sets no error result; the gallery is reopened with the
            // bundle unchanged.
            override fun onCropFailure(t: Throwable) {
                if (goGallery) {
                    val galleryService =
                        ModuleServiceMgr.getService(IGalleryService::class.java)
                    galleryService.openGalleryForTemplate(this@CropActivity, galleryBundle)
                } else {
                    setErrorResult(t)
                }
                finish()
            }

            // The file list entry at updateIndex is replaced with outputPath, not with resultUri.
            // For example, with three files and updateIndex 1, files[1] becomes outputPath, while
            // -1 or 3 leave the list unchanged. The params are then removed and put back into the
            // bundle before the gallery is reopened with it.
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                if (goGallery) {
                    val galleryOutParams =
                        galleryBundle?.getParcelable(GalleryOutParams::class.java.name) as GalleryOutParams?
                    if (galleryOutParams != null && updateIndex >= 0 && updateIndex < galleryOutParams.files.size) {
                        galleryOutParams.files[updateIndex] = outputPath
                    }
                    galleryBundle?.remove(GalleryOutParams::class.java.name)
                    galleryBundle?.putParcelable(
                            GalleryOutParams::class.java.name,
                            galleryOutParams
                        )

                    val galleryService =
                        ModuleServiceMgr.getService(IGalleryService::class.java)
                    galleryService.openGalleryForTemplate(this@CropActivity, galleryBundle)
                } else {
                    // The aspect ratio is read from the view at save time.
                    setOkResult(resultUri, cropImageView!!.targetAspectRatio, offsetX, offsetY, imageWidth, imageHeight)
                }
                finish()
            }

        })

    }

    private fun setupGestureCrop() {
        cropImageView?.apply {
            setScaleEnabled(false)
            setRotateEnabled(true)
        }
    }

    override fun onBackPressed() {
        trackOperation("back")
        super.onBackPressed()
    }

    /**
     * Running image animations are cancelled once the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        cropImageView?.cancelAllAnimations()
    }

    companion object {
        private const val TAG = "CropActivity"

        /**
         * Optional arguments
         */
        const val EXTRA_IMAGE_PATH = "extra_image_path"
        const val EXTRA_GALLERY_BUNDLE = "extra_gallery_bundle"
        const val EXTRA_GO_GALLERY = "extra_go_gallery"
        const val EXTRA_CROP_UPDATE_INDEX = "extra_crop_update_index"
        const val EXTRA_CROP_FROM = "extra_crop_from"

        private val DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
        const val DEFAULT_COMPRESS_QUALITY = 90

        private const val SP_KEY_SAMPLE_GUIDE = "sp_key_sample_guide"
        private const val SP_KEY_ROTATE_GUIDE = "sp_key_rotate_guide"

        /**
         * Pads the view by the combined system-bar and display-cutout insets. The insets are
         * returned unconsumed so they continue on to child views.
         */
        @JvmStatic
        fun applyWindowInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBarInsets = insets.getInsets(
                SystemBarsInsets.getSystemBarsType(view, "v", insets, "insets") or WindowInsetsCompat.Type.displayCutout()
            )
            view.setPadding(
                systemBarInsets.left,
                systemBarInsets.top,
                systemBarInsets.right,
                systemBarInsets.bottom
            )
            return insets
        }

        /**
         * Starts gallery mode with a plain startActivity; the cropped path is returned by
         * reopening the gallery, not through a result.
         */
        internal fun launchFromEdit(
            activity: Activity,
            imagePath: String?,
            updateIndex: Int,
            bundle: Bundle?
        ) {
            val intent = Intent(
                activity,
                CropActivity::class.java
            ).apply {
                putExtra(EXTRA_GALLERY_BUNDLE, bundle)
                putExtra(EXTRA_GO_GALLERY, true)
                putExtra(EXTRA_IMAGE_PATH, imagePath)
                putExtra(EXTRA_CROP_UPDATE_INDEX, updateIndex)
                putExtra(EXTRA_CROP_FROM, "edit")
            }
            activity.startActivity(intent)
        }

        /**
         * Starts the non-gallery mode. The caller receives RESULT_OK with the crop extras, or
         * -1001 with the error.
         */
        internal fun launchForResult(
            activity: Activity,
            imagePath: String?,
            from: String,
            vidTemplate: VidTemplate?,
            categoryId: String?,
            categoryName: String?,
            requestCode: Int
        ) {
            val intent = Intent(
                activity,
                CropActivity::class.java
            ).apply {
                putExtra(EXTRA_IMAGE_PATH, imagePath)
                putExtra(VidTemplate::class.java.name, vidTemplate)
                putExtra("template_category_id", categoryId)
                putExtra("template_category_name", categoryName)
                putExtra(EXTRA_CROP_FROM, from)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Gives outside code read access to the private default compression format.
         */
        val defaultCompressFormat: Bitmap.CompressFormat
            get() = DEFAULT_COMPRESS_FORMAT
    }
}
