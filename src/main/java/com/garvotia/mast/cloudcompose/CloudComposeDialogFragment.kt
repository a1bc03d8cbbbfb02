/*
 * Runs a cloud template compose through CloudComposeViewModel in a dialog that cannot be
 * cancelled. While the compose runs, it shows the percent progress and, depending on remote
 * config, a native ad or a banner ad. The caller must call initData before the view is created,
 * because onViewCreated ends in startComposite, which hands those fields to the view model. On
 * success, the export state sends the compose task to CloudEditActivity through SessionHolder. On
 * failure, it shows CloudExportStateDialogFragment. In both cases this dialog then dismisses
 * itself, and onDismiss clears whichever ad callback was set.
 */
package com.garvotia.mast.cloudcompose

import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dordeno.vivashow.ad.CloudUploadingBannerHelper
import com.dordeno.vivashow.ad.CloudUploadingNativeAdView
import com.dordeno.vivashow.ad.CloudUploadingNativeHelper
import com.dordeno.vivashow.config.ExportErrorConfig
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.db.entity.TemplateEntity
import com.dordeno.vivashow.eventbus.CloudUploadingBannerCoverEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus_editor.GalleryReselectEvent
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import com.garvotia.mast.R
import com.garvotia.mast.cloudedit.CloudEditActivity
import com.garvotia.mast.databinding.DialogCloudComposeBinding
import com.garvotia.mast.studio.VideoExportViewModel
import org.greenrobot.eventbus.Subscribe
import app.cloud.TemplateComposer
import app.cloud.SessionHolder
import java.util.ArrayList
import org.greenrobot.eventbus.ThreadMode

class CloudComposeDialogFragment : DialogFragment() {

