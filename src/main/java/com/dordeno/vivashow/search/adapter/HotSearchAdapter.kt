/*
 * Feeds a list of video templates into a RecyclerView, with one hot-search cell per template. The
 * stored click callback is handed to each holder at bind time. addItems appends without any change
 * notification, so new rows appear only after the caller notifies the adapter.
 */
package com.dordeno.vivashow.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.search.R
import com.lorlavia.mobile.tools.service.template.VidTemplate

class HotSearchAdapter : RecyclerView.Adapter<HotSearchItemViewHolder>() {

    private var clickCallback: ((VidTemplate) -> Unit)? = null

    val items = ArrayList<VidTemplate>()

    override fun onBindViewHolder(holder: HotSearchItemViewHolder, position: Int) {
        // getOrNull skips a position past the end of the list instead of throwing, leaving that
        // holder unbound.
        items.getOrNull(position)?.let {
            holder.bind(it, clickCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotSearchItemViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.search_hot_search_rv_item, parent, false)
        return HotSearchItemViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    fun setClickCallback(clickCallback: (VidTemplate) -> Unit) {
        this.clickCallback = clickCallback
    }

    fun addItems(addList: List<VidTemplate>) {
        items.addAll(addList)
    }
}
