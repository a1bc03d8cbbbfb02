/*
 * Shows MultiFaceItem rows with single selection tracked by selectedPosition. A click on a
 * different row clears the old row's isSelected, sets the new one, and notifies both with
 * PAYLOAD_UPDATE_SELECT so only the selection state redraws, then calls the click listener.
 * updateSelectedEffect stores an effect on the selected row and redraws just its effect name with
 * PAYLOAD_UPDATE_EFFECT. setItems replaces the list without any notify call.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selterel.garvotia.module.tool.editor.R

class MultiFaceAdapter : RecyclerView.Adapter<MultiFaceViewHolder>() {
    private val items = mutableListOf<MultiFaceItem>()
    /**
     * Starts at 0 before any items exist and is not reset by setItems.
     */
    private var selectedPosition = 0

    private var onItemClickListener: ((MultiFaceItem) -> Unit)? = null
    val mItems: List<MultiFaceItem>
        get() = items

    fun updateSelectedEffect(
        selectEffect: MultiFaceEffectItem
    ) {
        // Does nothing when the list is empty or the position is out of range.
        items.getOrNull(selectedPosition)?.let {
            it.selectFaceEffectItem = selectEffect
            notifyItemChanged(selectedPosition, PAYLOAD_UPDATE_EFFECT)
        }
    }

    fun setOnItemClickListener(listener: (MultiFaceItem) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MultiFaceViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        holder.setView(item)
        // The lambda captures position and item from this full bind; payload-only binds below do
        // not replace it.
        holder.itemView.setOnClickListener { view ->
            handleItemClick(position, item, view)
        }
    }


    override fun onViewDetachedFromWindow(holder: MultiFaceViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the holder's work through cancelScope whenever its view leaves the window.
        holder.cancelScope()
    }

    private fun handleItemClick(position: Int, item: MultiFaceItem, view: View) {
        // Clicking the row that is already selected changes nothing and does not call the
        // listener.
        if (selectedPosition != position) {
            items.getOrNull(selectedPosition)?.let {
                it.isSelected = false
                notifyItemChanged(selectedPosition, PAYLOAD_UPDATE_SELECT)
            }
            item.isSelected = true
            notifyItemChanged(position, PAYLOAD_UPDATE_SELECT)
            selectedPosition = position
            onItemClickListener?.invoke(item)
        }
    }

    override fun onBindViewHolder(
        holder: MultiFaceViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind; the base implementation forwards it to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        } else {
            // Only the first payload is read; a non-String or unknown value does nothing. E.g.
            // notifyItemChanged(2, PAYLOAD_UPDATE_SELECT) applies row 2's isSelected to its
            // holder.
            when (payloads.getOrNull(0) as? String) {
                PAYLOAD_UPDATE_SELECT -> {
                    holder.setSelectedState(items.getOrNull(position)?.isSelected ?: false)
                }

                PAYLOAD_UPDATE_EFFECT -> {
                    holder.updateEffectName(items.getOrNull(position))
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = MultiFaceViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                R.layout.module_editor_rv_item_face,
                parent,
                false
            )
    )

    fun setItems(newItems: List<MultiFaceItem>) {
        items.clear()
        items.addAll(newItems)
    }

    companion object {
        const val PAYLOAD_UPDATE_SELECT = "payload_update_select"
        const val PAYLOAD_UPDATE_EFFECT = "payload_update_effect"
    }
}
