/*
 * Shows export options as rows, each with a name, an arrow icon and a tip icon, styled by whether
 * the item is a VIP one. A click on a row hands that item and the ExportChooseDialog given at
 * construction to itemClickListener, which decides what happens next.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.selterel.garvotia.module.tool.editor.R

import java.util.ArrayList

class ExpHDListAdapter(context: Context,
                       datalist: ArrayList<ExportItemInfo>,
                       displayMode: Int,
                       var itemClickListener: ItemClickListener?,
                       var exportChooseDialog: ExportChooseDialog)
    : RecyclerView.Adapter<ExpHDListAdapter.ProIntroViewHolder>() {
    interface ItemClickListener {
        fun onClick(info: ExportItemInfo, exportDialog: ExportChooseDialog)
    }

    val context: Context

    var inflater: LayoutInflater
    private val dataList: MutableList<ExportItemInfo> = ArrayList()
    val displayMode: Int

    init {
        this.displayMode = displayMode
        this.context = context
        inflater = LayoutInflater.from(context)
        // The items are added to a list owned by the adapter, so later adding or removing items in
        // the caller's list does not change what is shown.
        dataList.addAll(datalist)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ProIntroViewHolder, pos: Int) {
        val info = dataList[pos]
        holder.name.setText(info.getNameStrID())
        // Both branches set the tip icon, text colour and arrow, because a recycled holder still
        // carries the look of the row it showed before.
        if (info.isVipItem()) {
            holder.tipIcon.visibility = View.VISIBLE
            holder.name.setTextColor(context.resources.getColor(R.color.color_FEC426))
            holder.icon.setImageResource(R.drawable.mast_general_arrow_20_right_h)
        } else {
            holder.tipIcon.visibility = View.GONE
            holder.name.setTextColor(context.resources.getColor(R.color.white))
            holder.icon.setImageResource(R.drawable.mast_general_arrow_20_right)
        }
        // itemClickListener is a public var read at click time, so a listener set after binding is
        // still used. When it is null, the click does nothing.
        holder.itemView.setOnClickListener { itemClickListener?.onClick(info, exportChooseDialog) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProIntroViewHolder {
        val itemView = inflater.inflate(R.layout.mast_dialog_bottom_sheet_recycleview_item, parent, false)
        return ProIntroViewHolder(itemView)
    }

    class ProIntroViewHolder// 子布局Holder
    (view: View) :
        RecyclerView.ViewHolder(view) {
        var icon: ImageView = view.findViewById(R.id.id_pro_icon)
        var name: TextView = view.findViewById(R.id.id_proitem_name)
        val tipIcon: ImageView = view.findViewById(R.id.iv_pro_tip)
    }
}
