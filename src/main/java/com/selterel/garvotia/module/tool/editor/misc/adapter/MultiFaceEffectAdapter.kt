/*
 * Lists the effects available for a face with single selection tracked by selectedIndex. A click
 * on a different row calls selectEffectByRuleId, which finds the row by ruleId and moves the
 * selection, then calls the listener. Callers can call selectEffectByRuleId themselves to sync the
 * selection without firing the listener. Changes use plain notifyItemChanged, so affected rows
 * rebind fully through FaceEffectViewHolder.bind.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selterel.garvotia.module.tool.editor.R

class MultiFaceEffectAdapter : RecyclerView.Adapter<FaceEffectViewHolder>() {
    private val items = mutableListOf<MultiFaceEffectItem>()
    private var selectedIndex = 0
    private var onItemClickListener: ((MultiFaceEffectItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (MultiFaceEffectItem) -> Unit) {
        onItemClickListener = listener
    }

    fun setItems(newItems: List<MultiFaceEffectItem>) {
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FaceEffectViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        holder.bind(item)
        holder.itemView.setOnClickListener { view ->
            handleEffectClick(position, item, view)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = FaceEffectViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                R.layout.module_editor_rv_item_face_effect,
                parent,
                false
            )
    )

    private fun handleEffectClick(
        position: Int,
        item: MultiFaceEffectItem,
        view: View
    ) {
        if (selectedIndex != position) {
            selectEffectByRuleId(item)
            onItemClickListener?.invoke(item)
        }
    }

    fun selectEffectByRuleId(item: MultiFaceEffectItem?) {
        // When no row has the same ruleId, indexOfFirst gives -1 and the first row is selected
        // instead.
        var index = items.indexOfFirst {
            it.ruleId == item?.ruleId
        }
        if (index < 0) {
            index = 0
        }
        // Also runs when the index is unchanged but that row is not flagged, e.g. after setItems
        // with all rows unselected: index 0 equals selectedIndex 0, so row 0 gets marked. Clearing
        // before setting leaves that row selected.
        if (index != selectedIndex || items.getOrNull(index)?.isSelected != true) {
            setItemSelected(selectedIndex, false)
            setItemSelected(index, true)
            selectedIndex = index
        }
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        // Out-of-range positions are ignored.
        items.getOrNull(position)?.let {
            it.isSelected = selected
            notifyItemChanged(position)
        }
    }
}
