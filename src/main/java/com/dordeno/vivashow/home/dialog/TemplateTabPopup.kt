/*
 * Shows a focusable popup, full width and as tall as its content, that lists template tags in a
 * RecyclerView. A flexbox layout manager wraps the tags into rows from the start edge and centres
 * items in each row. The adapter is created lazily and wired to a private listener. That listener
 * forwards a tag selection to the outer TemplateTabListener and then dismisses the popup. setTags
 * feeds the same adapter, and the expand flag icon only dismisses.
 */
package com.dordeno.vivashow.home.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter

class TemplateTabPopup(context: Context) : PopupWindow() {

    private val tabList: RecyclerView
    private val flagExpand: ImageView
    /**
     * lazy keeps a single adapter instance, shared by the RecyclerView set up in init and by
     * setTags.
     */
    private val tabAdapterLazy = lazy { createAdapter() }

    private var listener: TemplateTabListener? = null

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.module_home_pop_home_tab_select, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With a background drawable set, outside touches dismiss the popup, and focusability lets
        // it take the back key.
        isOutsideTouchable = true
        isFocusable = true

        tabList = contentView.findViewById(R.id.rv_tab_list)
        flagExpand = contentView.findViewById(R.id.iv_flag_expand)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.CENTER
        tabList.layoutManager = layoutManager
        tabList.adapter = getAdapter()

        flagExpand.setOnClickListener {
            dismiss()
        }
    }

    private fun createAdapter(): TemplateTabAdapter {
        val adapter = TemplateTabAdapter(1)
        // The nested listener holds the popup and reads popup.listener only at click time. A
        // callback registered after construction is therefore still used.
        adapter.listener = TemplateTabSelectListener(this)
        return adapter
    }

    internal fun getAdapter(): TemplateTabAdapter {
        return tabAdapterLazy.value
    }

    fun setTemplateTabListener(callback: TemplateTabListener) {
        listener = callback
    }

    fun setTags(tagList: List<TemplateTabAdapter.TemplateTagModel>) {
        // Copied into a new ArrayList, so later changes to the caller's list do not reach the
        // adapter.
        getAdapter().setData(ArrayList(tagList))
    }

    private class TemplateTabSelectListener(private val popup: TemplateTabPopup) :
        TemplateTabAdapter.OnTabClickListener {
        override fun onTabSelected(position: Int, templateTag: TemplateTabAdapter.TemplateTagModel) {
            // The listener is notified before dismissing. If none is set, the popup still closes.
            popup.listener?.onTemplateSelected(position, templateTag)
            popup.dismiss()
        }
    }

}
