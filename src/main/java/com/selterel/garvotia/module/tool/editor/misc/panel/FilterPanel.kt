/*
 * Shows a horizontal list of filter templates from the template service, lets the user pick one
 * and reports the choice through a listener. initView binds the adapter and refreshes the list. If
 * the network fails, it falls back to the filter list the service already holds. Tapping a
 * downloaded item selects it, first migrating its files off the pre-30 sdcard path on an io
 * thread. Tapping an item that is not downloaded starts a download, and selection runs again when
 * it completes. selectedTtid decides which item shows the selected background. exposedPositions
 * limits each position to one exposure event per showing; dismiss clears it and flags a full
 * rebind for the next show.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener
import com.lorlavia.mobile.tools.service.template.TemplateListType
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.preview.NewTemplateViewModel
import app.crash.PathConfig
import app.image.ImageLoader2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FilterPanel : BasePanel() {


    interface OnTemplateSelectedListener {
        fun onTemplateSelected(template: VidTemplate)
    }

    /**
     * Resolved once at construction and shared by the refresh and download calls.
     */
    private val templateService = ModuleServiceMgr.getService(ITemplateService2::class.java)

    private val adapter = FilterAdapter()

    var listener: OnTemplateSelectedListener? = null

    private lateinit var filterListView: RecyclerView

    // ttid of the initially selected template
    var selectedTtid: Long = 72145554968150016L

    /**
     * Set by dismiss so the next show rebinds every item, which also re-logs exposures because
     * dismiss cleared exposedPositions.
     */
    private var needsRefresh = false  //is panel needs statement refresh


    /**
     * On the first call, super.show inflates the view and runs initView before this check, while
     * needsRefresh is still false.
     */
    override fun show(container: ViewGroup) {
        super.show(container)
        if (needsRefresh) {
            adapter.notifyDataSetChanged()
            needsRefresh = false
        }
    }

    override fun dismiss() {
        super.dismiss()
        exposedPositions.clear()
        needsRefresh = true
    }

    override fun getLayoutId(): Int {
        return R.layout.module_tool_editor_panel_filter
    }

    override fun onInit() {
    }

    override fun initView(view: View) {
        filterListView = view.findViewById(R.id.rv_filter_list)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        filterListView.layoutManager = layoutManager
        filterListView.adapter = adapter
        refreshTemplates()

    }

    private inner class FilterAdapter : RecyclerView.Adapter<FilterViewHolder>() {
        private val templates: MutableList<VidTemplate> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.module_tool_editor_filter_item, parent, false)
            return FilterViewHolder(view)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {

            val template = templates[position]

            holder.titleText.text = template.title
            // The icon URL is kept in the view tag, so a recycled holder rebound to the same
            // template skips reloading the image.
            if (template.icon != holder.iconView.tag) {
                ImageLoader2.loadImage(holder.iconView,template.icon)
                holder.iconView.tag = template.icon
            }
            if (selectedTtid == template.ttidLong){
                holder.selectBg.setBackgroundResource(R.drawable.module_tool_editor_filter_select_bg_)
            }else{
                holder.selectBg.setBackgroundResource(R.drawable.module_tool_editor_filter_select_bg_none)
            }
            // The listener is replaced on each bind, so it always captures the template now bound
            // to this holder.
            holder.itemView.setOnClickListener {
                selectTemplate(template);
                trackMaterialClick(template)   // tractk click event
            }

            // Logs exposure once per position until dismiss clears the map. For example, binding
            // position 3 again after scrolling away and back logs nothing new.
            if (exposedPositions[position] == null || exposedPositions[position]!! == false) {
                trackMaterialExposure(template)
                exposedPositions[position] = true
            }

        }

        override fun getItemCount(): Int {
            return templates.size
        }

        /**
         * Replaces the whole list and rebinds all items; exposure state is keyed by position and
         * is not reset here.
         */
        fun replaceTemplates(filterList: List<VidTemplate>) {
            templates.clear()
            templates.addAll(filterList)
            notifyDataSetChanged()
        }
    }

    private fun trackMaterialClick(template:VidTemplate){
            val map: HashMap<String, String> = HashMap()
            map["material_name"] = template.title
            map["material_id"] = template.ttid
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                "Template_Magic_Material_Click_V1_0_0", map)

    }

    private fun trackMaterialExposure(template:VidTemplate){
        val map: HashMap<String, String> = HashMap()
        map["material_name"] = template.title
        map["material_id"] = template.ttid
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
            "Template_Magic_Material_Expouse_V1_0_0", map)
    }

    private fun refreshTemplates() {
        // On success, a categoryId of -1 falls back to the generic Filter list; any other id loads
        // that category's list.
        templateService.refreshTemplateList(2020082515373190785L, object : TemplateRefreshListener {
            override fun onNetFailed() {
                templateService?.apply {
                    val filterList = getVidTemplateList(TemplateListType.Filter)
                    adapter.replaceTemplates(filterList = filterList)
                }
            }

            override fun onNetSuccess(categoryId: Long) {
                templateService?.apply {
                    val filterList = if (categoryId != -1L) getVidTemplateList(categoryId) else getVidTemplateList(
                        TemplateListType.Filter)
                    adapter.replaceTemplates(filterList = filterList)
                }
            }
        })
    }


    /**
     * Entry point for taps and finished downloads. A downloaded template that differs from the
     * current selection is selected. Reselecting the current template does nothing, and a template
     * that is not downloaded is downloaded first.
     */
    fun selectTemplate(template: VidTemplate) {
        if (template.downloadState == VidTemplate.DownloadState.Downloaded) {
            if (selectedTtid != template.ttidLong){
                //selecting another template, its files may need migrating from the pre-30 sdcard path
                Observable.create { emitter: ObservableEmitter<Boolean> ->
                    if (!TextUtils.isEmpty(PathConfig.PATH_SDCARD_PRE30)) {
                        // Migrates only paths that contain the pre-30 root but not the current
                        // sdcard root. The outer check skips this when the pre-30 root is empty.
                        if (!template.filePath.contains(PathConfig.PATH_SDCARD) && template.filePath.contains(
                                PathConfig.PATH_SDCARD_PRE30)) {


                            val templateService = ModuleServiceMgr.getService(
                                ITemplateService2::class.java)
                            if (templateService != null) {
                                NewTemplateViewModel.migrateTemplatePath(template, templateService)
                            }
                        }
                    }
                    // Emits true whether or not migration ran, so the selection step always
                    // follows.
                    emitter.onNext(true)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        // Runs on the main thread after the io work. The listener is notified
                        // before selectedTtid changes and the list is redrawn with the new
                        // highlight.
                        override fun accept(aBoolean: Boolean) {
                            listener?.apply {
                                listener?.onTemplateSelected(template)   //handle item click event
                            }
                            selectedTtid = template.ttidLong
                            adapter.notifyDataSetChanged()
                        }
                    })
            }
        } else {
            downloadTemplate(template)
        }
    }

    private fun downloadTemplate(template: VidTemplate) {
        // Progress and unzip callbacks are ignored; a failed download leaves the selection
        // unchanged.
        templateService.download(template, object : TemplateDownloadListener {
            override fun onUpZip() {
            }

            override fun onDownloadProgress(progress: Long) {
            }

            override fun onDownloadComplete(vidTemplate: VidTemplate, url: String) {
                // Re-enters selection with the template object the service returns, not the one
                // that was tapped.
                selectTemplate(vidTemplate)
            }

            override fun onDownloadFailed(template: VidTemplate?, code: Int, msg: String?) {}
        })
    }

    private class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.tv_filter_name)
        val selectBg :ImageView = itemView.findViewById(R.id.iv_select_bg)
        val iconView: ImageView = itemView.findViewById(R.id.iv_filter_icon)
    }

    /**
     * Keyed by adapter position, not by template id. Only true is ever stored, so a missing key
     * means the position has not been exposed during this showing.
     */
    private val exposedPositions:MutableMap<Int,Boolean> = HashMap()

}
