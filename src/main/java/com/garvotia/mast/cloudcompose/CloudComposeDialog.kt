/*
 * Shows the progress of a cloud composition run by CloudComposeViewModel, then opens
 * CloudEditActivity on success or shows a CloudExportStateDialogFragment on failure. Calling
 * startCompose before show() puts the inputs into the view model ahead of onCreate. onCreate
 * inflates the layout, registers with the global event bus and calls initView. initView observes
 * progress and export state with the activity as lifecycle owner and starts the composition.
 * Dismissing unregisters from the bus, clears the dialog's own ViewModelStore and removes those
 * observers.
 */
package com.garvotia.mast.cloudcompose

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.cloud.SessionHolder
import com.dordeno.vivashow.config.ExportErrorConfig
import com.dordeno.vivashow.db.entity.TemplateEntity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus_editor.GalleryReselectEvent
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import com.garvotia.mast.R
import com.garvotia.mast.cloudedit.CloudEditActivity
import com.garvotia.mast.databinding.DialogCloudComposeBinding
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * The dialog is its own ViewModelStoreOwner, so the view model is kept in the store declared below
 * rather than in the activity's, and each dialog instance gets a fresh one.
 */
class CloudComposeDialog(mContext: FragmentActivity) : Dialog(mContext), ViewModelStoreOwner {

    lateinit var bind: DialogCloudComposeBinding

