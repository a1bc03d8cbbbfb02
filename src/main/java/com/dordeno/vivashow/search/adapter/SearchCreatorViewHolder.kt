/*
 * Shows one creator row with an avatar and a name, plus a top spacer on the first row only. The
 * click callback is fixed when the holder is constructed. The listener reads whichever creator was
 * bound last.
 */
package com.dordeno.vivashow.search.adapter

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.search.R
import com.selterel.garvotia.template.net.SearchTemplateCreator
import app.image.ImageLoader2

class SearchCreatorViewHolder(itemView: View, click: ((SearchTemplateCreator) -> Unit)?):
    RecyclerView.ViewHolder(itemView) {

    val spaceTopDiv: Space = itemView.findViewById(R.id.space_top_div)
    val avatarView: ImageFilterView = itemView.findViewById(R.id.iv_avatar)
    val nameView: TextView = itemView.findViewById(R.id.tv_name)

    /**
     * Stays null until bind, so clicks before then are ignored.
     */
    var creator: SearchTemplateCreator? = null

    init {
        itemView.setOnClickListener {
            creator?.let {
                click?.invoke(it)
            }
        }
    }

    fun bind(itemBean: SearchTemplateCreator, position: Int) {
        this.creator = itemBean
        // Only position 0 shows the spacer. Every other position hides it, so a recycled first-row
        // holder drops the spacer.
        spaceTopDiv.isVisible = position == 0
        ImageLoader2.loadImage(avatarView, itemBean.creatorAvatarUrl)
        nameView.text = itemBean.creatorName
    }
}
