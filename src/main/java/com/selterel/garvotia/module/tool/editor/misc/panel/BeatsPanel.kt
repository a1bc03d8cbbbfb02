/*
 * Builds a two-page editor panel: a horizontal list of beat templates and a page with beats and
 * speed seek bars, switched by a tab strip placed in the panel title. Template lists come from
 * ITemplateService2 through refreshTemplateList and fill beatsAdapter. Tapping a template that is
 * not yet downloaded starts a download that calls applyTemplate again. Once it is downloaded,
 * TemplateCopyTask runs off the main thread, then BeatsPanelListener is notified and the highlight
 * moves. Dismissing clears the exposure marks and sets pendingRefresh, which show or selecting
 * page 0 consumes by rebinding the list, so exposures are reported again.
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
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.crash.PathConfig
import appcontext.AppContextHolder
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.vivashow.wiget.ControllableScrollViewPager
import com.dordeno.vivashow.wiget.PagerSlidingTabStrip
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener
import com.lorlavia.mobile.tools.service.template.TemplateListType
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.library.widget.component.view.BeautySeekBar
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.preview.NewTemplateViewModel
import app.image.ImageLoader2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class BeatsPanel : BasePanel() {

    private lateinit var tabStrip: PagerSlidingTabStrip
    private lateinit var viewPager: ControllableScrollViewPager

    /**
     * Ttid of the highlighted template. onBindViewHolder compares it with each item's ttidLong,
     * and applyTemplate changes it only after the copy task has emitted.
     */
    var selectedTtid: Long = 0
    /**
     * Receives beats and speed progress, resets as 0, and applied templates. Each call uses a
     * null-safe call, so the panel runs with no listener set.
     */
    var listener: BeatsPanelListener? = null
    /**
     * Set by dismiss and cleared once the beats list is rebound, in show when page 0 is current or
     * in onPageSelected when page 0 is reached later.
     */
    private var pendingRefresh = false

    override fun getLayoutId(): Int {
        return R.layout.module_tool_editor_panel_beats
    }

    override fun onInit() {

    }

    /**
     * Inflates the tab strip into titleView rather than rootView, wires it to the pager and starts
     * the template request. pagerAdapter and beatsAdapter must already exist when this runs, since
     * both are used here.
     */
    override fun initView(rootView: View) {
        tabStrip = LayoutInflater.from(context).inflate(R.layout.module_toole_editor_panel_tab_strip,
                titleView, false) as PagerSlidingTabStrip

        titleView.setTitleView(tabStrip)

        viewPager = rootView.findViewById(R.id.vp_beat_viewpager)
        viewPager.setCanScroll(false)

        viewPager.adapter = pagerAdapter
        tabStrip.setViewPager(viewPager)
        pagerAdapter.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only page 0 holds the list, so a refresh left over from dismiss waits for it;
                // landing on page 1 keeps the flag set.
                if (position == 0 && pendingRefresh) {
                    beatsAdapter.notifyDataSetChanged()
                    pendingRefresh = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        refreshTemplateList()
    }

    /**
     * Builds the speed page anew each time the pager instantiates it, so the bars start again at
     * 41 and 22. Progress is set before the listener is attached, so these starting values are not
     * forwarded.
     */
    private fun createSpeedPage(): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.module_tool_editor_beats_speed_page, null, false)
        val beatsSeekBar = inflate.findViewById<BeautySeekBar>(R.id.seek_bar_beats).apply {
            progress = 41
            setOnSeekBarChangeListener(object : BeautySeekBar.SeekListener {
                override fun onStartTracking(seekBar: BeautySeekBar?, progress: Long) {

                }

                override fun onStopTracking(seekBar: BeautySeekBar?, progress: Long) {

                }

                // Forwards the progress whatever fromUser says.
                override fun onProgressChanged(seekBar: BeautySeekBar?, progress: Long, fromUser: Boolean) {
                    listener?.onBeatsChanged(progress)
                }
            })
        }

        val speedSeekBar = inflate.findViewById<BeautySeekBar>(R.id.seek_bar_speed).apply {
            progress = 22
            setOnSeekBarChangeListener(object : BeautySeekBar.SeekListener {
                override fun onStartTracking(seekBar: BeautySeekBar?, progress: Long) {

                }

                override fun onStopTracking(seekBar: BeautySeekBar?, progress: Long) {

                }

                override fun onProgressChanged(seekBar: BeautySeekBar?, progress: Long, fromUser: Boolean) {
                    listener?.onSpeedChanged(progress)
                }
            })
        }

        // The reset buttons pass the seek bar and the panel into the companion helpers, which zero
        // the bar and notify the panel's listener.
        inflate.findViewById<ImageView>(R.id.iv_beats_reset).apply {
            setOnClickListener {
                resetBeats(beatsSeekBar, this@BeatsPanel, it)
            }
        }

        inflate.findViewById<ImageView>(R.id.iv_speed_reset).apply {
            setOnClickListener {
                resetSpeed(speedSeekBar, this@BeatsPanel, it)
            }
        }

        return inflate
    }

    /**
     * The RecyclerView uses the shared beatsAdapter, so templates loaded before this page exists
     * still appear in it.
     */
    private fun createBeatsStylePage(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.module_tool_editor_beats_style_page, null, false)
        view.findViewById<RecyclerView>(R.id.rv_beats_list).apply {
            layoutManager = LinearLayoutManager(this@BeatsPanel.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = beatsAdapter
        }

        return view
    }

    private fun refreshTemplateList() {
        // The callback chooses which list to show from the outcome of this request.
        templateService.refreshTemplateList(2020082714343821049L, object : TemplateRefreshListener {
            override fun onNetSuccess(directoryId: Long) {
                val service = templateService ?: return
                // A directoryId of -1 falls back to the Filter list type; any other id reads the
                // list for that directory.
                val vidTemplate = if (directoryId != -1L) {
                    service.getVidTemplateList(directoryId)!!
                } else {
                    service.getVidTemplateList(TemplateListType.Filter)!!
                }
                beatsAdapter.setTemplates(vidTemplate)
            }

            // On network failure the Theme list type is shown instead.
            override fun onNetFailed() {
                val service = templateService ?: return
                val vidTemplate = service.getVidTemplateList(TemplateListType.Theme)
                beatsAdapter.setTemplates(vidTemplate)
            }

        })
    }

    /**
     * Covers reopening while already on page 0, where onPageSelected has no page change to report.
     */
    override fun show(container: ViewGroup) {
        super.show(container)

        if (pendingRefresh && viewPager.currentItem == 0) {
            beatsAdapter.notifyDataSetChanged()
            pendingRefresh = false
        }
    }

    /**
     * Clearing trackedPositions makes each position bound after the next show report an exposure
     * again; pendingRefresh forces that rebind.
     */
    override fun dismiss() {
        super.dismiss()
        trackedPositions.clear()
        pendingRefresh = true
    }

    /**
     * Looked up once when the panel is built; the network callbacks return early if this lookup
     * gave null.
     */
    private val templateService = ModuleServiceMgr.getService(ITemplateService2::class.java)

    private val pagerAdapter = object : PagerAdapter() {
        // Position 0 is the beats style list and any other position the speed page. The returned
        // view is itself the page key, which isViewFromObject compares by equality.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (position == 0) {
                return createBeatsStylePage().also {
                    container.addView(it)
                }
            } else {
                return createSpeedPage().also {
                    container.addView(it)
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            // Removes the view that instantiateItem added; the page is rebuilt on its next
            // instantiation.
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "Beats"
                1 -> "Speed"
                else -> {
                    "Beats Style"
                }
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return 2
        }

    }
    /**
     * One adapter shared by the style page, the network callbacks and the selection logic.
     */
    private val beatsAdapter = TemplateAdapter2()

    /**
     * Positions already reported as exposed since the last dismiss. Keyed by position, not
     * template, so a new list from setTemplates inherits the marks at the same positions.
     */
    private val trackedPositions = HashMap<Int, Boolean>()
    /**
     * Sends the exposure event with the title and ttid as strings; reportMaterialClick sends the
     * same pair under the click event.
     */
    private fun reportMaterialExpose(template: VidTemplate) {
        val kvMap = HashMap<String, String>()
        kvMap["material_name"] = template.title
        kvMap["material_id"] = template.ttid

        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getAppContext(), "Template_Beats_Material_Expouse_V1_0_0", kvMap)
    }

    private fun reportMaterialClick(template: VidTemplate) {
        val kvMap = HashMap<String, String>()
        kvMap["material_name"] = template.title
        kvMap["material_id"] = template.ttid

        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getAppContext(), "Template_Beats_Material_Click_V1_0_0", kvMap)
    }


    inner class TemplateAdapter2 : RecyclerView.Adapter<BeatViewHolder>() {

        private val items = ArrayList<VidTemplate>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeatViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.module_tool_editor_beats_style_item,
                    parent, false)

            return BeatViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Highlights the item whose ttidLong equals selectedTtid and reports an exposure the first
         * time each position is bound.
         */
        override fun onBindViewHolder(holder: BeatViewHolder, position: Int) {
            val template = items[position]

            holder.titleView.text = template.title
            ImageLoader2.loadImage(holder.beatImage, template.icon)
            if (selectedTtid == template.ttidLong) {
                holder.selectBg.setBackgroundResource(R.drawable.module_tool_editor_mast_name_bg)
            } else {
                holder.selectBg.setBackgroundResource(R.drawable.module_tool_editor_mast_name_bg_none)
            }

            // For a template not yet downloaded, applying only starts the download, yet the click
            // is still reported.
            holder.itemView.setOnClickListener {
                applyTemplate(template)
                reportMaterialClick(template)
            }

            // A missing entry counts as untracked, so each position reports once until dismiss
            // clears the map.
            if (trackedPositions[position] != true) {
                reportMaterialExpose(template)
                trackedPositions[position] = true
            }
        }

        /**
         * Replaces the whole list and rebinds every row; an empty list leaves no items.
         */
        fun setTemplates(beatsList: List<VidTemplate>) {
            items.clear()
            items.addAll(beatsList)
            notifyDataSetChanged()
        }
    }

    class BeatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectBg: ImageView = itemView.findViewById(R.id.iv_select_bg)
        val beatImage: ImageView = itemView.findViewById(R.id.iv_beat_img)
        val titleView: TextView = itemView.findViewById(R.id.tv_beat_title)
    }

    /**
     * When the download completes, its callback calls this again with the same template, so the
     * download state check runs a second time.
     */
    private fun applyTemplate(template: VidTemplate) {
        if (template.downloadState != VidTemplate.DownloadState.Downloaded) {
            downloadTemplate(template)
            return
        }

        // Choosing the template already selected does nothing, so the copy task and the listener
        // run only on a change.
        if (selectedTtid != template.ttidLong) {
            Observable.create(TemplateCopyTask(template))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        // Runs on the main thread after the copy task. The emitted value is not
                        // read, and the listener hears of the template before selectedTtid and the
                        // highlight change.
                        override fun accept(t: Boolean) {
                            listener?.onTemplateApplied(template)

                            selectedTtid = template.ttidLong
                            beatsAdapter.notifyDataSetChanged()
                        }
                    })
        }
    }

    /**
     * Only completion is handled; the progress, unzip and failure callbacks do nothing, so a
     * failed download leaves the selection as it was.
     */
    private fun downloadTemplate(template: VidTemplate) {
        templateService.download(template, object : TemplateDownloadListener {
            override fun onUpZip() {

            }

            override fun onDownloadProgress(progress: Long) {

            }

            override fun onDownloadFailed(vidTemplate: VidTemplate?, result: Int, message: String?) {

            }

            override fun onDownloadComplete(vidTemplate: VidTemplate, localPath: String) {
                applyTemplate(template)
            }

        })
    }

    companion object {
        /**
         * Sets the bar to 0 and sends 0 to the listener explicitly; view is not used.
         */
        private fun resetBeats(seekBar: BeautySeekBar, panel: BeatsPanel, view: View) {
            seekBar.progress = 0
            panel.listener?.onBeatsChanged(0)
        }

        private fun resetSpeed(seekBar: BeautySeekBar, panel: BeatsPanel, view: View) {
            seekBar.progress = 0
            panel.listener?.onSpeedChanged(0)
        }
    }

    /**
     * Runs on the io scheduler. It migrates the files only when an older sdcard root is set and
     * the file path contains that root but not the current one, then emits true once either way.
     */
    private class TemplateCopyTask(val template: VidTemplate) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            // 兼容旧的模板目录
            if (!TextUtils.isEmpty(PathConfig.PATH_SDCARD_PRE30) && !template.getFilePath().contains(PathConfig.PATH_SDCARD) && template.getFilePath().contains(PathConfig.PATH_SDCARD_PRE30)) {
                ModuleServiceMgr.getService(ITemplateService2::class.java)?.run {
                    NewTemplateViewModel.migrateTemplatePath(template, this)
                }
            }

            emitter.onNext(true)
        }

    }

    /**
     * Beats and speed receive raw seek bar progress, 0 after a reset; onTemplateApplied comes
     * after the copy task emits and before the highlight moves.
     */
    interface BeatsPanelListener {

        fun onBeatsChanged(progress: Long)

        fun onSpeedChanged(progress: Long)

        fun onTemplateApplied(template: VidTemplate)
    }
}
