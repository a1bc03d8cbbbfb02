/*
 * A RecyclerView adapter that keeps its own list of SecondTab items and draws each one as a tab
 * chip with a title, an icon and a background. Selection lives on two things: each tab's
 * isSelected flag and the selectedIndex counter. selectItem and the click handler change the
 * flags, then post notifyItemChanged with a payload. The payload overload of onBindViewHolder then
 * restyles only topic tabs (event code "630010") instead of rebinding fully. Topic tabs hide the
 * icon and take their colours, font and background from isSelected, while other tabs keep the icon
 * and one fixed background.
 */
package com.dordeno.vivashow.home.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.template.SecondTab

class  TemplateChildTabAdapter:
    RecyclerView.Adapter<TemplateChildTabAdapter.TemplateViewHolder>() {
    /**
     * getData hands out this same list, so edits made through it reach the bound rows but trigger
     * no notify call.
     */
    private val tabs = mutableListOf<SecondTab>()
    /**
     * Not reset by setData, so it can point past the end of a shorter new list; selectItem checks
     * it against tabs.size.
     */
    var selectedIndex = 0
    var listener: OnTabClickListener? = null
    fun setData(tagList: List<SecondTab>) {
        tabs.clear()
        tabs.addAll(tagList)
        notifyDataSetChanged()
    }
    fun selectItem(index: Int) {
        if (index < 0 || index > tabs.size - 1) return
        // Clicks flip flags without touching selectedIndex, so the old tab is found by flag. If
        // selectedIndex is 0 but tab 2 is flagged, selectItem(3) clears tab 2 and flags tab 3.
        val oldSelected = if (selectedIndex < tabs.size && tabs[selectedIndex].isSelected) selectedIndex
        else tabs.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: selectedIndex
        val oldIndex = oldSelected
        if (oldIndex < tabs.size) {
            tabs[oldIndex].isSelected = false
        }
        selectedIndex = index
        tabs[selectedIndex].isSelected = true
        // 只更新变化的item
        if (oldIndex < tabs.size) {
            // The payload true sends the bind to the payload overload, which restyles without
            // resetting text or the click listener.
            notifyItemChanged(oldIndex, true)
        }
        notifyItemChanged(selectedIndex, true)
    }

    fun updateTabStyle(tab: SecondTab, holder: TemplateViewHolder) {
            if (tab.isSelected) {
                holder.title.setTextColor(Color.parseColor("#1b202b"))
                holder.title.typeface = Typeface.DEFAULT_BOLD
                holder.container.setBackgroundResource(
                    R.drawable.mast_white_btn_14_bg
                )
            } else {
                holder.title.setTextColor(Color.parseColor("#9497a1"))
                holder.title.typeface = Typeface.DEFAULT
                holder.container.setBackgroundResource(R.drawable.mast_gradient_ra14_1b202b)
            }

    }
    fun getData(): MutableList<SecondTab>{
        return tabs
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val model = tabs[position]
        holder.title.text = model.name
        // The listener is told first, then only topic tabs flip flags. Only tabs whose flag
        // actually changes are re-notified.
        holder.container.setOnClickListener {
            listener?.onTabSelected(position, model)
            if (model.event?.code == "630010") {
                tabs.forEachIndexed { index, c ->
                    if (c.isSelected != (index == position)) {
                        c.isSelected = index == position
                        notifyItemChanged(index, true)
                    }
                }
            }
        }

        if (isTopicTab(model)) {
            // 隐藏图标
            holder.icon.visibility = View.GONE

            // 设置背景
            holder.container.setBackgroundResource(
                R.drawable.mast_gradient_ra14_1b202b
            )
            updateTabStyle(model, holder)
            return
        } else {
            holder.icon.visibility = View.VISIBLE
            // Non-topic tabs get this background whatever their isSelected flag is.
            holder.container.setBackgroundResource(R.drawable.module_home_tab_child_topic_item)
        }
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload restyles topic tabs from the current isSelected flag only.
        if (payloads.isNotEmpty()) {
            val model = tabs[position]
            if (isTopicTab(model)) updateTabStyle(model, holder)
        } else {
            // With no payload, the base implementation forwards to the two-argument
            // onBindViewHolder for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate( R.layout.module_home_template_child_item, parent, false)
        return TemplateViewHolder(view)
    }

    fun isTopicTab(tab: SecondTab?): Boolean {
        // A null tab or a null event gives false.
        return tab?.event?.code == "630010"
    }

    interface OnTabClickListener {
        /**
         * Called on every click, with the position captured at bind time, before any flags change.
         */
        fun onTabSelected(position: Int, model: SecondTab)
    }
    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.ll_template_tag_container)
        val title: TextView = itemView.findViewById(R.id.tv_template_type_text)
        val icon: ImageView = itemView.findViewById(R.id.icon_topic)
    }
}
