/*
 * Paged list of search-result creators built on PagingDataAdapter. Rows are matched by creatorId
 * and compared for content with equals. The click callback is captured when each holder is
 * created, not when it is bound.
 */
package com.dordeno.vivashow.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.dordeno.vivashow.search.R
import com.selterel.garvotia.template.net.SearchTemplateCreator

class SearchCreatorAdapter : PagingDataAdapter<SearchTemplateCreator, SearchCreatorViewHolder>(CREATOR_DIFF) {

    /**
     * Read only in onCreateViewHolder, so set it before the first holders are created. Later
     * changes never reach existing holders.
     */
    var clickCallback: ((SearchTemplateCreator) -> Unit)? = null

    override fun onBindViewHolder(holder: SearchCreatorViewHolder, position: Int) {
        // getItem can return null for a placeholder, and such a holder is left unbound.
        if (position in 0 until itemCount) {
            getItem(position)?.let { holder.bind(it, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCreatorViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.module_search_rv_item_search_creator, parent, false)
        return SearchCreatorViewHolder(itemView, clickCallback)
    }

    companion object {
        private val CREATOR_DIFF = object : DiffUtil.ItemCallback<SearchTemplateCreator>() {
            override fun areItemsTheSame(
                oldItem: SearchTemplateCreator,
                newItem: SearchTemplateCreator
            ): Boolean = oldItem.creatorId == newItem.creatorId

            override fun areContentsTheSame(
                oldItem: SearchTemplateCreator,
                newItem: SearchTemplateCreator
            ): Boolean = oldItem == newItem
        }
    }
}
