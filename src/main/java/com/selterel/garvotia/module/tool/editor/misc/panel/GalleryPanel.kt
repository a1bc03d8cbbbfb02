/*
 * Shows template preview URLs in a horizontal list and exposes the cut icon to callers. The
 * selection limit and the click listener are passed on to a lazily created adapter, so they can be
 * set before initView. updatePreviewUrls replaces the URLs, marks the panel as initialised and
 * rebinds every row.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.adapter.TemplatePreviewAdapter

class GalleryPanel : BasePanel() {
    private lateinit var previewListView: RecyclerView
    /**
     * Public but lateinit, so it can be read only after initView has run.
     */
    lateinit var cutIcon: TextView

    /** Set once the panel has been given its first previews. */
    var hasInitData = false

    var cutEnabled = false

    private val adapter: TemplatePreviewAdapter by lazy {
        TemplatePreviewAdapter(context)
    }

    val previewUrlList: List<String>
        get() = adapter.previewUrls

    override fun getLayoutId(): Int = R.layout.module_tool_editor_panel_photo

    override fun onInit() {

    }

    override fun initView(view: View) {
        previewListView = view.findViewById(R.id.rv_preview_image_list)
        previewListView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        previewListView.adapter = adapter

        cutIcon = view.findViewById(R.id.tv_cut_edit)
    }

    fun setMaxSelectNum(num: Int) {
        adapter.setMaxSelectNum(num)
    }

    fun setClickListener(previewClickListener: TemplatePreviewAdapter.TemplatePreviewClickListener) {
        adapter.setClickListener(previewClickListener)
    }

    fun updatePreviewUrls(urls: List<String>?) {
        // Null or empty input still reaches the adapter, and hasInitData becomes true on any call.
        adapter.setPreviewUrls(urls)
        hasInitData = true
        adapter.notifyDataSetChanged()
    }

    fun refreshItem(index: Int) {
        // Indexes outside 0 until size are ignored, so stale positions cause no notify.
        if (index < 0 || index >= adapter.previewUrls.size) return
        adapter.notifyItemChanged(index)
    }
}
