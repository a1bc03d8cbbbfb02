/*
 * Shows a pop-up that previews one pro template passed in through the fragment arguments, sizes
 * and loads its image, and lets the user start making it or close the dialog. newInstance stores
 * the template in the arguments bundle. onViewCreated reads it, dismisses at once when it is
 * missing, and otherwise wires a TemplateWheelPresenterImpl and a TemplatePreviewLauncher to this
 * dialog. The dialog implements TemplatePreviewView for that presenter, but most of those
 * callbacks are empty; checkEngine routes to the launcher and doWith2NextPage dismisses. Exposure
 * is recorded on show and flushed in onDestroyView, and behaviour events go through the log
 * helper.
 */
package com.dordeno.vivashow.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.activity.TemplateReporter
import app.config3.DimenUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.RecommendService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateCategoryCache
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateExposeManager
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplatePreviewLauncher
import com.selterel.garvotia.module.tool.editor.misc.preview.PreviewCallback
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplatePlayerController
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplatePreviewView
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelPresenterImpl
import appcontext.AppContextHolder

class HomeRewardProTemplateDialog: DialogFragment(),
    TemplatePreviewView {
    private var ivClose: ImageView? = null
    private var ivContent: ImageView? = null
    private var tvUse: TextView? = null
    private var beforeDoHelper: TemplatePreviewLauncher? = null
    /**
     * Read lazily from the arguments that newInstance fills, so it is first touched in
     * onViewCreated; it is null when the dialog was built without a template.
     */
    private val template: VidTemplate? by lazy { arguments?.getParcelable(EXT_TEMPLATE) }
    /**
     * Fixed image width in pixels, taken from DimenUtils.dpToPx for 240; the image height is
     * derived from this width and the template's proportions.
     */
    private val ivContentMaxW by lazy { getContentMaxWidth() }
    /**
     * Created in onViewCreated; the use button starts playback through it once the engine check
     * completes.
     */
    private var presenter: TemplatePlayerController? = null
    companion object {
        private const val EXT_TEMPLATE = "ext_template"
        private const val LOG_FROM = "pro_giftpop"
        @JvmStatic
        fun getContentMaxWidth(): Int {
            return DimenUtils.dpToPx(240f)
        }

        /**
         * isCancelable = false stops back presses and outside taps from dismissing the dialog.
         * Within this class, only the close icon, a missing template and doWith2NextPage call
         * dismissAllowingStateLoss.
         */
        fun newInstance(proTemplate: VidTemplate?): HomeRewardProTemplateDialog {
            val bundle = Bundle()
            bundle.putParcelable(EXT_TEMPLATE, proTemplate)
            return HomeRewardProTemplateDialog().apply {
                setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
                isCancelable = false
                arguments = bundle
            }
        }
    }

    /**
     * Sends a key-value behaviour event, using the context from AppContextHolder when the fragment
     * is not attached and context is null.
     */
    private fun log(event: String, map: HashMap<String, String?>? = null) {
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context ?: AppContextHolder.getContext(), event, map)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_reward_pro_template_dlg, container, false)
    }

    override fun onDestroyView() {
        // Flushes the exposure that logShow recorded before the view is torn down.
        TemplateExposeManager.flushExposures()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.iv_close)
        ivContent = view.findViewById(R.id.iv_template_preview)
        tvUse = view.findViewById(R.id.tv_template_use)
        // Everything below dereferences template with !!, so a missing template must end the
        // dialog here; dismissAllowingStateLoss does not throw when the state has already been
        // saved.
        if (template == null) {
            dismissAllowingStateLoss()
            return
        }

        ivContent?.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                // The factor is the template's height divided by its width, multiplied by the
                // fixed width. For example, with a 720 px width and a 1080x1920 template,
                // 1920/1080 ≈ 1.78 gives a height of 1280 px. The 16:9 branch is not reached,
                // because a null template has already returned above.
                val widthHeightRatio: Float = if (template != null) template!!.height.toFloat()/template!!.width.toFloat() else 16f/9f
                height = (ivContentMaxW*widthHeightRatio).toInt()
            }.also { layoutParams = it }
        }

        ivContent?.run {
            // Prefers the template icon and falls back to showImg when the icon is null or empty.
            var statusUrl = if(template?.icon.isNullOrEmpty()) {
                template?.showImg ?: ""
            }else{
                template?.icon ?: ""
            }
            // The listener only logs. Returning false from both callbacks keeps Glide's normal
            // handling, so the result is still applied to the view, and the show event fires only
            // after the image has actually loaded.
            Glide.with(requireActivity())
                .load(statusUrl)
                .listener(object :
                    com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
                    override fun onLoadFailed(
                        e: com.bumptech.glide.load.engine.GlideException?,
                        model: Any?,
                        target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: android.graphics.drawable.Drawable,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>?,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        log("recommend_pro_unlock_tmp_img_show")
                        return false
                    }
                })
                .into(this)
        }
        // The presenter receives this dialog, which implements TemplatePreviewView, and the view
        // lifecycle owner, so it is tied to this view's lifetime; the source string equals
        // LOG_FROM.
        presenter = TemplateWheelPresenterImpl(requireActivity(), template!!, "pro_giftpop", this, this, viewLifecycleOwner)
        beforeDoHelper = TemplatePreviewLauncher(requireActivity(), template!!)

        // The click first waits for the engine through checkEngine. Only when the launcher calls
        // onComplete is the make click logged and playback started through the presenter.
        tvUse?.setOnClickListener {
            checkEngine(false, object : PreviewCallback {
                override fun onComplete() {
                    logClickMake()
                    presenter?.startPlayerWithOptions(requireActivity(), true,true)
                }
            })
        }

        ivClose?.setOnClickListener {
            log("recommend_pro_unlock_tmp_close")
            dismissAllowingStateLoss()
        }

        // Sent after the listeners are set; the exposure recorded in logShow is later flushed in
        // onDestroyView.
        log("recommend_pro_unlock_tmp_show")
        logShow()
    }



    /**
     * Runs inside template?.run, so nothing is logged or reported when template is null. Category
     * fields are sent empty, and a null traceId becomes an empty string.
     */
    private fun logClickMake() {
        template?.run {
            val map = HashMap<String, String?>()
            map["template_name"] = template?.title
            map["template_id"] = template?.ttid
            map["template_type"] = template?.typeName
            map["template_subtype"] = template?.subtype
            map["category_id"] = ""
            map["category_name"] = ""
            map["traceId"] = if(template?.traceId == null) "" else template?.traceId
            map["from"] = LOG_FROM
            map["cloud2funny"] = if (template?.isCloud2Funny == true) "yes" else "no"
            map["cache"] = false.toString()
            log("Templates_Make_Click_V1_5_6", map)
            // Marks this pop-up as the current page in TemplateReporter, then sends the same event
            // name with the template id and traceId to RecommendService.
            TemplateReporter.currentPage = LOG_FROM
            ModuleServiceMgr.getService(RecommendService::class.java).postActionReport(
                "Templates_Make_Click_V1_5_6",
                template?.ttid ?: "", "", template?.traceId ?: ""
            )
        }

    }

    /**
     * onViewCreated only calls this after the null-template case has dismissed the dialog. Besides
     * logging, it adds the template to TemplateCategoryCache and records its exposure under
     * popRecommend.
     */
    private fun logShow() {
        val map = HashMap<String, String?>()

        map["template_name"] = template?.title
        map["template_id"] = template?.ttid
        map["template_type"] = template?.typeName
        map["template_subtype"] = template?.subtype
        map["category_id"] = ""
        map["category_name"] = ""
        map["from"] = "pro_giftpop"
        map["cache"] = false.toString()
        map["traceId"] = template?.traceId ?: ""
        log("Template_Exposure_V1_0_0", map)
        TemplateCategoryCache.addTemplate(template, "popRecommend")
        TemplateExposeManager.recordExposure(template, "popRecommend", 0, 5)
    }

    /**
     * Most TemplatePreviewView callbacks are empty here, because the dialog shows a single
     * template with no list, paging or loading indicator of its own.
     */
    override fun scrollToPosition(pos: Int) {
    }

    override fun showProgressLoading() {
    }

    override fun hideProgressLoading() {
    }

    /**
     * Requires the host activity to be an AppCompatActivity, otherwise the cast throws
     * ClassCastException; requireActivity also throws when the fragment is detached.
     */
    override fun getParentActivity(): AppCompatActivity {
        return requireActivity() as AppCompatActivity
    }

    /**
     * Always reports to the presenter that the view is not showing.
     */
    override fun isViewShowing(): Boolean {
        return false
    }

    override fun requestTemplateList() {
    }

    override fun loadNextPage() {
    }

    override fun showPlayerView(show: Boolean) {
    }

    override fun setData(
        vidTemplates: MutableList<out VidTemplate>?,
        emptyPlayer: SimpleExoPlayer?,
        errStatus: ArrayList<Int>?,
        nextPos: Int,
        nextAdsConfig: BaseChannelAdConfig?,
        adPayload: Int
    ) {
    }

    /**
     * When the presenter moves to the next page, the dialog simply closes.
     */
    override fun doWith2NextPage() {
        dismissAllowingStateLoss()
    }

    override fun updateItemByPosition(ttid: String?, position: Int) {
    }

    override fun updateItemProStatusByPosition(position: Int) {
    }

    /**
     * No campaign ad is requested for this pop-up.
     */
    override fun isNeedShowCampaignAd(ttid: String): Boolean {
        return false
    }

    override fun showOfflineDialog() {
    }

    /**
     * showLoading is ignored. With a non-null callback, the launcher created in onViewCreated
     * waits for the engine and then calls it; a null callback does nothing.
     */
    override fun checkEngine(showLoading: Boolean, callback: PreviewCallback?) {
        callback?.run { beforeDoHelper?.waitForEngineAndPreview(callback) }
    }

    override fun checkEngine2(callback: PreviewCallback?) {
    }

    override fun updateCurrentItem(template: VidTemplate?) {
    }

}
