package com.dordeno.moblie.component.feedback.faq

import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.plugin.hybrid.QvFeedbackHybridApp

/**
 * The FAQ list: category headers that fold open to their questions. A header click folds or
 * unfolds it; a question click opens the question's page (its configUrl) in the feedback H5
 * container, which reads the answer through FaqPlugin.
 */
class UserFaqListAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data) {

    init {
        addNodeProvider(CategoryProvider())
        addNodeProvider(QuestionProvider())
    }

    /** -1 for a position outside the list (a view RecyclerView is still removing). */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return (data.getOrNull(position) as? MultiItemEntity)?.itemType ?: -1
    }

    private class CategoryProvider : BaseNodeProvider() {
        override val itemViewType: Int = FaqCategoryItem.TYPE_HEADER
        override val layoutId: Int = R.layout.qv_faq_list_category_item

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val category = item as FaqCategoryItem
            helper.setText(R.id.tvTitle, category.title)
            helper.setText(R.id.tvSubtitle, category.subtitle)
            helper.setGone(R.id.tvSubtitle, category.subtitle.isEmpty())
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            getAdapter()?.expandOrCollapse(position)
        }
    }

    private class QuestionProvider : BaseNodeProvider() {
        override val itemViewType: Int = FaqQuestionItem.TYPE_QUESTION
        override val layoutId: Int = R.layout.qv_faq_list_question_item

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.setText(R.id.tvTitle, (item as FaqQuestionItem).title)
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val question = data as FaqQuestionItem
            val url = FaqDataCenter.instance.dataMap[question.configId]?.configUrl ?: return
            if (url.isNotEmpty()) {
                QvFeedbackHybridApp.instance.openPage(context, url)
            }
        }
    }
}
