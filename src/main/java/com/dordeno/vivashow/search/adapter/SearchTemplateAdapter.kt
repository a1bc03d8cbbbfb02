/*
 * Holds a list of video templates for search results. Templates can be appended with a
 * range-insert notification or replaced with a full refresh. The template listener is passed to
 * each holder during binding. Image requests are cleared when a holder is recycled.
 */
package com.dordeno.vivashow.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import app.template3.TemplateListener
import com.dordeno.vivashow.search.R
import com.lorlavia.mobile.tools.service.template.VidTemplate

class SearchTemplateAdapter : RecyclerView.Adapter<SearchTemplateViewHolder>() {
    private var listener: TemplateListener? = null

    /**
     * Public and mutable, so editing it directly skips the adapter notifications.
     */
    val templates = mutableListOf<VidTemplate>()

    fun addTemplates(dataList: List<VidTemplate>) {
        // The old size is the first new index: 10 existing plus 5 added notifies positions 10 to
        // 14.
        val start = templates.size
        templates.addAll(dataList)
        notifyItemRangeInserted(start, dataList.size)
    }

    fun replaceTemplates(dataList: List<VidTemplate>) {
        templates.clear()
        templates.addAll(dataList)
        // A full refresh with no diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchTemplateViewHolder, position: Int) {
        templates.getOrNull(position)?.let {
            holder.bind(it, position)
            // Assigned after bind, so bind itself sees the holder's previous listener.
            holder.listener = listener
            // onTemplateClick is called on every bind, not only on a user click.
            listener?.onTemplateClick(it)
        }
    }

    override fun getItemCount(): Int = templates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTemplateViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_result_effect_item2, parent, false)
        return SearchTemplateViewHolder(itemView)
    }

    override fun onViewRecycled(holder: SearchTemplateViewHolder) {
        super.onViewRecycled(holder)
        try {
            // Clears any pending or shown image on the recycled thumbnail. Exceptions are printed
            // and swallowed so that recycling still completes.
            ImageLoader2.clear(holder.thumbnail)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setListener(listener: TemplateListener?) {
        this.listener = listener
    }
}
