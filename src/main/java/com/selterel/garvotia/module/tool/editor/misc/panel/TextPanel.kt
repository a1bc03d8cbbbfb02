/*
 * Lists text segments horizontally. Tapping one passes its model and position to the listener.
 * Each segment's selected flag chooses its background when it is bound. updateTexts copies the
 * given list into the adapter and rebinds everything. showTipAt configures a popup each time and
 * then, after a post to the list, places it above the list so that it is centred on the chosen
 * item.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selterel.garvotia.module.tool.editor.R
import popup.ShareCallback
import app.config3.DimenUtils

class TextPanel : BasePanel() {
    private lateinit var textListView: RecyclerView
    /**
     * Created once and reconfigured on every showTipAt call.
     */
    val popupWindow : ShareCallback by lazy {
        ShareCallback(context)
    }

    private val adapter: TextAdapter by lazy {
        TextAdapter()
    }
    /**
     * Exposes the adapter's live ArrayList, which changes on the next updateTexts.
     */
    val textModels: List<TextModel>
        get() = adapter.items

    class TextModel {
        var text : String = ""
        /**
         * Read only during binding, so a change is shown only after the rows are rebound, for
         * example through updateTexts.
         */
        var selected : Boolean = false
        var startPos : Int = 0
        var endPos : Int = 0
    }

    interface TextPanelListener {
        fun onTextClick(textModel: TextModel, index: Int)
    }

    var listener : TextPanelListener? = null

    override fun getLayoutId(): Int = R.layout.module_tool_editor_panel_text

    override fun onInit() {
    }

    override fun initView(view: View) {
        textListView = view.findViewById(R.id.rv_text_list)
        textListView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        textListView.adapter = adapter
    }

    fun updateTexts(textModelList: List<TextModel>){
        adapter.replaceItems(textModelList)
    }

    fun showTipAt(index: Int) {
        popupWindow
            .setArrowHeight(5)
            .setText("Tap to edit")
            .setTextSize(8)
            .setTextColor(-0x1)
            .build()

        // Posting lets the list finish layout before the measured sizes are read.
        textListView.post {
            val contentWidth = popupWindow.contentView.measuredWidth
            val contentHeight = popupWindow.contentView.measuredHeight
            val anchorHeight = textListView.measuredHeight
            val dp_40 = DimenUtils.dpToPx(context, 40f)
            val dp_80 = DimenUtils.dpToPx(context, 80f)

            // Centres the popup on an item, taking slot index to start at 80dp times index and be
            // 80dp wide. For index 2 at 2 px per dp: 80 + 160×2 − 100/2 = 350 px for a 100 px-wide
            // popup.
            val xOffset = (dp_40 + dp_80 * index - contentWidth/2f).toInt()
            // Negative, so it shifts the popup up by the list's height plus its own height.
            val yOffset = -(anchorHeight + contentHeight)
            popupWindow.showAsDropDown(textListView, xOffset, yOffset)
        }
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bgLayout: FrameLayout = itemView.findViewById(R.id.fl_text_edit_bg)
        val nameText: TextView = itemView.findViewById(R.id.tv_edit_name)
    }

    /**
     * Inner, so bound rows can reach the panel's listener.
     */
    inner class TextAdapter : RecyclerView.Adapter<TextViewHolder>() {
        val items = ArrayList<TextModel>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            return TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.module_tool_editor_text_item, parent, false))
        }

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            val model = items[position]
            if(model.selected) {
                holder.bgLayout.setBackgroundResource(R.drawable.module_tool_editor_mast_name_bg)
            } else {
                holder.bgLayout.setBackgroundResource(R.drawable.module_tool_editor_mast_name_bg_none)
            }
            holder.nameText.text = model.text
            // The position is captured at bind time. replaceItems rebinds every row, so the
            // captured position stays in step with items.
            holder.itemView.setOnClickListener {
                listener?.onTextClick(model, position)
            }
        }

        override fun getItemCount() = items.size

        fun replaceItems(textModelList: List<TextModel>){
            // Copies first so that passing textModels, which is this same list, is not emptied by
            // clear() before it is read.
            val newItems = textModelList.toList()
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }
}
