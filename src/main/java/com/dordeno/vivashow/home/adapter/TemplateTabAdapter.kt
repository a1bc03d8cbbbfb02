/*
 * A RecyclerView adapter for the top-level template tabs, built on TemplateTagModel rows with a
 * title, a bold title, a count badge and an underline. Selection is held in selectedIndex together
 * with each row's isSelected flag. Both selectItem and a click clear the old row, flag the new
 * one, zero its showCount and rebind only the changed rows through the payload overload. Selecting
 * a tab whose showTime equals today's date string writes a timestamp to PreferenceHelper under
 * "tab_today_show" plus the ttId. updateCountBadge reads that key back and hides the badge for the
 * rest of that day. TYPE_COMPACT adds extra margins to every row.
 */
package com.dordeno.vivashow.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.config3.DimenUtils
import app.config3.PreferenceHelper
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.template.Extend
import com.dordeno.vivashow.utils.DateUtils2

class TemplateTabAdapter(val viewType: Int = TYPE_DEFAULT) :
    RecyclerView.Adapter<TemplateTabAdapter.TemplateViewHolder>() {

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_COMPACT = 1
    }
    /**
     * The adapter mutates isSelected and showCount in place; showTime is compared to
     * DateUtils2.todayDateString() to decide the badge.
     */
    data class TemplateTagModel(
        val title: String?,
        val typeImg: String?,
        val ttId: Long?,
        var isSelected: Boolean, //是否选中
        var showTime: String? = "",
        var showCount: Int = 0,
        var updateTime: String?,
        val extend: Extend? = null,
        var tagPos: Int,
        var secondTagPos: Int?,  //二级模板位置
        var sceneCode: String?
    )

    private val items = mutableListOf<TemplateTagModel>()
    var selectedIndex = 0
    var listener: OnTabClickListener? = null
    fun setData(tagList: ArrayList<TemplateTagModel>) {
        items.clear()
        items.addAll(tagList)
        notifyDataSetChanged()
    }
    fun getData(): MutableList<TemplateTagModel>{
        return items
    }

    /**
     * Each matching row is selected in turn, so if several rows share a ttId the last one stays
     * selected. Rows with a null ttId are skipped.
     */
    fun selectByTtId(ttId: Long){
        items.forEachIndexed { index, item ->
            val itemTtId = item.ttId
            if(itemTtId != null && itemTtId == ttId){
                selectItem(index)
            }
        }
    }
    /**
     * For example, with selectedIndex at 1, selectItem(3) clears row 1, flags row 3, zeroes its
     * count, notifies both rows and then calls markShownToday on row 3.
     */
    fun selectItem(index: Int) {
        if (index < 0 || index > items.size - 1) return
        // The old index comes from selectedIndex only. Clicks update it along with isSelected.
        val oldIndex = selectedIndex
        selectedIndex = index

        // This guard covers a selectedIndex left over from a longer list that was replaced by
        // setData.
        if (oldIndex < items.size) {
            items[oldIndex].isSelected = false
        }

        items[selectedIndex].isSelected = true
        // Zeroing the count makes updateCountBadge hide the badge on the payload rebind that
        // follows.
        items[selectedIndex].showCount = 0

        // 只更新变化的item
        if (oldIndex < items.size) {
            notifyItemChanged(oldIndex, true)
        }
        notifyItemChanged(selectedIndex, true)
        val data = items[selectedIndex]
        markShownToday(data)
    }
    // 显示时间与今日一致时，将“今天已显示”时间写入本地存储
    fun markShownToday(item: TemplateTagModel) {
        if (item.showTime == DateUtils2.todayDateString()) {
            val ctx = appcontext.AppContextHolder.getContext()
            app.config3.PreferenceHelper.putLong( "tab_today_show"+item.ttId,System.currentTimeMillis())
        }
    }
    fun updateSelectionStyle(item: TemplateTagModel, holder: TemplateViewHolder) {
        if (item.isSelected) {
            holder.title.visibility = View.INVISIBLE
            holder.titleBold.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.titleBold.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.GONE
        }
    }
    /**
     * The badge shows only when showCount is at least 1, showTime equals today's date string, and
     * DateUtils2.isToday returns false for the stored timestamp (0L if none was stored). Otherwise
     * it is GONE.
     */
    fun updateCountBadge(item: TemplateTagModel, holder: TemplateViewHolder) {
        if (item.showCount >= 1 && !item.showTime.isNullOrEmpty() && item.showTime == DateUtils2.todayDateString()) {
            val ctx = holder.itemView.context
            val shownToday = DateUtils2.isToday(PreferenceHelper.getLong("tab_today_show"+item.ttId, 0L))
            if (!shownToday) {
                holder.count.visibility = View.VISIBLE
                holder.count.text = item.showCount.toString()
            } else {
                holder.count.visibility = View.GONE
            }
        }
        else {
            holder.count.visibility = View.GONE
        }
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        // Margins are set on every bind because holders are reused. Default-type rows keep
        // whatever margins the layout gives them.
        if (viewType == TYPE_COMPACT) {
            val container = holder.container
            val lp = container.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginEnd = DimenUtils.dpToPx(16f)
            lp.bottomMargin = DimenUtils.dpToPx(16f)
            container.layoutParams = lp
        }
        val item = items[position]
        holder.title.text = item.title
        holder.titleBold.text = item.title
        updateSelectionStyle(item, holder)
        updateCountBadge(item, holder)
        // This mirrors selectItem. Keeping selectedIndex in step here means a later selectItem
        // clears the right row.
        holder.container.setOnClickListener {
            listener?.onTabSelected(position, item)
            item.showCount = 0
            selectedIndex = position
            items.forEachIndexed { index, c ->
                if (c.isSelected != (index == position)) {
                    c.isSelected = index == position
                    notifyItemChanged(index, true)
                }
            }
            markShownToday(item)
        }
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payload bind refreshes only the selection style and the badge. The text and click
        // listener from the last full bind stay in place.
        if (payloads.isNotEmpty()) {
            val item = items[position]
            updateSelectionStyle(item, holder)
            updateCountBadge(item, holder)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        // The viewType argument is not used, so every row inflates the same layout.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.module_home_template_item, parent, false)
        return TemplateViewHolder(view)
    }

    interface OnTabClickListener {
        /**
         * Called on every click, with the position captured at bind time, before flags or counts
         * change.
         */
        fun onTabSelected(position: Int, model: TemplateTagModel)
    }
    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.ll_template_tag_container)
        val title: TextView = itemView.findViewById(R.id.tv_template_type_text)
        val titleBold: TextView = itemView.findViewById(R.id.tv_template_type_text_bold)
        val count: TextView = itemView.findViewById(R.id.tv_number)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }
}
