/*
 * Shows a pop-up card with the outcome of a template export: a thumbnail, a message and two
 * buttons whose labels and effects depend on success or failure. showExportResult fills the card,
 * logs an exposure event and stores the template details that later callbacks read. It has to run
 * before the buttons or showExportStateDialog are used, since activity is lateinit and the ids
 * start empty. Clicks update or delete the stored template record through the DAO and notify
 * ExportListener. showExportStateDialog opens a dialog whose reselect and quit actions remove
 * failed records and post a global event.
 */
package com.dordeno.vivashow.home.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.TemplateMakeEvent
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.TemplateListType
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel
import app.config3.DimenUtils
import app.image.ImageLoader2
import templatedb.TemplateDbManager
import java.util.HashMap

class TemplateExportTip : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Values for type; showExportResult picks the message and button labels from them.
     */
    companion object {
        const val TYPE_SUCCESS = 0
        const val TYPE_FAIL = 1
    }

    private lateinit var container: CardView
    private lateinit var exportTipText: TextView
    private lateinit var thumbView: ImageView
    private lateinit var cancelBtn: TextView
    private lateinit var confirmBtn: TextView

    /**
     * Zero counts as a successful make and any other value as a failure in the click handlers and
     * exposure event; it is kept apart from type, so the two are not tied together.
     */
    private var makeResult: Int = 0
    private var dialogMsg = ""
    /**
     * Told about play/confirm and "later", but not about delete.
     */
    var templateExportListener: ExportListener? = null

    private var templateCode = ""
    private var templateTitle = ""
    private var templateTcId = ""
    private var subType = ""
    private var entityId = 0L
    private lateinit var activity: FragmentActivity
    var type: Int = TYPE_SUCCESS
    private var stateDialog: CloudExportStateDialogFragment? = null
    private val templateDao = TemplateDbManager()

    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with attachToRoot true puts the layout inside this frame, which is why the
        // findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.module_home_template_export_tip_layout, this, true)

        container = findViewById(R.id.cv_export_tip_container)
        exportTipText = findViewById(R.id.tv_export_tip)
        thumbView = findViewById(R.id.iv_thumb_upload_success)
        cancelBtn = findViewById(R.id.btn_cancel)
        confirmBtn = findViewById(R.id.btn_confirm)

        cancelBtn.setOnClickListener { onCancelClicked() }
        thumbView.setOnClickListener { onThumbClicked() }
        confirmBtn.setOnClickListener { onConfirmClicked() }

        // Lets children of this frame draw outside their own bounds.
        clipChildren = false
    }

    fun isTipVisible(): Boolean {
        // Checks the card rather than this frame, because showing and hiding only toggle the card.
        return container.visibility == View.VISIBLE
    }

    private fun onPlay() {
        trackOperation("play")
        // Only a successful make changes the stored record: its makeFlag is set to 5 and saved.
        // After a failure the listener is still notified.
        if (makeResult == 0) {
            trackPlayEnter()
            val entity = templateDao.findById(entityId)
            if (entity != null) {
                entity.makeFlag = 5
                templateDao.update(entity)
            }
        }
        templateExportListener?.onPlayClicked()
    }

    private fun trackPlayEnter() {
        val hashMap: HashMap<String, String> =
                HashMap()
        hashMap["template_id"] = templateCode
        hashMap["template_name"] = templateTitle
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Profile_Playpage_Enter_V1_0_0", hashMap)
    }

    private fun trackOperation(result: String) {
        val map = hashMapOf("result" to result)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Export_Result_Popup_Operation_V1_1_4", map)
    }

    private fun trackExposure() {
        val map = hashMapOf<String, String>().apply {
            if (makeResult == 0) {
                set("result", "success")
            } else {
                set("result", "fail")
            }
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Export_Result_Popup_Exposure_V1_1_4", map)
    }

    private fun onThumbClicked() {
        onPlay()
    }

    private fun onConfirmClicked() {
        onPlay()
    }

    private fun onCancelClicked() {
        // After a failed make this button reads "Delete" and removes the stored record with no
        // tracking and no listener call; after success it reads "Later".
        if (makeResult != 0) {
            val entity = templateDao.findById(entityId)
            if (entity != null) {
                templateDao.delete(entity)
            }
            hideTip()
        } else {
            trackOperation("later")
            templateExportListener?.onLaterClicked()
            hideTip()
        }
    }

    fun hideTip() {
        // An already hidden card returns early, so the exit animation doesn't replay.
        if (container.visibility != View.VISIBLE) return
        val hideAnim = AnimationUtils.loadAnimation(context, R.anim.upload_pop_exit)
        container.startAnimation(hideAnim)
        container.visibility = View.GONE
    }

    fun showExportResult(activity: FragmentActivity, type: Int, thumbPath: String, makeResult: Int, dialogMsg: String, templateCode: String, templateTitle: String, tcId: String, subType: String, entityId: Long) {
        val showAnim = AnimationUtils.loadAnimation(context, R.anim.upload_pop_enter)
        container.visibility = View.VISIBLE
        container.startAnimation(showAnim)
        ImageLoader2.loadImage(thumbView, thumbPath, DimenUtils.dpToPx(8.0f), null)
        // A type other than the two constants leaves the message and labels as the previous call
        // set them.
        when (type) {
            TYPE_SUCCESS -> {
                val tmpText = resources.getString(R.string.str_video_export_success2)
                exportTipText.text = formatTipText(subType, tmpText)
                cancelBtn.setText("Later")
                // Cloud photo and GIF themes get "Check" in place of "Play".
                if (TextUtils.equals(subType, TemplateListType.CloudPicTheme.subtcid.toString())
                        || TextUtils.equals(subType, TemplateListType.CloudPicGifTheme.subtcid.toString())) {
                    confirmBtn.setText("Check")
                } else {
                    confirmBtn.setText("Play")
                }
            }
            TYPE_FAIL -> {
                val tmpText = resources.getString(R.string.str_video_export_fail2)
                exportTipText.text = formatTipText(subType, tmpText)
                cancelBtn.setText("Delete")
                confirmBtn.setText("Retry")
            }
        }
        // The click handlers and dialog actions read these fields later, so this call has to come
        // before any of them; the reselect action in particular needs activity set.
        this.makeResult = makeResult
        this.dialogMsg = dialogMsg
        this.templateCode = templateCode
        this.templateTitle = templateTitle
        this.templateTcId = tcId
        this.subType = subType
        this.entityId = entityId
        this.type = type
        this.activity = activity
        // Reports success or fail from makeResult, not from type.
        trackExposure()
    }

    /**
     * Picks "Photo" for cloud photo themes, "Gif" for cloud GIF themes and "Video" for any other
     * subType, including an empty one.
     */
    fun formatTipText(subType: String, text: String): String {
        val type = when {
            TextUtils.equals(subType, TemplateListType.CloudPicTheme.subtcid.toString()) -> {
                "Photo"
            }
            TextUtils.equals(subType, TemplateListType.CloudPicGifTheme.subtcid.toString()) -> {
                "Gif"
            }
            else -> {
                "Video"
            }
        }
        // The string resource is used as a format pattern, and the chosen word fills its format
        // specifier.
        return text.format(type)
    }

    interface ExportListener {
        fun onPlayClicked()
        fun onLaterClicked()
    }

    fun showExportStateDialog(fragmentManager: FragmentManager) {
        // One dialog is created and reused; its listener and message are set again on every call,
        // so they follow the latest showExportResult.
        if (stateDialog == null) {
            stateDialog = CloudExportStateDialogFragment()
        }
        stateDialog?.setCloudOperatorListener(object : CloudExportStateDialogFragment.CloudOperatorListener {
            // Still-make and retry have no effect here.
            override fun onStillMake() {}

            override fun onRetry() {}

            override fun onReselect() {
                // Nothing happens when no record is found, so neither the event nor the editor
                // follows.
                val entity = templateDao.findById(entityId)
                if (entity != null) {
                    // Only records whose makeFlag marks a failed make are deleted; others are
                    // kept, but the event is still posted.
                    if (TemplateAlbumVideoModel.isVideoMakeFail(entity.makeFlag)) {
                        templateDao.deleteById(entityId)
                    }
                    EventBusModules.getGlobalBus().post(TemplateMakeEvent.getInstance())
                    // The editor opens only if the service is registered, using the template ids
                    // and activity from the last showExportResult.
                    if (null != ModuleServiceMgr.getService(IEditorService::class.java)) {
                        val editorService: IEditorService? =
                                ModuleServiceMgr.getService(IEditorService::class.java)
                        editorService?.openTemplateEditorFromAlbum(activity, templateCode, templateTcId, subType, "export_tips", null)
                    }
                }
            }

            override fun onQuit() {
                // Unlike reselect, quit posts the event and hides the tip even when no record is
                // found.
                val entity = templateDao.findById(entityId)
                if (entity != null) {
                    if (TemplateAlbumVideoModel.isVideoMakeFail(entity.makeFlag)) {
                        templateDao.deleteById(entityId)
                    }
                }
                EventBusModules.getGlobalBus().post(TemplateMakeEvent.getInstance())
                hideTip()
            }
        })
        // The message comes from makeResult and dialogMsg as stored by showExportResult.
        stateDialog?.setDialogMessage(makeResult, dialogMsg)
        stateDialog?.show(fragmentManager, "CloudStateDialog")
    }
}