    companion object {
        /**
         * The dialog uses the no-title style and has isCancelable set to false, so back presses
         * and outside taps do not close it. The arguments bundle stays empty, so every input lives
         * only in the fields that initData fills.
         */
        fun createInstance(): CloudComposeDialogFragment {
            val bundle = Bundle()
            val fragment = CloudComposeDialogFragment()
            fragment.setStyle(
                STYLE_NO_TITLE,
                R.style.BaseDialogFragmentTheme
            )
            fragment.isCancelable = false
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Bound in onViewCreated and nulled in onDestroyView. Every later use goes through ?., so ad
     * or progress callbacks that arrive after the view is gone do nothing.
     */
    private var viewBinding: DialogCloudComposeBinding? = null

    private val viewModel: CloudComposeViewModel by viewModels()

    /**
     * These fields hold the initData inputs until startComposite passes them to the view model. If
     * the system recreates the fragment, they start out null again, and startComposite then
     * dismisses at once.
     */
    private var mUploadTemplateParams: UploadTemplateParams? = null
    private var galleryOutParams: GalleryOutParams? = null
    private var vidTemplate: VidTemplate? = null
    private var textList: ArrayList<String>? = null

    private var from: String? = null
    private var fromPos = 0
    private var expType = 0
    private var paths: List<String>? = null
    private var imageFacePointList: ArrayList<ImageFacePoint>? = null
    private var defaultImages: ArrayList<String>? = null
    private var secondTabRecordBean: SecondTabRecordBean? = null

    /**
     * Stores the inputs only and starts nothing. galleryOutParams and mUploadTemplateParams are
     * non-null here, and startComposite relies on that with !!.
     */
    fun initData(
        mUploadTemplateParams: UploadTemplateParams,
        vidTemplate: VidTemplate,
        galleryOutParams: GalleryOutParams,
        textList: ArrayList<String>?,
        imageFacePointList: ArrayList<ImageFacePoint>?,
        expType: Int,
        from: String?,
        fromPos: Int,
        paths: List<String>?,
        defaultImages: ArrayList<String>?,
        secondTabRecordBean: SecondTabRecordBean?
    ) {
        this.mUploadTemplateParams = mUploadTemplateParams
        this.vidTemplate = vidTemplate
        this.galleryOutParams = galleryOutParams
        this.textList = textList
        this.imageFacePointList = imageFacePointList
        this.expType = expType
        this.from = from
        this.fromPos = fromPos
        this.paths = paths
        this.defaultImages = defaultImages
        this.secondTabRecordBean = secondTabRecordBean
    }

    /**
     * Created once, on the first failure, and reused after that. Inside the listener,
     * requireActivity and dismissAllowingStateLoss resolve to this CloudExportStateDialogFragment,
     * which is the apply receiver, not to the compose dialog.
     */
    private val exportStateDialogFragment by lazy {
        CloudExportStateDialogFragment().apply {
            setCloudOperatorListener(object: CloudExportStateDialogFragment.CloudOperatorListener {
                override fun onReselect() {
                    EventBusModules.getGlobalBus()
                        .post(GalleryReselectEvent.newInstance())
                    dismissAllowingStateLoss()
                }

                // Choosing to still make does nothing here, and the state dialog stays open.
                override fun onStillMake() {}

                // Retry reopens a fresh compose dialog through ImAstService, using the inputs the
                // view model kept, with null in the text list slot. Before that, it posts a
                // banner-cover event with true, the opposite of the false that onDismiss posts.
                override fun onRetry() {
                    val activity = requireActivity()
                    EventBusModules.getGlobalBus()
                        .post(CloudUploadingBannerCoverEvent(true))
                    //重新导出前，关闭弹窗，重新弹起代导出弹窗
                    ModuleServiceMgr.getService(ImAstService::class.java)
                        .showCloudDialog(
                            activity,
                            viewModel.uploadTemplateParams,
                            viewModel.vidTemplate,
                            viewModel.galleryOutParams,
                            null,
                            viewModel.facePoints,
                            viewModel.cropModel,
                            viewModel.cropRatio,
                            viewModel.effectType,
                            viewModel.selectedPaths,
                            viewModel.clipPaths,
                            viewModel.secondTabRecordBean
                        )
                    dismissAllowingStateLoss()
                }
                // Quitting finishes the host activity, which also ends every dialog attached to
                // it.
                override fun onQuit() {
                    val activity = requireActivity()
                    activity.finish()
                }

            })
        }
    }

    /**
     * Packs the view model's data into the edit screen's extras. The "cloud_template_text_list"
     * key carries viewModel.imagePaths.
     */
    private fun jumpCloudEdit() {
        val activity = requireActivity()
        val intent = Intent(activity, CloudEditActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("upload_template_params", viewModel.uploadTemplateParams)
        bundle.putParcelable(VidTemplate::class.java.name, viewModel.vidTemplate)
        bundle.putParcelable(GalleryOutParams::class.java.name, viewModel.galleryOutParams)
        bundle.putStringArrayList(
            "cloud_template_text_list",
            viewModel.imagePaths
        )
        bundle.putParcelableArrayList("face_point_list", viewModel.facePoints)
        bundle.putInt("BUNDLE_KEY_EXPORT_HD_TYPE", viewModel.cropModel)
        bundle.putSerializable(TemplateEntity::class.java.name, viewModel.templateEntity)
        bundle.putSerializable(SecondTabRecordBean::class.java.name, viewModel.secondTabRecordBean)
        intent.putExtras(bundle)
        // Hand the running compose task over to the edit screen
        val composeBean: TemplateComposer? = viewModel.composeTask
        // The composer is stored before startActivity so it is already there when the edit screen
        // starts. Clearing composeTask afterwards leaves SessionHolder as the only holder. If
        // composeTask was null, the session is set to null.
        SessionHolder.session = composeBean
        startActivity(intent)
        viewModel.composeTask = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusReselect(event: GalleryReselectEvent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the subscription covers the fragment's whole
        // life, not just the life of its view.
        EventBusModules.getGlobalBus().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_cloud_compose, container, false)

    override fun onDestroy() {
        EventBusModules.getGlobalBus().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Records which ad path onViewCreated took, so that onDismiss clears the matching helper. It
     * stays false when no ad was shown, and then the banner listener is the one that gets cleared.
     */
    private var isNativeAd = false

    /**
     * The helpers hold callbacks that reach this dialog's views. Dropping them here keeps a later
     * ad load from touching a dismissed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (isNativeAd) {
            CloudUploadingNativeHelper.setCallback(null)
        } else {
            CloudUploadingBannerHelper.setListener(null)
        }
        EventBusModules.getGlobalBus().post(CloudUploadingBannerCoverEvent(false))
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = DialogCloudComposeBinding.bind(view)

        viewBinding?.run {
            // Both ad areas start hidden, and at most one of them is shown. An adSwitch of 1
            // enables ads. An adType of 1 picks native, and any other adType picks banner. Each
            // choice is also gated by its helper. For example, adSwitch 1, adType 2 and
            // shouldShowBanner true show the banner area only.
            flAdNativeContainer.visibility = View.GONE
            llAdBannerParent.visibility = View.GONE

            if (RemoteConfigAccessor.getCloudPhotoUploadAdConfig().adSwitch == 1) {
                if (RemoteConfigAccessor.getCloudPhotoUploadAdConfig().adType == 1) {
                    if (CloudUploadingNativeHelper.canShowAd()) {
                        isNativeAd = true
                        flAdNativeContainer.visibility = View.VISIBLE
                        showNativeAd()
                    }
                } else {
                    if (CloudUploadingBannerHelper.shouldShowBanner()) {
                        llAdBannerParent.visibility = View.VISIBLE
                        // Each delivered banner replaces whatever the banner area held before.
                        CloudUploadingBannerHelper.setListener {
                            llAdBannerParent.removeAllViews()
                            llAdBannerParent.addView(it)
                        }
                        val activity = requireActivity()
                        // A banner still loading when the host page goes is dropped with it;
                        // loadBanner's own observers act only on a loaded one.
                        CloudUploadingBannerHelper.bindOnDestroy(activity)
                        CloudUploadingBannerHelper
                            .loadBanner(activity, viewLifecycleOwner.lifecycle)
                    }
                }
            }

            // Cancel only dismisses the dialog. onDismiss then runs the ad cleanup and posts the
            // cover event.
            tvCancel?.setOnClickListener { dismissAllowingStateLoss() }
        }


        // Shows the view model's value followed by a percent sign, so 42 becomes "42%".
        viewModel.progress.observe(viewLifecycleOwner) {
            viewBinding?.tvExportProgress?.text = "$it%"
        }

        // Only the two state strings below lead to any action. Any other state leaves the dialog
        // as it is.
        viewModel.exportState.observe(viewLifecycleOwner) { event ->
            if (event.state == "cloud_export_state_fail") {
                val activity = requireActivity()
                // It is shown on the activity's fragment manager, so it stays up after this dialog
                // dismisses below.
                exportStateDialogFragment.show(activity.supportFragmentManager, "CloudExport")

                // The remote error config is looked up by the code as a string. A match takes
                // priority over the built-in code table that follows.
                val bean =
                    ExportErrorConfig.getRemoteValue().handleErrorConfig(event.code.toString())
                if (bean != null) {
                    exportStateDialogFragment.setDialogWithConfig(bean)
                } else {
                    // Maps the code to a message type: 10902007 gives 1, 10902008 gives 2,
                    // 10902009 gives 3, 10902003 gives 4, and any other code gives 0. For example,
                    // code 10902008 shows type 2 together with the event's own message.
                    when (event.code) {
                        10902007 ->
                            exportStateDialogFragment.setDialogMessage(
                                1,
                                event.message
                            )
                        10902008 ->
                            exportStateDialogFragment.setDialogMessage(
                                2,
                                event.message
                            )
                        10902009 ->
                            exportStateDialogFragment.setDialogMessage(
                                3,
                                event.message
                            )
                        10902003 ->
                            exportStateDialogFragment.setDialogMessage(
                                4,
                                event.message
                            )
                        else ->
                            exportStateDialogFragment.setDialogMessage(
                                0,
                                event.message
                            )
                    }
                }
                dismissAllowingStateLoss()
            } else if (event.state == "cloud_export_state_success") {
                // Runs before the dismiss, because jumpCloudEdit needs the activity while the
                // fragment is still attached.
                jumpCloudEdit()
                dismissAllowingStateLoss()
            }
        }

        // Called last, so the progress and state observers are already attached before the compose
        // can report anything.
        startComposite()
    }

    private fun startComposite() {
        // Without a template there is nothing to compose, so the dialog closes at once. This also
        // happens after a recreation that left the fields null.
        if (vidTemplate == null) {
            dismissAllowingStateLoss()
            return
        }
        vidTemplate?.let {
            // The view model's parameter order puts defaultImages before paths, the reverse of the
            // order initData uses.
            viewModel.initialize(
                it,
                galleryOutParams!!,
                mUploadTemplateParams!!,
                textList,
                imageFacePointList,
                expType,
                from,
                fromPos,
                defaultImages,
                paths,
                secondTabRecordBean
            )
            val activity = requireActivity()
            viewModel.startComposite(activity, true, false)
        }
    }

    private fun showNativeAd() {
        // Each delivery first empties the container. The ad is then wrapped in the full-size
        // container view that matches its type. An ATNative ad is added only when checkAdStatus
        // reports it ready. An ad of any other type leaves the container empty.
        CloudUploadingNativeHelper.setCallback { ad ->
            viewBinding?.flAdNativeContainer?.removeAllViews()

            if (ad is NativeAd) {
                val adView = CloudUploadingNativeAdView(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    showMediaLayout()
                }
                val adContainer = NativeAdView(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    addView(adView)
                }
                adView.setAdmobNativeData(ad, adContainer)
                viewBinding?.flAdNativeContainer?.addView(adContainer)
            }
            if (ad is NativeAdHolder) {
                val adView = CloudUploadingNativeAdView(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    showXyMediaLayout()
                }
                val adContainer = XYNativeAdView(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    addView(adView)
                }
                adView.setXyNativeView(ad, adContainer)
                viewBinding?.flAdNativeContainer?.addView(adContainer)
            }
            if (ad is ATNative) {
                val adStatus = ad.checkAdStatus()
                if (adStatus.isReady) {
                    val adView = CloudUploadingNativeAdView(requireContext()).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        showToponMediaLayout()
                    }
                    val adContainer = ATNativeAdView(requireContext()).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        addView(adView)
                    }
                    adView.setTopOnNativeView(ad, adContainer)
                    viewBinding?.flAdNativeContainer?.addView(adContainer)
                }
            }
        }
        // The callback is set before showAd, so an ad that showAd delivers straight away still has
        // somewhere to go.
        val activity = requireActivity()
        CloudUploadingNativeHelper.showAd(activity, viewLifecycleOwner.lifecycle)
    }
}
