/*
 * Renders interest tags as toggleable rows and reports a one-time exposure event for each item.
 * Binding reads each item's isSelected flag to pick the background and text color, and attaches a
 * click handler that flips the flag, updates the adapter's map of tagId to tagName, notifies the
 * listener and rebinds that row. Selection and exposure flags live on the InterestListItem
 * objects, so they survive view recycling.
 */
package com.dordeno.vivashow.setting.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.entity.InterestListItem
import com.dordeno.vivashow.setting.R
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import app.image.ImageLoader2
import java.util.HashMap

class SettingInterestAdapter(
    val context: Context?,
    private var items: List<InterestListItem>?,
    val listener: OnTagsChangedListener?
) : RecyclerView.Adapter<SettingInterestAdapter.ItemViewHolder>() {

    /**
     * Keyed by tagId with tagName as value; it starts empty and changes only through
     * handleTagClick, and the listener receives this same mutable instance rather than a copy.
     */
    val selectedTags = mutableMapOf<String, String>()

    interface OnTagsChangedListener {
        fun onTagsChanged(selectedTags: Map<String, String>)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_interest_list_item, null, false)

        return ItemViewHolder(view)
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items?.get(position) ?: return
        // Runs on every bind, but the hadExposure check in reportExposure limits the event to the
        // first bind of each item object.
        reportExposure(item)
        holder.tagText.text = item.tagName

        if(item.img.isNotEmpty()) {
            holder.tagImage.visibility = View.VISIBLE
            ImageLoader2.loadImage(holder.tagImage, item.img)
        } else {
            holder.tagImage.visibility = View.GONE
        }


        // A null isSelected is drawn as unselected.
        if (item.isSelected == true) {
            holder.contentLayout.setBackgroundResource(R.drawable.mast_white_btn_24_bg)
            holder.tagText.setTextColor(holder.itemView.context.resources.getColor(R.color.black))
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.mast_323145_btn_24_bg)
            holder.tagText.setTextColor(holder.itemView.context.resources.getColor(R.color.white))
        }

        holder.contentLayout.setOnClickListener {
            handleTagClick(item, this, position, it)
        }
    }

    fun reportExposure(item: InterestListItem) {
        // Comparing with false means an item whose hadExposure is null is never reported; setting
        // it to true afterwards keeps rebinds after scrolling from sending the event again.
        if (item.hadExposure == false) {
            val map = HashMap<String, String>(4)
            map["tag_id"] = item.tagId
            map["tag_name"] = item.tagName
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Interest_Tag_Show", map)
            item.hadExposure = true
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_tag)!!
        val tagText: TextView = itemView.findViewById<TextView>(R.id.tv_tag)!!
        val contentLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.layoutContent)!!
    }

    companion object {
        /**
         * Example: tapping an unselected item with tagId "7" flips it to selected, stores "7"
         * mapped to its tagName, passes the map to the listener and rebinds the row at the
         * position captured when it was bound. Tapping the item again removes the key.
         */
        fun handleTagClick(item: InterestListItem, adapter: SettingInterestAdapter, position: Int, view: View) {
            // 切换选中状态
            item.isSelected = !item.isSelected!!

            // 更新已选标签集合
            if (item.isSelected == true) {
                adapter.selectedTags[item.tagId] = item.tagName
            } else {
                adapter.selectedTags.remove(item.tagId)
            }

            // 通知外部标签变化
            adapter.listener?.onTagsChanged(adapter.selectedTags)
            adapter.notifyItemChanged(position)
        }
    }
}