    private val activity = mContext
    /**
     * Callbacks read the activity through this weak reference; when it returns null they skip
     * their work.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(mContext)

    /**
     * Built on first access, which only happens after construction, so viewModelStore is already
     * set by then.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(CloudComposeViewModel::class.java)
    }

    /**
     * Created once per dialog. Its listener reuses the inputs held by this dialog's view model for
     * retries.
     */
    private val exportStateFragment by lazy {
        CloudExportStateDialogFragment().apply {
            setCloudOperatorListener(object :
                CloudExportStateDialogFragment.CloudOperatorListener {
                override fun onReselect() {
                    // Posts a reselect event on the global bus, then closes the failure fragment.
                    EventBusModules.getGlobalBus().post(GalleryReselectEvent.newInstance())
                    this@apply.dismiss()
                }

                override fun onStillMake() {

                }

                override fun onRetry() {
                    // Runs in the fragment's lifecycle scope and reopens the cloud dialog through
                    // ImAstService, passing back every input the view model was given.
                    this@apply.lifecycleScope.launch {
                        ModuleServiceMgr.getService(ImAstService::class.java).showCloudDialog(
                            this@apply.context as FragmentActivity,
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
                    }
                }

                override fun onQuit() {
                    // Quitting finishes the host activity if it is still alive.
                    activityRef.get()?.finish()
                }
            })
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the register call in onCreate, so the dialog receives no bus events once
        // dismissed.
        EventBusModules.getGlobalBus().unregister(this);
    }

    /**
     * This store is cleared by the dismiss listener set in onCreate.
     */
    override val viewModelStore = ViewModelStore()

    fun startCompose(
        mTemplateInfo: com.lorlavia.mobile.tools.service.upload.UploadTemplateParams,
        mTemplateDetailInfo: com.lorlavia.mobile.tools.service.template.VidTemplate,
        mGalleryOutParams: com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams,
        mImagePathList: ArrayList<String>?,
        mFacePointList: ArrayList<com.lorlavia.mobile.tools.service.cloud.ImageFacePoint>?,
        mCropModel: Int,
        effectType: String?,
        cropRatio: Int,
        selectList: List<String>?,
        clipSelectList: ArrayList<String>?,
        secondTabRecordBean: com.lorlavia.mobile.tools.service.template.SecondTabRecordBean?
    ) {
        // The view model takes clipSelectList before selectList, the reverse of this method's
        // parameter order.
        viewModel.initialize(
            mTemplateDetailInfo,
            mGalleryOutParams,
            mTemplateInfo,
            mImagePathList,
            mFacePointList,
            mCropModel,
            effectType,
            cropRatio,
            clipSelectList,
            selectList,
            secondTabRecordBean
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogCloudComposeBinding.inflate(layoutInflater)
        setContentView(bind.root)

        window?.run {
            // A transparent background leaves only the layout visible, while a dim amount of 0.9
            // darkens the activity behind it. Writing the attributes back applies the change.
            setBackgroundDrawable(ColorDrawable(0))
            attributes.dimAmount = 0.9f
            window?.attributes = attributes
        }

        EventBusModules.getGlobalBus().register(this)
        // Back presses and outside touches are ignored. Only the cancel button or an export result
        // closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setOnDismissListener {
            // The observers were registered with the activity as owner, so they would outlive the
            // dialog unless removed here.
            viewModelStore.clear()
            activityRef.get()?.apply {
                viewModel.progress.removeObservers(this)
                viewModel.exportState.removeObservers(this)
            }
        }

        // bind is assigned above from the inflated content view.
        initView(bind)
    }

    fun initView(binding: DialogCloudComposeBinding) {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        // If the activity is already gone, nothing is observed and the composition is never
        // started.
        activityRef.get()?.run {
            viewModel.progress
                .observe(this, Observer { progress ->
                    binding.tvExportProgress.text = "$progress%"
                })

            viewModel.exportState.observe(this, Observer { event ->
                when (event.state) {
                    "cloud_export_state_fail" -> {
                        // The failure fragment belongs to the activity's fragment manager, so it
                        // stays on screen after this dialog dismisses itself below.
                        activityRef.get()?.supportFragmentManager?.let {
                            exportStateFragment.show(it, "CloudExport")
                        }
                        // Remote config is looked up with the error code as a string. When it
                        // yields a bean, that bean takes precedence over the fixed codes.
                        val bean: ExportErrorConfig.ConfigBean? =
                            ExportErrorConfig.getRemoteValue()
                                .handleErrorConfig(event.code.toString())
                        if (bean != null) {
                            exportStateFragment.setDialogWithConfig(bean)
                        } else if (10902007 == event.code) {
                            exportStateFragment.setDialogMessage(1, event.message)
                        } else if (10902008 == event.code) {
                            exportStateFragment.setDialogMessage(2, event.message)
                        } else if (10902009 == event.code) {
                            exportStateFragment.setDialogMessage(3, event.message)
                        } else if (10902003 == event.code) {
                            exportStateFragment.setDialogMessage(4, event.message)
                        } else {
                            exportStateFragment.setDialogMessage(0, event.message)
                        }
                        dismiss()
                    }
                    "cloud_export_state_success" -> {
                        // The editor opens before dismiss, whose listener clears the view model
                        // store.
                        openCloudEdit()
                        dismiss()
                    }
                }
            })

            // Passes the activity and two flags to start the composition. Results then arrive
            // through the observers above.
            viewModel.startComposite(this, true, false)
        }
    }

    /**
     * Packs the view model's inputs into the intent under fixed string keys and class-name keys.
     * The compose task is handed over through SessionHolder instead of the bundle.
     */
    fun openCloudEdit() {
        val intent = Intent(activityRef.get(), CloudEditActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("upload_template_params", viewModel.uploadTemplateParams)
        bundle.putParcelable(VidTemplate::class.java.name, viewModel.vidTemplate)
        bundle.putParcelable(GalleryOutParams::class.java.name, viewModel.galleryOutParams)
        bundle.putStringArrayList("cloud_template_text_list", viewModel.imagePaths)
        bundle.putParcelableArrayList("face_point_list", viewModel.facePoints)
        bundle.putInt("BUNDLE_KEY_EXPORT_HD_TYPE", viewModel.cropModel)
        bundle.putSerializable(TemplateEntity::class.java.name, viewModel.templateEntity)
        bundle.putSerializable(SecondTabRecordBean::class.java.name, viewModel.secondTabRecordBean)
        intent.putExtras(bundle)
        // The session is set before startActivity so the new activity can find it. Afterwards the
        // view model drops its own reference.
        SessionHolder.session = viewModel.composeTask
        activityRef.get()?.startActivity(intent)
        viewModel.composeTask = null
    }

    /**
     * Events are delivered on the main thread while the dialog is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusReselect(event: GalleryReselectEvent?) {

    }

}
