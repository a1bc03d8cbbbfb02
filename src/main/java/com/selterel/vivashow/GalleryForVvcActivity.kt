/*
 * Hosts an image picker for a VVC template and hands the chosen images either back to the caller
 * or to the template editor. After the user finishes selecting, the paths are cycled to fill the
 * template's slot count. They are written into the clip and pip sources of the shared VVC project,
 * and then the activity either sets a result or opens the editor. Non-pro users may see an
 * interstitial on the way back out or on the way to the editor. The title bar toggles between a
 * folder popup and a Camera folder, and a capture fragment can cover the gallery. A JSON-driven
 * guide overlay and analytics events run alongside.
 */
package com.selterel.vivashow

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import app.config3.ClickUtils
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.GalleryBackAd
import com.dordeno.vivashow.ad.GalleryToEditorAd
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.base.XYPermissionHelper
import com.dordeno.vivashow.eventbus.BooleanHolder
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.gallery.MediaType
import com.lorlavia.mobile.tools.service.template.FaceConfig
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.TemplateCropInfo
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.library.gallery.VidImageGalleryFragment
import com.selterel.library.gallery.bean.Media
import com.selterel.library.gallery.bean.PhotoDirectory
import com.selterel.library.gallery.capture.GalleryCaptureFragment
import com.selterel.garvotia.module.service.RecommendService
import com.selterel.garvotia.module.service.pay.IModulePayService
import droidninja.filepicker.R
import droidninja.filepicker.databinding.VidActivityGalleryTemplateBinding
import droidninja.filepicker.pop.FolderPopup
import app.image.ImageLoader2
import java.math.BigDecimal
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common3.LoadingManager
import org.json.JSONException
import org.json.JSONObject
import app.editor.ProjectHolder

/**
 * The gallery fragment is added to fl_gallery_container in initView. The capture fragment is added
 * to the same container only when the camera is first opened.
 */
