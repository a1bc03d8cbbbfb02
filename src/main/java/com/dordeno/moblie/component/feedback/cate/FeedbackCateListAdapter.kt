package com.dordeno.moblie.component.feedback.cate

import android.view.View
import app.multiitem.MultiItemBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dordeno.moblie.component.feedback.R

/**
 * The rows of the question picker by item kind: 1 the list title, 2 a question, 3 the history
 * entry, 4 the last question (drawn without the divider under it).
 */
class FeedbackCateListAdapter(data: MutableList<MultiItemBean>) :
    BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.qv_fbk_cate_list_title_item)
        addItemType(2, R.layout.qv_fbk_cate_list_question_item)
        addItemType(3, R.layout.qv_fbk_cate_list_question_item)
        addItemType(4, R.layout.qv_fbk_cate_list_question_item)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemBean) {
        holder.setText(R.id.tvTitle, item.title)
        if (item.itemKind != 1) {
            holder.getView<View>(R.id.viewDivider).visibility =
                if (item.itemKind == 2) View.VISIBLE else View.GONE
        }
    }
}
