/*
 * Shows a template's preview video, lets the user fill its text slots through a text dialog and
 * its image slots through the gallery service, then hands the chosen images and texts to the
 * preview service and closes the host activity. After the view is created, initView wires the two
 * adapters, the player and the dialog, and then initData fills them from the fragment arguments.
 * galleryOutParams is shared between the Done button and the entry report; it is set either from a
 * gallery result or from a default asset image copied out when the template has no image slots.
 * User actions are collected in a set and reported once in onDestroy, and the page-entry event is
 * reported again whenever the user comes back from the gallery.
 */
package com.dordeno.mobile.cloud.template.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import appcontext.AppContextHolder
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.privatra.jallarix.common.MSize
import com.dordeno.mobile.cloud.template.R
import com.dordeno.mobile.cloud.template.databinding.LibraryCloudTemplatePreviewFragmentBinding
import com.dordeno.mobile.cloud.template.page.adapter.PreviewImageAdapter
import com.dordeno.mobile.cloud.template.page.adapter.PreviewTextAdapter
import com.dordeno.mobile.cloud.template.page.component.TextInputDialogFragment
import com.dordeno.videoplayer.XYVideoView
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.H265Support
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.garvotia.module.service.RecommendService
import app.storage.StoragePaths
import app.config3.ClickUtils
import app.media3.HwCodecUtils
import app.config3.DimenUtils
import app.config3.ViewUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Handles its own back and Done clicks, and receives edited text from TextInputDialogFragment
 * through onTextInput.
 */