class GalleryForVvcActivity : BaseActivity<VidActivityGalleryTemplateBinding>(
    VidActivityGalleryTemplateBinding::inflate
) {
    /**
     * Read from the intent extras in initView. applyTemplateConfig and handleSelection dereference
     * it with !!, so the launching intent must carry it.
     */
    private var template: VidTemplate? = null
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var pageSource: String? = null
    private var templateFrom: String? = null
    /**
     * Defaults to -1 when the extra is absent. It is reported as "pos" and passed on to the
     * editor.
     */
    private var albumFromPos = 0

    private var galleryFragment: VidImageGalleryFragment? = null

    private var directories: List<PhotoDirectory>? = null
    private var currentDirectory: PhotoDirectory? = null

    /**
     * Set when the folder popup is opened or a folder is picked. resetDirectoryArrow reads it on
     * popup dismiss to decide which tab looks active, then clears it.
     */
    private var directoryChosen = false
    /**
     * True while the Camera tab is active. onDirectoryArrowClick uses it to switch back to
     * currentDirectory instead of opening the popup.
     */
    private var cameraDirectoryShown = false

    private var captureFragment: GalleryCaptureFragment? = null

    /**
     * When this equals 1001, openEditorActivity returns the selection through setResult instead of
     * opening the editor.
     */
    private var requestCode = 0
    /**
     * Ensures only the first of "done" or "close" is reported by trackOperationResult.
     */
    private var resultReported = false

    /**
     * Uptime at the start of initView, used to compute the cost_time field in
     * trackOperationResult.
     */
    private var startTime: Long = 0
    private var isPro = false
    /**
     * Set on the first onImagesSelected callback so a repeated callback cannot start a second
     * hand-off.
     */
    private var resultSubmitted = false

    private val backAd = GalleryBackAd.INSTANCE
    private val editorAd = GalleryToEditorAd.INSTANCE

    /**
     * Loaded only when a guide button is first tapped. Both guide buttons share this one instance,
     * whose listener hides guideLayout when it ends.
     */
    private val dismissAnimation by lazy { loadDismissAnimation() }

    private var secondTabRecord: SecondTabRecordBean? = null

    private var directoryPopup: FolderPopup? = null

    /**
     * Its files are paths passed in by the caller. Those not in defaultImages are preselected in
     * the gallery.
     */
    private var outParams: GalleryOutParams? = null
    private var defaultImages: ArrayList<String>? = null

    /**
     * If the editor engine has not loaded, this logs an event and finishes before any field,
     * listener or fragment is set up. Otherwise it reads the extras, builds and adds the gallery
     * fragment, and then starts reporting, ad preloading and the guide.
     */
    override fun initView() {
        val videoEditorService = ModuleServiceMgr.getService(IEditorService::class.java)
        if (!videoEditorService.getEngineLoadState()) {
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(this,"DEV_CHECK_ENGINE_FAILED_ENTER_GALLERY_VVC", null)
            finish()
            return
        }

        // Pads the root layout by the system bar and display cutout insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets -> onApplyInsets(v, insets) }

        val service = ModuleServiceMgr.getService(IModulePayService::class.java)
        if (service != null) {
            isPro = service.isPro
        }
        startTime = SystemClock.uptimeMillis()
        val extras = intent.extras
        // The intent must carry extras, otherwise this throws.
        outParams = extras!!.getParcelable(GalleryOutParams::class.java.name)
        defaultImages = extras.getStringArrayList("ARG_DEFAULT_IMAGE_LIST")
        template = extras.getParcelable(VidTemplate::class.java.name)
        requestCode = extras.getInt("request_code_value")
        templateFrom = extras.getString("template_from")
        categoryId = extras.getString("template_category_id")
        categoryName = extras.getString("template_category_name")
        pageSource = extras.getString("template_album_from")
        albumFromPos = extras.getInt("template_album_from_pos", -1)
        val secondName = SecondTabRecordBean::class.java.name
        if (extras.getSerializable(secondName) != null) {
            secondTabRecord = extras.getSerializable(secondName) as SecondTabRecordBean
        }



        binding.ivClose.setOnClickListener { view -> onCloseClick() }
        binding.tvFolder.setOnClickListener { view -> onDirectoryArrowClick(view) }
        binding.tvCamera.setOnClickListener { view -> onCameraClick(view) }
        // getInt returns 0 when the extra is absent. This value fixes how many media models are
        // built on selection.
        val maxSelectNumber = extras.getInt("max_select_number")
        val outPath: String =
            Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/.Statuses/"
        // Holds the caller's files minus the default images. For example, files [a, b, c] with
        // defaults [b] give [a, c]. With no defaults list, all files are kept.
        val preImageList: ArrayList<String> = ArrayList<String>()
        if (outParams != null && outParams!!.files != null && defaultImages != null) {
            val preFiles: ArrayList<String> = ArrayList<String>()
            for (i in outParams!!.files.indices) {
                if (!defaultImages!!.contains(outParams!!.files.get(i))) {
                    preFiles.add(outParams!!.files.get(i))
                }
            }
            preImageList.addAll(preFiles)
        } else if (outParams != null && outParams!!.files != null) {
            preImageList.addAll(outParams!!.files)
        }
        galleryFragment = VidImageGalleryFragment.newInstance(
            maxSelectNumber, MediaType.Image, outPath, preImageList, defaultImages, IGalleryService.TemplateType.Mast,false,null, object : VidImageGalleryFragment.ImageSelectListener {
                override fun onImagesSelected(mediaList: List<Media>?) {
                    // Guards against handling the selection twice.
                    if (resultSubmitted) {
                        return
                    }
                    resultSubmitted = true
                    trackOperationResult("done")
                    val mediaPaths: ArrayList<String> = ArrayList()
                    val mediaItems: LinkedList<MediaMissionModel> = LinkedList()
                    // Builds exactly maxSelectNumber models by cycling through the selection. With
                    // max 5 and a selection of [a, b], the queue is a, b, a, b, a. Those models
                    // later fill the project's clip and pip slots in order.
                    for (i in 0 until maxSelectNumber) {
                        val mediaIndex = i % (mediaList?.size ?: 0)
                        val media = mediaList?.get(mediaIndex)
                        val mediaMissionModel = MediaMissionModel.Builder()
                            .filePath(media?.path?:"")
                            .duration(0L)
                            .build()
                        mediaItems.offer(mediaMissionModel)
                    }
                    // Unlike mediaItems, this list holds each selected path once. It becomes the
                    // "medias" extra and the editor's image paths.
                    if (mediaList != null) {
                        for (media in mediaList) {
                            mediaPaths.add(media.path)
                        }
                    }
                    val resultIntent =  Intent().apply {
                        putStringArrayListExtra("medias", mediaPaths)
                    }
                    handleSelection(resultIntent,mediaPaths,mediaItems)
                }

                // The first loaded directory becomes both the displayed folder and
                // currentDirectory. The Camera tab and folder popup later use the stored list.
                override fun onDirectoriesLoaded(photoDirectories: List<PhotoDirectory>?) {
                    directories = photoDirectories
                    galleryFragment!!.setData(photoDirectories?.firstOrNull())
                    currentDirectory = photoDirectories?.firstOrNull()
                    var hasCameraDirectory = false
                    for (photoDirectory in (photoDirectories ?: emptyList())) {
                        if ("Camera" == photoDirectory.name) {
                            hasCameraDirectory = true
                        }
                    }
                    // The camera tab is hidden when no directory is named "Camera", or when
                    // none were loaded.
                    if (!hasCameraDirectory) {
                        binding.tvCamera.visibility = View.GONE
                    }
                }
            }
        )
        // Must run after galleryFragment is created, because it configures the fragment through
        // !!.
        applyTemplateConfig()
        if (galleryFragment != null) {
            // The gallery's capture entry opens the camera unless the selection is already full.
            galleryFragment!!.setCaptureListener {
                onCaptureClick(
                    maxSelectNumber
                )
            }
        }
        // Created here but attached only in openCaptureFragment. Its back listener hands the saved
        // photo path to onCaptureBack.
        captureFragment = GalleryCaptureFragment()
        captureFragment!!.setBackListener { savePath ->
            onCaptureBack(savePath)
        }
        // Added with an empty tag. The capture fragment is later stacked into this same container.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_gallery_container, galleryFragment!!, "").commit()
        reportTemplateEnter()
        initClickAd()
        initConfirmAd()
        initGuide()
    }

    /**
     * This tap has two meanings. While the Camera tab is active, it restores the folder tab and
     * currentDirectory. Otherwise it toggles the folder popup.
     */
    private fun onDirectoryArrowClick(view: View?) {
        if (cameraDirectoryShown) {
            binding.tvCamera.setTextColor(Color.parseColor("#9497A1"))
            binding.tvFolder.setTextColor(Color.WHITE)
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.lorlavia_photo_arrow_down_flod), null
            )
            // Returns to the last folder picked in the popup, or the first loaded one if none was
            // picked.
            galleryFragment!!.setData(currentDirectory)
            cameraDirectoryShown = false
        } else {
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.lorlavia_photo_arrow_down_unflod), null
            )
            // A second tap while the popup is open only closes it. Its dismiss listener then
            // resets the arrow and tab colors.
            if (directoryPopup != null && directoryPopup!!.isShowing) {
                directoryPopup!!.dismiss()
                return
            }
            showDirectoryPopup()
            // Set even if the user dismisses without picking, so resetDirectoryArrow still
            // restores the folder tab as active.
            directoryChosen = true
        }
    }

    /**
     * Does nothing until directories are loaded. It styles the Camera tab as active and the folder
     * tab as disabled, then shows the first directory named "Camera". If the Camera tab is already
     * active, it only restyles.
     */
    private fun onCameraClick(view: View?) {
        if (directories == null || directories!!.isEmpty()) return
        for (photoDirectory in directories!!) {
            binding.tvCamera.setTextColor(Color.WHITE)
            binding.tvFolder.setTextColor(Color.parseColor("#9497a1"))
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.lorlavia_photo_arrow_down_flod_disable), null
            )
            if (!cameraDirectoryShown && "Camera" == photoDirectory.name) {
                galleryFragment!!.setData(photoDirectory)
                break
            }
        }
        // Set even when no "Camera" directory exists. In that case onDirectoriesLoaded has already
        // hidden the tab.
        cameraDirectoryShown = true
    }

    /**
     * When the gallery reports the selection is full, this shows a toast with maxSelectNumber
     * formatted into it. Otherwise it opens the capture fragment, asking for the camera permission
     * first if needed.
     */
    private fun onCaptureClick(maxSelectNumber: Int) {

        if (galleryFragment != null && galleryFragment!!.isSelectMax) {
            val toastString = resources.getString(R.string.str_gallery_max_select_tip)
            ToastUtils.showToastOnThread(
                this,
                String.format(toastString, maxSelectNumber.toString()),
                Toast.LENGTH_SHORT,
                ToastUtils.ToastType.NOTIFICATION
            )
        } else {
            val app = applicationContext
            val cameraPermissions: Array<String> = arrayOf(android.Manifest.permission.CAMERA)
            val hasCameraPermission: Boolean =
                XYPermissionHelper.hasPermissions(app, cameraPermissions)
            if (hasCameraPermission) {
                openCaptureFragment()
            } else {
                // Requests the permission under request code 125. Only a grant opens the camera.
                // Denial or a rationale request leaves the gallery as it is.
                XYPermissionHelper.PermissionRequest(this)
                    .withPermissions(125, cameraPermissions)
                    .withPosition("camera")
                    .request("", object : XYPermissionHelper.PermissionResultListener {
                        override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                            openCaptureFragment()
                        }

                        override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                        }

                        override fun onRationaleRequired() {
                        }
                    })
            }
        }

    }

    /**
     * Called when the capture fragment returns. It restores the title bar that openCaptureFragment
     * hid. An empty path, as sent from the back key, inserts nothing.
     */
    private fun onCaptureBack(savePath: String?) {
        if (binding.titleBar != null) {
            binding.titleBar.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(savePath) && galleryFragment != null) {
            galleryFragment!!.insertCaptureImage(savePath)
        }
    }

    private fun onCloseClick() {
        trackOperationResult("close")
        exitGallery()
    }


    /**
     * Returns the template's width-to-height ratio. For example, 1080 x 1080 gives 1.0. If either
     * side is 0, it falls back to 9/16, which is 0.5625.
     */
    fun getCropRatio(tpl: TemplateCropInfo): Float {
        if (tpl.cropWidth != 0 && tpl.cropHeight != 0) {
            return tpl.cropWidth * 1.0f / tpl.cropHeight
        }
        return 9f / 16f
    }

    /**
     * Suggested templates post a BooleanHolder on the global bus first. A null intent or missing
     * editor service returns before the loading dialog appears. For non-pro users with an ad
     * ready, the editor opens from the ad's shown or error callback. If showAd reports nothing was
     * shown, it falls through to a direct open.
     */
    private fun handleSelection(
        data: Intent?,
        imagePaths: ArrayList<String>,
        mediaItems: Queue<MediaMissionModel>
    ) {
        if (template!!.isSuggest) {
            EventBusModules.getGlobalBus().post(BooleanHolder())
        }
        val videoEditorService = ModuleServiceMgr.getService(IEditorService::class.java)

        if (data == null || videoEditorService == null) {
            return
        }
        if (!LoadingManager.isLoadingShowing()) {
            LoadingManager.showLoading(this, "", false)
        }
        if (!isPro && editorAd.isAdAvailable()) {
            AdSceneTracker.reportEnterAdScene("gallery_to_editor")
            val adShown: Boolean = editorAd.showAd(this, object : AdListener2() {
                override fun onAdShown(item: AdItem) {
                    openEditorActivity(mediaItems, videoEditorService, imagePaths, data)
                }

                override fun onAdError(error: Int) {
                    openEditorActivity(mediaItems, videoEditorService, imagePaths, data)
                }
            })
            if (adShown) {
                return
            }
        }
        openEditorActivity(mediaItems, videoEditorService, imagePaths, data)
    }

    /**
     * Runs off the main thread on Dispatchers.Default. It writes the media into the project and
     * then either sets RESULT_OK for request 1001 or opens the template editor. It switches to
     * Main only to dismiss the loading dialog and finish.
     */
    private fun openEditorActivity(
        mediaItems: Queue<MediaMissionModel>,
        videoEditorService: IEditorService,
        imagePaths: ArrayList<String>,
        data: Intent
    ) {
        lifecycleScope.launch(Dispatchers.Default) {
            replaceSourceMedia(mediaItems)
            if (requestCode == 1001) {
                setResult(Activity.RESULT_OK, data)
            } else {
                videoEditorService.openVvcTemplateEditor(
                    this@GalleryForVvcActivity,
                    this@GalleryForVvcActivity.template,
                    categoryId,
                    categoryName,
                    imagePaths,
                    templateFrom,
                    albumFromPos,
                    secondTabRecord
                )
                resultSubmitted = true
            }
            withContext(Dispatchers.Main) {
                LoadingManager.dismissLoading()
                finish()
            }
        }
    }

    // 替换素材
    private fun replaceSourceMedia(mediaItems: Queue<MediaMissionModel>) {
        // Reads the source list of the shared project. With no project, no source API, or an empty
        // list, it returns without changing anything.
        val vvcProject = ProjectHolder.SingletonHolder.INSTANCE.getVvcProject()
        var modelList: MutableList<VVCSourceModel?>? = null
        if (vvcProject != null) {
            val sourceOperate = vvcProject.getVVCSourceOperateAPI()
            if (sourceOperate != null) {
                modelList = sourceOperate.getAllListData()
            }
        }
        if (modelList == null || modelList.isEmpty()) return
        val newModelList = mutableListOf<VVCSourceModel>()
        // Walks the sources in order, skipping any that are not clip or pip. Each clip or pip
        // takes the next queued media until the queue runs out. For sources [clip, text, pip,
        // clip] and queue [a, b], the first clip gets a and the pip gets b. The last clip is not
        // added to newModelList.
        for (i in 0 until modelList.size) {
            // Every entry of the project list must be non-null here.
            val sourceModel: VVCSourceModel = modelList[i]!!
            if (!sourceModel.isClipOrPip()) {
                continue
            }
            if (!mediaItems.isEmpty()) {
                val mediaMissionModel: MediaMissionModel? = mediaItems.poll()
                if (mediaMissionModel != null) {
                    sourceModel.setPath(mediaMissionModel.getFilePath())
                    sourceModel.setMediaMissionModel(mediaMissionModel)
                    newModelList.add(sourceModel)
                }
            }
        }
            // Passes only the sources that received new media.
            vvcProject!!.getVVCSourceOperateAPI().replaceList(newModelList)
    }

    /**
     * Pro users, or users with no back ad available, leave at once. Otherwise the activity
     * finishes from the ad's shown or error callback, or immediately if showAd returns false.
     */
    private fun exitGallery() {
        if (isPro || !backAd.isAdAvailable()) {
            finish()
            return
        }
        AdSceneTracker.reportEnterAdScene("gallery_back")
        val shown: Boolean = backAd.showAd(this, object : AdListener2() {
            override fun onAdShown(item: AdItem) {
                this@GalleryForVvcActivity.finish()
            }

            override fun onAdError(error: Int) {
                this@GalleryForVvcActivity.finish()
            }
        })
        if (!shown) {
            finish()
        }
    }

    /**
     * Records the page entry even for pro users. The back ad loads one second later in
     * lifecycleScope, so the load is cancelled if the activity is destroyed first.
     */
    private fun initClickAd() {
        backAd.recordPageEnter()
        if (isPro || !backAd.isAdAvailable()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000L)
            backAd.loadAdWithListener(this@GalleryForVvcActivity, null)
        }
    }

    /**
     * Same pattern as initClickAd, with a two-second delay so the two ad loads do not start
     * together.
     */
    private fun initConfirmAd() {
        editorAd.recordPageEnter()
        if (isPro || !editorAd.isAdAvailable()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000L)
            editorAd.loadAdWithListener(this@GalleryForVvcActivity, null)
        }
    }

    /**
     * Parses extendFromTemplateInfoCountry as JSON. When isNeedGuide is 1 and guideImgUrl is
     * non-empty, the help icon is shown. The overlay opens too, unless the intent sets
     * template_show_guide to false. Malformed JSON is logged and leaves the guide hidden.
     */
    private fun initGuide() {
        if (template == null) {
            return
        }
        val infoCountry = template!!.extendFromTemplateInfoCountry
        if (TextUtils.isEmpty(infoCountry)) {
            return
        }
        try {
            val guideObject = JSONObject(infoCountry)
            val isNeedGuide = guideObject.optInt("isNeedGuide", 0) == 1
            val guideImgUrl = guideObject.optString("guideImgUrl")
            if (isNeedGuide && !TextUtils.isEmpty(guideImgUrl)) {
                binding.ivHelp.visibility = View.VISIBLE
                val shouldShowGuide = intent.getBooleanExtra(
                    "template_show_guide", true
                )
                if (shouldShowGuide) {
                    binding.guideLayout.visibility = View.VISIBLE
                }
                ImageLoader2.loadImage(binding.ivGuide, guideImgUrl)
                reportHelpExposure()
                binding.guideConfirm.setOnClickListener { view -> onGuideClick(view) }
                binding.guideClose.setOnClickListener { view -> onGuideCloseClick(view) }
                binding.ivHelp.setOnClickListener { view -> onGuideHelpClick(view) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Taps within 600 ms are ignored. The animation's end listener hides the overlay.
     */
    private fun onGuideClick(view: View?) {
        if (ClickUtils.isFastClick(600)) {
            return
        }
        binding.guideContent.startAnimation(dismissAnimation)
    }

    private fun onGuideCloseClick(view: View?) {
        if (ClickUtils.isFastClick(600)) {
            return
        }
        binding.guideContent.startAnimation(dismissAnimation)
    }

    /**
     * Reopening from the help icon shows the overlay without animation and reports the click.
     */
    private fun onGuideHelpClick(view: View?) {
        binding.guideLayout.visibility = View.VISIBLE
        reportHelpClick()
    }

    /**
     * On end, the listener hides guideLayout and clears the animation from guideContent.
     */
    private fun loadDismissAnimation(): Animation {
        val animation = AnimationUtils.loadAnimation(
            this, R.anim.anim_crop_sample_guide_dismiss
        )
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.guideLayout?.visibility = View.GONE
                binding.guideContent?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        return animation
    }

    private fun reportHelpClick() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Album_Help_Click_1_4_3", null)
    }

    private fun reportHelpExposure() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Album_Help_Exposure_1_4_3", null)
    }

    /**
     * Only the first call sends an event, so a close after "done" is not reported. It needs
     * galleryFragment to be non-null.
     */
    private fun trackOperationResult(operation: String) {
        if (resultReported) {
            return
        }
        resultReported = true
        val params = HashMap<String, String?>()
        if (template != null) {
            params["template_type"] = template!!.typeName
            params["template_subtype"] = template!!.subtype
            params["template_name"] = template!!.title
            params["template_id"] = template!!.ttid
            params["cloud2funny"] = if (template!!.isCloud2Funny) "yes" else "no"
            params["adjusted"] = if (template!!.isNeedCustomAdjust) "yes" else "no"
        }
        params["category_id"] = categoryId
        params["category_name"] = categoryName
        params["pic_num"] = galleryFragment!!.selectImageNum.toString() + ""
        if (currentDirectory != null) {
            params["pic_folder"] = currentDirectory!!.name
        }
        params["is_face"] = if (galleryFragment!!.isSelectFaceImage) "yes" else "no"
        params["operation"] = operation
        // Elapsed seconds are rounded half-up to one decimal. For example, 12345 ms gives 12.345,
        // reported as "12.3".
        val costSeconds = (SystemClock.uptimeMillis() - startTime) / 1000.0
        val decimal = BigDecimal.valueOf(costSeconds)
        params["cost_time"] = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Album_Operation_Result_V1_0_0", params)
    }

    /**
     * Sends nothing without a template. With one, it logs the entry event and, if the recommend
     * service exists, posts an action report with the template's ttid and traceId.
     */
    private fun reportTemplateEnter() {
        val values = java.util.HashMap<String, String?>()
        if (template != null) {
            values["template_type"] = template!!.typeName
            values["template_subtype"] = template!!.subtype
            values["template_name"] = template!!.title
            values["template_id"] = template!!.ttid
            values["traceId"] = template!!.traceId?:""
            values["category_id"] = categoryId
            values["category_name"] = categoryName
            values["page_source"] = pageSource
            values["pos"] = albumFromPos.toString()
            values["from"] = templateFrom
            values["cache"] = template!!.isCurrentCacheData.toString()
            values["pushId"] = BaseApp.globalString
            if ("template_search" == templateFrom) {
                values["keyword"] = AdPlacementIds.nativeAdId
            }
            // The cast lets the second-tab extension, declared on HashMap<String, String>, add its
            // parameters to this map.
            @Suppress("UNCHECKED_CAST")
            (values as HashMap<String, String>).addSecondTabParams(secondTabRecord)
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Templates_Album_Selection_Enter_V1_0_0", values)
            val recommendService = ModuleServiceMgr.getService(
                RecommendService::class.java
            )
            if (recommendService != null) {
                recommendService.postActionReport(
                    "Templates_Album_Selection_Enter",
                    template!!.ttid,
                    categoryId,
                    template!!.traceId
                )
            }
        }
    }

    /**
     * Always consumes the back key. With the capture fragment visible, back closes it through
     * onCaptureBack(""). Otherwise it reports "close" and exits through the back-ad path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (captureFragment!!.isVisible) {
                captureFragment!!.onCaptureBack("")
            } else {
                trackOperationResult("close")
                exitGallery()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Releases both ad helpers and dismisses any loading dialog still shown from handleSelection.
     */
    override fun onDestroy() {
        backAd.release()
        editorAd.release()
        LoadingManager.dismissLoading()
        super.onDestroy()
    }

    /**
     * For request code 1, a non-empty extra_output_crop_save_path replaces the cropped image in
     * the gallery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && galleryFragment != null && data != null) {
            val extraOutCropSavePath = data.getStringExtra("extra_output_crop_save_path")
            if (!TextUtils.isEmpty(extraOutCropSavePath) && extraOutCropSavePath != null) {
                galleryFragment!!.updateCropImg(extraOutCropSavePath)
            }
        }
    }

    /**
     * Pushes the template's crop settings into the gallery fragment. It then scans the project
     * sources for a rule JSON with needFace 1. A single such source focuses the face tab and sets
     * the face requirement to 1, overriding isNeedFaceRecg. A source with unparsable rule JSON is
     * logged and skipped.
     */
    private fun applyTemplateConfig() {
        val cropInfo: TemplateCropInfo = template!!.parseTemplateCropInfo()

        galleryFragment!!.setFaceConfigList(toFaceConfigs(cropInfo))
        galleryFragment!!.setMinImageNum(cropInfo.materialMin)
        galleryFragment!!.setMaxImageNum(cropInfo.materialMax)
        galleryFragment!!.setTtid(template!!.ttid)
        val cropRatio: Float = getCropRatio(cropInfo)

        galleryFragment!!.setRadio(cropRatio)
        galleryFragment!!.setIsNeedSegCloth(cropInfo.needClothes)
        galleryFragment!!.setIsTemplateNeedFace(cropInfo.isNeedFaceRecg)

        val vvcProject = ProjectHolder.SingletonHolder.INSTANCE.getVvcProject()
        var modelList: MutableList<VVCSourceModel?>? = null
        if (vvcProject != null) {
            val sourceOperate = vvcProject.getVVCSourceOperateAPI()
            if (sourceOperate != null) {
                modelList = sourceOperate.getAllListData()
            }
        }
        if (modelList != null && modelList.size > 0) {
            for (i in 0 until modelList.size) {
                val model: VVCSourceModel? = modelList[i]
                if (model != null
                    && model.templateInfo != null
                    && !TextUtils.isEmpty(model.templateInfo.rule)
                ) {
                    try {
                        val `object` = JSONObject(model.templateInfo.rule)
                        val needFace = `object`.optInt("needFace")
                        if (needFace == 1) {
                            galleryFragment!!.setFocusFaceTab(true)
                            galleryFragment!!.setIsTemplateNeedFace(1)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Restores the title bar on return unless the capture fragment, which hides it, is visible.
     */
    override fun onStart() {
        super.onStart()
        if (!captureFragment!!.isVisible) {
            binding.titleBar.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing before directories load. The popup is built once from the list present at that
     * moment and starts with the first directory selected. Showing it is posted to the title bar's
     * queue.
     */
    private fun showDirectoryPopup() {
        if (directories == null) {
            return
        }
        if (directoryPopup == null) {
            directoryPopup = FolderPopup(
                binding.titleBar.context,
                directories!!,
                { photoDirectory ->
                    onDirectorySelected(
                        photoDirectory
                    )
                }, getString(R.string.photos)
            )
            directoryPopup!!.setTouchable(true)
            directoryPopup!!.setOutsideTouchable(true)
            directoryPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            directoryPopup!!.isFocusable = true
            directoryPopup!!.setSelectedDirectory(directories!![0])
            directoryPopup!!.setOnDismissListener { resetDirectoryArrow() }
        }
        binding.titleBar.post(Runnable { showPopupWindow() })
    }

    /**
     * Called from the popup. It updates the gallery, currentDirectory, the popup's selection and
     * the folder label.
     */
    fun onDirectorySelected(photoDirectory: PhotoDirectory) {
        galleryFragment!!.setData(photoDirectory)
        currentDirectory = photoDirectory
        directoryPopup!!.setSelectedDirectory(photoDirectory)
        binding.tvFolder.text = photoDirectory.name
        directoryChosen = true
    }

    /**
     * Runs when the popup is dismissed. After a pick, or after opening it, the folder tab is
     * styled active and the Camera mode is cleared. Otherwise, if the Camera tab was active, its
     * styling is restored.
     */
    private fun resetDirectoryArrow() {
        if (directoryChosen) {
            binding.tvCamera.setTextColor(Color.parseColor("#9497A1"))
            binding.tvFolder.setTextColor(Color.WHITE)
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.lorlavia_photo_arrow_down_flod), null
            )
            cameraDirectoryShown = false
        } else if (cameraDirectoryShown) {
            binding.tvCamera.setTextColor(Color.WHITE)
            binding.tvFolder.setTextColor(Color.parseColor("#9497A1"))
            binding.tvFolder.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.lorlavia_photo_arrow_down_flod_disable), null
            )
        }
        directoryChosen = false
    }

    /**
     * Gravity 0 with offsets 0, 0 places the popup at the window's origin, using the title bar
     * only as the anchor for its window token.
     */
    private fun showPopupWindow() {
        directoryPopup!!.showAtLocation(binding.titleBar, 0, 0, 0)
    }

    /**
     * Hides the title bar. The capture fragment is added under its class's simple name the first
     * time, and shown on later opens. The transaction goes on the back stack.
     */
    private fun openCaptureFragment() {
        binding.titleBar.visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        val savedFragment =
            supportFragmentManager.findFragmentByTag(captureFragment!!::class.java.simpleName)
        if (!captureFragment!!.isAdded && savedFragment == null) {
            transaction.add(
                R.id.fl_gallery_container,
                captureFragment!!,
                captureFragment!!.javaClass.simpleName
            )
        } else {
            transaction.show(captureFragment!!)
        }
        transaction.addToBackStack("PhotoFragment")
        transaction.commit()
    }

    companion object {

        /**
         * Copies each FaceConfig into a FaceConfig2, keeping the order. An empty list gives an
         * empty result.
         */
        fun toFaceConfigs(crop: TemplateCropInfo): List<VidImageGalleryFragment.FaceConfig2> {
            val result: MutableList<VidImageGalleryFragment.FaceConfig2> = java.util.ArrayList<VidImageGalleryFragment.FaceConfig2>()
            for (conf: FaceConfig in crop.faceConfigs) {
                val (needFace, faceCount) = conf
                result.add(VidImageGalleryFragment.FaceConfig2(needFace, faceCount))
            }
            return result
        }

        /**
         * Returns the insets unconsumed so child views still receive them.
         */
        fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            applyWindowInsets(v, insets)
            return insets
        }

        /**
         * Pads the view by the combined system bar and display cutout insets on every side.
         */
        private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val typeMask: Int =
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            val bars: androidx.core.graphics.Insets = insets.getInsets(typeMask)
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }
    }
}
