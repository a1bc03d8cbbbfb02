package com.selterel.vivashow

import android.app.Activity
import app.editor.MastProjectManager
import app.editor.TemplateEditLauncher
import app.editor.TemplateLauncher
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.H265Support
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.gallery.MediaType
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.library.gallery.VidImageGalleryFragment
import com.selterel.library.gallery.bean.Media
import com.selterel.library.gallery.bean.PhotoDirectory
import droidninja.filepicker.R
import droidninja.filepicker.databinding.VidActivityGalleryTemplateBinding
import droidninja.filepicker.pop.FolderPopup
import kotlinx.coroutines.launch

/**
 * Photo gallery of the template flows, opened by [com.selterel.GalleryServiceImpl] with the extras
 * it puts. Started for a result, the picked photos go back under "gallery_params"; otherwise
 * cloud templates go on to the cloud page and the others to the template editor.
 */
class GalleryTemplateActivity : BaseActivity<VidActivityGalleryTemplateBinding>(
    GalleryTemplateBindingInflater
) {
    var template: VidTemplate? = null
    var musicParams: MusicOutParams? = null
    var galleryParams: GalleryOutParams? = null
    var galleryFragment: VidImageGalleryFragment? = null
    var secondTabRecord: SecondTabRecordBean? = null
    var defaultImageList: ArrayList<String> = ArrayList()
    var categoryId: String? = null
    var categoryName: String? = null
    var from: String? = null
    var fromPos = -1
    var resolutionType = 0
    var uploadParams: UploadTemplateParams? = null

    private var templateType: IGalleryService.TemplateType? = null
    private var directories: List<PhotoDirectory>? = null
    private var directoryPopup: FolderPopup? = null
    private var resultSubmitted = false
    private val noFaceDialog by lazy { createNoFaceDialog() }
    private val faceTooManyDialog by lazy { createFaceTooManyDialog() }

    override fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, GalleryTemplateWindowInsetsListener())
        val extras = intent.extras ?: Bundle0
        musicParams = extras.getParcelable(MusicOutParams::class.java.name)
        galleryParams = extras.getParcelable(GalleryOutParams::class.java.name)
        template = extras.getParcelable(VidTemplate::class.java.name)
        templateType = extras.getSerializable(IGalleryService.TEMPLATE_TYPE) as IGalleryService.TemplateType?
        extras.getStringArrayList("ARG_DEFAULT_IMAGE_LIST")?.let { defaultImageList = it }
        categoryId = extras.getString(IGalleryService.TEMPLATE_CATEGORY_ID)
        categoryName = extras.getString(IGalleryService.TEMPLATE_CATEGORY_NAME)
        from = extras.getString(IGalleryService.TEMPLATE_FROM)
        fromPos = extras.getInt(IGalleryService.TEMPLATE_ALBUM_FROM_POS, -1)
        secondTabRecord = extras.getSerializable(SecondTabRecordBean::class.java.name) as SecondTabRecordBean?
        uploadParams = UploadTemplateParams().apply {
            templateId = template?.ttid
            templateName = template?.title
            videoPath = template?.let { H265Support.getVideoUrl(it) }
            this.categoryId = this@GalleryTemplateActivity.categoryId
            this.categoryName = this@GalleryTemplateActivity.categoryName
            this.fromPos = this@GalleryTemplateActivity.fromPos
            this.from = this@GalleryTemplateActivity.from
        }

        binding.ivClose.setOnClickListener { finish() }
        binding.tvFolder.setOnClickListener { showDirectoryPopup() }
        binding.tvCamera.setOnClickListener { showCameraDirectory() }

        // Photos picked before (a select-again) come in pre-selected.
        val preImageList = ArrayList<String>()
        galleryParams?.files?.filterTo(preImageList) { !defaultImageList.contains(it) }
        galleryFragment = VidImageGalleryFragment.newInstance(
            extras.getInt(IGalleryService.MAX_SELECT_NUMBER), MediaType.Image,
            GalleryForToolsActivity.getWhatsAppStatusDirectory(), preImageList, defaultImageList,
            templateType, false, template?.ttid,
            object : VidImageGalleryFragment.ImageSelectListener {
                override fun onImagesSelected(mediaList: List<Media>?) {
                    if (resultSubmitted || mediaList.isNullOrEmpty()) return
                    onPhotosPicked(mediaList.map { it.path })
                }

                override fun onDirectoriesLoaded(photoDirectories: List<PhotoDirectory>?) {
                    directories = photoDirectories
                    photoDirectories?.firstOrNull()?.let { onDirectorySelected(it) }
                    if (photoDirectories?.none { "Camera" == it.name } != false) {
                        binding.tvCamera.visibility = View.GONE
                    }
                }
            }
        )
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_gallery_container, galleryFragment!!, "").commit()
    }

    private fun onPhotosPicked(paths: List<String>) {
        resultSubmitted = true
        val files = ArrayList(paths)
        val params = galleryParams ?: GalleryOutParams(files, true, false)
        params.files = files
        params.isSelected = true
        galleryParams = params
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra("gallery_params", params))
            finish()
            return
        }
        if (template?.isMultiFaceEffect == true) {
            // Multi-face templates first count the faces of the first photo (1 to 4 go on to the
            // effect page); the gallery stays for another pick.
            resultSubmitted = false
            lifecycleScope.launch { checkFaceCountAndOpen(this@GalleryTemplateActivity, files[0]) }
            return
        }
        if (templateType == IGalleryService.TemplateType.Cloud
            || templateType == IGalleryService.TemplateType.CloudPicture
            || templateType == IGalleryService.TemplateType.CloudPictureGif
        ) {
            // The cloud page or dialog opens over the gallery, which stays for another pick.
            resultSubmitted = false
            cloudThemeProcess(ModuleServiceMgr.getService(ImAstService::class.java), this, defaultImageList, files)
            return
        }
        if (template?.isLyric == true || template?.isBeats == true) {
            // A lyric or beats template's project is made first; the launcher opens the editor once it is ready.
            TemplateEditLauncher(this).setGalleryParams(params).setMusicParams(musicParams).setTemplate(template)
                .setSourceFrom(categoryId).setSourceExtra(categoryName).setTemplateMode(fromPos).setSourceTag(from)
                .setSelectedPaths(files).launch()
            return
        }
        if (template?.isMast == true) {
            // A mast template's project is made first, as the template guide makes it; the manager opens the editor.
            MastProjectManager().setGalleryParamsFluent(params).setTemplate(template).setSourcePage(categoryId)
                .setSourceId(categoryName).setCount(fromPos).setTemplateTag(from).setPathList(ArrayList(files))
                .prepareProject(this, null)
            return
        }
        if (template?.isVvc == true) {
            // A VVC template's shared project is installed first, as the template guide sends it; the launcher
            // then asks the VVC gallery for the project's photos.
            TemplateLauncher().setSourcePage(categoryId).setSourceId(categoryName).setTemplateTag(from).setCount(fromPos)
                .setTemplate(template).launchEditor(this, null)
            return
        }
        ModuleServiceMgr.getService(IEditorService::class.java)?.openTemplateEditor(
            this, template, musicParams, params, files, categoryId, categoryName, fromPos, null, from
        )
        finish()
    }

    fun findTemplate(): VidTemplate? = template

    private fun showCameraDirectory() {
        directories?.firstOrNull { "Camera" == it.name }?.let {
            galleryFragment?.setData(it)
            binding.tvCamera.setTextColor(Color.WHITE)
            binding.tvFolder.setTextColor(Color.parseColor("#9497A1"))
        }
    }

    private fun showDirectoryPopup() {
        val dirs = directories ?: return
        if (directoryPopup == null) {
            directoryPopup = FolderPopup(binding.titleBar.context, dirs, { onDirectorySelected(it) }, getString(R.string.photos))
            directoryPopup!!.isOutsideTouchable = true
            directoryPopup!!.isFocusable = true
            directoryPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        directoryPopup!!.showAsDropDown(binding.titleBar)
    }

    private fun onDirectorySelected(directory: PhotoDirectory) {
        galleryFragment?.setData(directory)
        directoryPopup?.setSelectedDirectory(directory)
        binding.tvFolder.text = directory.name
        binding.tvFolder.setTextColor(Color.WHITE)
        binding.tvCamera.setTextColor(Color.parseColor("#9497A1"))
    }

    companion object {
        private val Bundle0 = android.os.Bundle()

        @JvmStatic
        fun getGalleryFragment(activity: GalleryTemplateActivity): VidImageGalleryFragment? = activity.galleryFragment

        @JvmStatic
        fun createNoFaceDialog(): GalleryFaceCountDialog = GalleryFaceCountDialog.newInstance(
            appcontext.AppContextHolder.getContext().getString(R.string.str_no_face_detected)
        )

        @JvmStatic
        fun createFaceTooManyDialog(): GalleryFaceCountDialog =
            GalleryFaceCountDialog.newInstance("Too many faces: pick a photo with 1 to 4 faces")

        @JvmStatic
        fun getNoFaceDialogOf(activity: GalleryTemplateActivity): GalleryFaceCountDialog = activity.noFaceDialog

        @JvmStatic
        fun getFaceTooManyDialogOf(activity: GalleryTemplateActivity): GalleryFaceCountDialog = activity.faceTooManyDialog

        @JvmStatic
        fun getTemplateOf(activity: GalleryTemplateActivity): VidTemplate? = activity.template

        @JvmStatic
        fun getUploadParamsOf(activity: GalleryTemplateActivity): UploadTemplateParams? = activity.uploadParams

        /** Pro is asked of the pay service each time; no service counts as not Pro. */
        @JvmStatic
        fun isProUserOf(activity: GalleryTemplateActivity): Boolean =
            ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro == true

        /** Pads the root by the system bars and the display cutout; the insets are not consumed. */
        @JvmStatic
        fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            GalleryForToolsActivity.applyWindowInsets(v, insets)

        /** Errors of the background steps are dropped. */
        @JvmStatic
        fun ignoreError(error: Throwable): Any = Unit
    }
}