class CloudTemplatePreviewFragment : BaseFragment<LibraryCloudTemplatePreviewFragmentBinding>(
    LibraryCloudTemplatePreviewFragmentBinding::inflate
),
    View.OnClickListener, TextInputDialogFragment.TextInputListener {

    companion object {
        /**
         * The bundle becomes the fragment arguments read by initData, with keys such as
         * "vidTemplate" and "template_category_id". A null bundle leaves every field at its
         * default.
         */
        fun newInstance(bundle: Bundle?): CloudTemplatePreviewFragment {
            val cloudTemplatePreviewFragment = CloudTemplatePreviewFragment()
            cloudTemplatePreviewFragment.arguments = bundle
            return cloudTemplatePreviewFragment
        }
    }

    private var template: VidTemplate? = null
    /**
     * Holds the current image selection: a gallery result, or the copied default image when the
     * template has no image slots.
     */
    private var galleryOutParams: GalleryOutParams? = null
    /**
     * Set when the gallery is opened and cleared in onResume, so the entry event is reported once
     * per return from the gallery.
     */
    private var isEnterGallery = false

    private var maxTextNum = 0
    /**
     * Stays at 1 when the arguments carry no template, so the image list then gets a single empty
     * slot.
     */
    private var maxImgNum = 1

    private var templateCategoryId: String? = ""
    private var templateCategoryName: String? = ""
    /**
     * Bundle values replace these defaults; getString returns null for a missing key, which is why
     * they are nullable.
     */
    private var fromPos: Int? = -1
    private var from: String? = ""

    /**
     * The template's original non-empty texts. They tell whether a row still shows its original
     * text and feed the textEdited value sent on Done.
     */
    private val textArray = ArrayList<String>()

    private var secondTabRecordBean: SecondTabRecordBean? = null

    /**
     * Built lazily and only when a context exists; the first access is in initView, after the view
     * is created.
     */
    private val textPreviewAdapter: PreviewTextAdapter? by lazy {
        context?.let { PreviewTextAdapter(it) }
    }
    private val imagePreviewAdapter: PreviewImageAdapter? by lazy {
        context?.let { PreviewImageAdapter(it) }
    }
    private val galleryService = ModuleServiceMgr.getService(IGalleryService::class.java)

    /**
     * One dialog instance is reused for every text row, and its isAdded check keeps it from being
     * shown twice.
     */
    private val textInputDialog = TextInputDialogFragment()

    /**
     * While true, text and image taps are ignored and back() asks for confirmation instead of
     * letting the page close.
     */
    private var isExportingVideo = false
    /**
     * A set, so each action name ("text", "back") is recorded at most once however often it
     * happens.
     */
    private val operation = HashSet<String>()

    // 视频生成取消
    private var isCancelExport = false

    private var isWatchAD = false

    override fun afterInject() {

    }
    override fun returnPageName(): String {
        return "CloudTemplatePreviewFragment"
    }
    /**
     * initView runs first so the adapters are attached and their listeners set before initData
     * assigns their contents.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // When no template is present, maxImgNum and maxTextNum keep their defaults.
            template = bundle.getParcelable("vidTemplate")
            if (template != null) {
                maxImgNum = template!!.templateImgLength
                maxTextNum = template!!.templateTextLength
            }

            templateCategoryId = bundle.getString("template_category_id")
            templateCategoryName = bundle.getString("template_category_name")
            fromPos = bundle.getInt("template_from_pos", -1)
            from = bundle.getString("template_from")
            // The bean is stored under its class name as the key and is cast only when present.
            val serializable = bundle.getSerializable(
                SecondTabRecordBean::class.java.name
            )
            if (serializable != null) {
                secondTabRecordBean = serializable as SecondTabRecordBean
            }

            val listText = ArrayList<PreviewTextAdapter.TemplateTextModel>()
            // A null or non-ArrayList list becomes empty. maxTextNum counts every entry, including
            // blank ones.
            val txtContentList = template?.txtContentList as? ArrayList<String> ?: ArrayList<String>()
            maxTextNum = txtContentList.size
            // Only non-empty entries become rows, but the label keeps the original index: ["a",
            // "", "c"] gives rows "Text1" and "Text3".
            for ((index, text) in txtContentList.withIndex()) {
                if (!TextUtils.isEmpty(text)) {
                    val setText = "Text${index + 1}"
                    listText.add(PreviewTextAdapter.TemplateTextModel(setText, text))
                    textArray.add(text)
                }
            }
            textPreviewAdapter?.textModels = listText
            // 无图片位时，把内置的默认图复制出来作为选图结果
            if (maxImgNum < 1) {
                binding.llPictureMenuContainer.visibility = View.GONE
                // Writes into the image directory under a fixed name, replacing any earlier copy.
                // If the context is null nothing is written, but galleryOutParams still points at
                // this path.
                val filePath = "${StoragePaths.getImageDir()}${File.separator}default_image.png"
                val inputStream= context?.assets?.open("default_image.png")
                inputStream?.use {
                    val fileOutputStream =  FileOutputStream(File(filePath))
                    fileOutputStream.use {
                        val buffer = ByteArray(1024 * 8)
                        var count = inputStream.read(buffer)
                        // Copies in 8 KB chunks until read returns no more bytes; both streams are
                        // closed by use even if a write throws.
                        while (count > 0) {
                            fileOutputStream.write(buffer, 0, count)
                            count = inputStream.read(buffer)
                        }
                    }
                }
                val files = arrayListOf<String>()
                files.add(filePath)
                galleryOutParams = GalleryOutParams(files, true, false)
            }else{
                // One empty string per slot, for example three slots give ["", "", ""].
                // onActivityResult replaces the list with the picked files.
                imagePreviewAdapter?.let { adapter ->
                    val length = maxImgNum.let {
                        if (it < 0) {
                            0
                        } else {
                            it
                        }
                    }
                    val listImg = ArrayList<String>(length)
                    repeat(length) {
                        listImg.add("")
                    }
                    adapter.imageList = listImg
                }
            }
        }
        // The source is set 100 ms later through a Handler on the calling thread's looper (here
        // the main thread), and then the play button is shown. Nothing is posted when the template
        // has no video URL.
        if (!TextUtils.isEmpty(template?.let { H265Support.getVideoUrl(it) })) {
            Handler().postDelayed({
                binding.previewPlayerView.setVideoSource(
                    template?.let { H265Support.getVideoUrl(it) }
                )
                binding.previewPlayerView.showPlayButton()
            }, 100)
        }
        // Also called from onResume after a gallery visit, so pic_num can reflect the images
        // picked there.
        reportEnterEditorTemplatePage()
    }

    private fun initView() {
        val charInputLayoutManager = LinearLayoutManager(context)
        charInputLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvTemplateMenuList.layoutManager = charInputLayoutManager

        binding.rvTemplateMenuList.adapter = textPreviewAdapter
        // If the tapped row still holds one of the original texts, the dialog opens blank;
        // otherwise it opens with the user's earlier entry. curEditPos is updated even when the
        // dialog is already showing.
        textPreviewAdapter?.listener = object : PreviewTextAdapter.OnTextClickListener {
            override fun onClick(text: String, position: Int) {
                if (isExportingVideo) {
                    return
                }
                operation.add("text")
                if (!textInputDialog.isAdded) {
                    if (textArray.contains(text)) {
                        textInputDialog.inputContent = ""
                    } else {
                        textInputDialog.inputContent = text
                    }
                    // With no fragment manager the dialog is simply not shown.
                    fragmentManager?.run {
                        textInputDialog.show(this, "textInput")
                    }
                }
                curEditPos = position
            }
        }

        val imgInputLayoutManager = LinearLayoutManager(context)
        imgInputLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvImagePreviewList.layoutManager = imgInputLayoutManager

        binding.rvImagePreviewList.adapter = imagePreviewAdapter
        imagePreviewAdapter?.listener = object : PreviewImageAdapter.OnImageClickListener {
            // Cloud templates open the gallery with the operation set and the second-tab bean;
            // other templates use the result-style call with the CloudText type. In both cases
            // isEnterGallery is set first so onResume reports the re-entry.
            override fun onClick() {
                if (!isExportingVideo) {
                    // A local copy of the field, so the null check smart-casts.
                    val template = template
                    if (template != null) {
                        if (template.isCloud) {
                            isEnterGallery = true
                            galleryService.openGalleryForTemplate(
                                activity, null,
                                null,
                                ArrayList<String>(),
                                maxImgNum,
                                IGalleryService.TemplateType.Cloud,
                                this@CloudTemplatePreviewFragment.template,
                                0, template.templateCategoryId, template.templateCategoryName,
                                "preview_page",
                                fromPos ?: -1,
                                operation,
                                this@CloudTemplatePreviewFragment.from, true, secondTabRecordBean
                            )
                        } else {
                            isEnterGallery = true
                            galleryService.openGalleryForTemplateResult(
                                activity, null,
                                null,
                                maxImgNum,
                                IGalleryService.TemplateType.CloudText,
                                this@CloudTemplatePreviewFragment.template,
                                0, template.templateCategoryId, template.templateCategoryName,
                                "preview_page",
                                fromPos ?: -1, secondTabRecordBean
                            )
                        }
                    }
                }
            }
        }
        binding.ivPreviewBack.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        binding.previewPlayerView.setVideoViewListener(object : XYVideoView.VideoViewListener {
            override fun onDoubleTap(): Boolean {
                return true
            }

            override fun onTimeChanged(currentTime: Int) {

            }

            override fun onViewTapped() {

            }

            // Reloads the same source and shows the play button again, so the preview can be
            // replayed after it ends.
            override fun onVideoCompletion() {
                if (!TextUtils.isEmpty(template?.let { H265Support.getVideoUrl(it) })) {
                    binding.previewPlayerView.setVideoSource(
                        template?.let { H265Support.getVideoUrl(it) }
                    )
                    binding.previewPlayerView.showPlayButton()
                }
            }

            override fun onPlay() {

            }
            override fun onVideoSizeChanged(width: Int, height: Int) {
                // The area available to the player is the full screen width by the screen height
                // minus 202 dp. The view is resized to the size returned by fitSize and centered
                // in its parent.
                val viewSize = MSize(
                    ViewUtils.getScreenWidth(
                        context
                    ), (ViewUtils.getScreenHeight(context) - DimenUtils.dpToPx(
                        context,
                        202f
                    ))
                )
                val realSize = HwCodecUtils.fitSize(MSize(width, height), viewSize)
                // 重设videoView的size
                val layoutParams =
                    binding.previewPlayerView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = realSize.width
                layoutParams.height = realSize.height
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                binding.previewPlayerView.layoutParams = layoutParams
            }
            override fun onDoubleTapEvent() {

            }

            override fun onFineSeekChanged(isOn: Boolean) {

            }

            override fun onFullscreenClick() {

            }
        })

        // Routes dialog results to onTextInput, which writes them into the row at curEditPos.
        textInputDialog.textInputListener = this

        initWatermarkAd()
    }

    private fun initWatermarkAd() {
        binding.viewWatermark.visibility = View.VISIBLE
    }

    /**
     * Returns true only while exporting, telling the caller the back press was handled. The
     * dialog's cancel button finishes the activity and marks the export cancelled, while OK just
     * dismisses it. In every other case it returns false and the caller's default handling
     * applies.
     */
    fun back(): Boolean {
        var isIntercept = false
        if (isExportingVideo) {
            val builder = VidAlertDialog.Builder()
                .setHasTitle(false)
                .setTitle("")
                .setMessage("The video is being synthesized. Can you wait for a while?")
                .setHasLeftButton(true)
            builder.setLeftButton(
                AppContextHolder.getContext().getString(R.string.str_cancel),
                resources.getColor(R.color.color_ffdf5046)
            ) { dialog ->
                activity?.finish()
                //取消视频的生成
                isCancelExport = true
            }
                .setRightButton(
                    AppContextHolder.context.getString(R.string.str_ok),
                    resources.getColor(R.color.color_00b272)
                ) { dialog ->
                    dialog.dismiss()
                }
                .build().show(
                    fragmentManager
                )
            // Recorded when the dialog is shown, whether or not the user leaves afterwards.
            operation.add("back")
            isIntercept = true
        }
        return isIntercept
    }

    /**
     * Index of the text row last tapped, read by onTextInput.
     */
    private var curEditPos = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result replaces the stored selection, so a result without "gallery_params" clears
        // it, including the copied default image. The adapter is updated only when parameters
        // arrived.
        val galleryOutParams: GalleryOutParams? =
            data?.getParcelableExtra("gallery_params")
        this.galleryOutParams = galleryOutParams
        if (galleryOutParams != null) {
            imagePreviewAdapter?.imageList = ArrayList(galleryOutParams.files)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.ivPreviewBack) {
            operation.add("back")
            activity?.finish()
        } else if (v == binding.btnDone) {
            // Clicks within 500 ms of the previous one are ignored.
            if (!ClickUtils.isFastClick(500)) {
                // Only cloud templates need at least one selected file; a missing list and an
                // empty list both show the same toast and stop here. Other templates go on with no
                // images.
                if (template?.isCloud == true) {
                    if (galleryOutParams == null || galleryOutParams!!.files == null) {
                        ToastUtils.showResToastTyped(
                            context,
                            R.string.str_select_1_phont,
                            1500,
                            ToastUtils.ToastType.NOTIFICATION
                        )
                        return
                    }
                    if (galleryOutParams!!.files.size < 1) {
                        ToastUtils.showResToastTyped(
                            context,
                            R.string.str_select_1_phont,
                            1500,
                            ToastUtils.ToastType.NOTIFICATION
                        )
                        return
                    }
                }
                activity?.let { hostActivity ->
                    val service = ModuleServiceMgr.getService(
                        ImAstService::class.java
                    )
                    // If the service is missing, Done does nothing and the page stays open.
                    if (service != null) {
                        val uploadTemplateParams = UploadTemplateParams().apply {
                            templateId = template?.ttid
                            categoryId = templateCategoryId
                            setCategoryName(templateCategoryName)
                            setFromPos(this@CloudTemplatePreviewFragment.fromPos ?: -1)
                            setFrom(this@CloudTemplatePreviewFragment.from)
                            videoPath = template?.let { H265Support.getVideoUrl(it) }
                            mVideoType = "template"
                            val adReady: Boolean =
                                WatermarkAdPresenterHelperImpl.requireInstance().isAdReady()
                            // 1 when the watermark ad is ready, otherwise 0.
                            if (adReady) { //准备好了，则说明带水印
                                isNeedWaterMark = 1
                            } else {
                                isNeedWaterMark = 0
                            }
                            // Counts the current texts that appear among the originals. With
                            // originals ["Hi", "Bye"] and current ["Hi", "Yo"], the count is 1,
                            // not 2, so textEdited becomes "yes". With no original texts the value
                            // is "none". If the adapter has no texts, textEdited is not set at
                            // all.
                            var matchCount = 0
                            textPreviewAdapter?.templateTexts?.let {
                                for (s in it) {
                                    if (textArray.contains(s)) {
                                        matchCount++
                                    }
                                }
                                if (matchCount == textArray.size) {
                                    if (textArray.size == 0) {
                                        textEdited = "none"
                                    } else {
                                        textEdited = "no"
                                    }
                                } else {
                                    textEdited = "yes"
                                }
                            }
                        }
                        service.openPreviewPage(
                            hostActivity, uploadTemplateParams, template, galleryOutParams,
                            textPreviewAdapter?.templateTexts
                            , null, secondTabRecordBean
                        )
                        // The host is finished right after the preview page is opened, so the user
                        // cannot return to this screen.
                        hostActivity.finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Joins the actions with a trailing comma: {"text", "back"} gives "text,back," in the
        // set's iteration order. An empty set gives "", which is still reported when a template
        // exists.
        val stringBuilder = StringBuilder()
        for (o in operation) {
            stringBuilder.append(o).append(",")
        }
        val operate = stringBuilder.toString()
        reportEditorOperator(operate)
    }

    override fun onDestroyView() {
        // The player is paused while its view still exists: BaseFragment drops the binding here,
        // before onDestroy.
        binding.previewPlayerView.pause()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stopped on pause and started again in onResume, so the preview plays only while the page
        // is visible.
        binding.previewPlayerView.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.previewPlayerView.play()
        // Re-reports entry only after a gallery visit, then clears the flag so later resumes do
        // not report again.
        if (isEnterGallery) {
            reportEnterEditorTemplatePage()
            isEnterGallery = false
        }
    }

    /**
     * Marks a text edit and writes the text into the row tapped last.
     */
    override fun onTextInput(text: String) {
        operation.add("text")
        textPreviewAdapter?.updateText(text, curEditPos)
    }

    /**
     * Nothing is sent when there is no template. titleFromTemplate is used as the name when it is
     * non-empty, otherwise title.
     */
    private fun reportEditorOperator(operator: String) {
        val map = HashMap<String, String?>()
        template?.let {
            map["template_id"] = it.ttid
            if (!TextUtils.isEmpty(it.titleFromTemplate)) {
                map["template_name"] = it.titleFromTemplate
            } else {
                map["template_name"] = it.title
            }
            map["category_id"] = it.templateCategoryId!!
            map["category_name"] = it.templateCategoryName!!
            map["template_type"] = it.typeName
            map["template_subtype"] = it.subtype
            map["operation"] = operator
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(),
                "Template_Edit_Operation_V1_0_1", map
            )
        }
    }


    /**
     * Category fields come from the arguments, and the rest from the template. Without a template
     * no event and no recommend report are sent.
     */
    private fun reportEnterEditorTemplatePage() {
        val map = HashMap<String, String?>()
        map["category_id"] = templateCategoryId
        map["category_name"] = templateCategoryName
        template?.let {
            map["template_id"] = it.ttid
            map["template_name"] = it.title
            map["cloud2funny"] = if (it.isCloud2Funny) "yes" else "no"
            map["template_type"] = it.typeName
            map["template_subtype"] = it.subtype
            // Templates without image slots report "0" even though the default image was copied.
            // Otherwise only non-empty paths are counted: ["a.jpg", ""] gives "1".
            if (it.templateImgLength < 1) {
                map["pic_num"] = "0"
            } else {
                var count = 0
                for (i in 0 until (galleryOutParams?.files?.size ?: 0)) {
                    if (!TextUtils.isEmpty(
                            galleryOutParams!!.files[i]
                        )
                    ) {
                        count++
                    }
                }
                map["pic_num"] = count.toString()
            }
            map["text_edit"] = "yes"
            map["adjusted"] = if (it.isNeedCustomAdjust) "yes" else "no"
            map["crop"] = if (it.isBodySegment) "yes" else "no"
            map["traceId"] = it.traceId ?: ""
            map["from"] = from
            map["cache"] = it.isCurrentCacheData.toString()
            map["pushId"] = BaseApp.globalString
            if ("template_search" == from) {
                map["keyword"] = AdPlacementIds.nativeAdId
            }
            // The map is cast to non-null values so the addSecondTabParams extension can add the
            // second-tab fields.
            @Suppress("UNCHECKED_CAST")
            (map as HashMap<String, String>).addSecondTabParams(secondTabRecordBean)
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.getContext(), "Template_Edit_Page_Enter_V1_0_0", map
            )
            // Also sends an entry action to the recommend service when that service is available.
            val service = ModuleServiceMgr.getService(
                RecommendService::class.java
            )
            service?.postActionReport(
                "Template_Edit_Page_Enter", it.ttid,
                it.templateCategoryId, it.traceId
            )
        }


    }
}
