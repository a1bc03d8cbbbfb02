/*
 * Shows a horizontal list of photos to adjust and three buttons: close, reset and done. Each
 * button logs an operation event, dismisses the panel and then calls the dismiss listener. Reset
 * also runs the reset callback first. Listeners and items can be set before initView because they
 * all go to the same lazily created adapter. initView must run before clickFirstPreviewOnPreDraw,
 * which reads the list view.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.adapter.AdjustPhotoAdapter

class AdjustPanel : BasePanel() {

    var adjusted = false

    private var dismissListener: (() -> Unit)? = null

    private var resetCallback: (() -> Unit)? = null

    /**
     * The adapter is built on first access. So setPreviewClickListener or updateItems called
     * before initView fill the same adapter that the list later shows.
     */
    private val adapter: AdjustPhotoAdapter by lazy {
        AdjustPhotoAdapter(context)
    }

    private lateinit var previewListView: RecyclerView
    private lateinit var btnClose: ImageView
    private lateinit var btnReset: TextView
    private lateinit var btnAllDone: TextView

    override fun getLayoutId(): Int = R.layout.mast_layout_adjust_panel

    override fun onInit() {

    }

    override fun initView(view: View) {
        previewListView = view.findViewById(R.id.rv_preview_image_list)
        previewListView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        previewListView.adapter = adapter

        btnClose = view.findViewById(R.id.iv_close)
        btnReset = view.findViewById(R.id.tv_reset)
        btnAllDone = view.findViewById(R.id.tv_all_done)

        // Each handler logs first, then dismisses, then notifies, so the dismiss listener runs
        // after dismiss() has been called.
        btnClose.setOnClickListener {
            trackOperation("close")
            dismiss()
            dismissListener?.invoke()
        }

        // The reset callback runs before dismissal and before the dismiss listener, so the
        // listener runs after the reset.
        btnReset.setOnClickListener {
            trackOperation("reset")
            resetCallback?.invoke()
            dismiss()
            dismissListener?.invoke()
        }

        btnAllDone.setOnClickListener {
            trackOperation("done")
            dismiss()
            dismissListener?.invoke()
        }
    }

    fun setOnDismissListener(dismissListener: () -> Unit) {
        this.dismissListener = dismissListener
    }

    fun setPreviewClickListener(previewClickListener: AdjustPhotoAdapter.AdjustPhotoClickListener) {
        adapter.setOnPreviewClickListener(previewClickListener)
    }

    /**
     * The list, which may be null, goes straight to the adapter, and then every row is rebound.
     */
    fun updateItems(list: List<AdjustItem>?) {
        adapter.setPreviewList(list)
        adapter.notifyDataSetChanged()
    }

    fun setOnResetCallback(resetCallback: () -> Unit) {
        this.resetCallback = resetCallback
    }

    fun refreshItem(index: Int) {
        // An out-of-range index is ignored. For example, index 3 with 3 items returns without
        // notifying.
        if (index < 0 || index >= adapter.previewList.size) return
        adapter.notifyItemChanged(index)
    }

    /**
     * Sends one key-value event whose single "operation" entry is "close", "reset" or "done".
     */
    private fun trackOperation(op: String) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getAppContext(), "Template_Adjust_Operation_V1_6_4", hashMapOf(
                "operation" to op
            )
        )
    }

    // Selects the first preview once the list has been laid out.
    fun clickFirstPreviewOnPreDraw() {
        previewListView.doOnPreDraw {
            // Returns null when the list is empty or position 0 has no bound view, and the type
            // check then skips the click.
            val holder = previewListView.findViewHolderForAdapterPosition(0)
            if (holder is AdjustPhotoAdapter.PreviewItemViewHolder) {
                holder.previewImage?.performClick()
            }
        }
    }

    /**
     * Reads straight from the adapter rather than from a list kept by the panel.
     */
    fun getAdjustItems(): List<AdjustItem> = adapter.previewList
}
