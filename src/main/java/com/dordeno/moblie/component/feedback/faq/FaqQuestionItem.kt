package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity

class FaqQuestionItem : MultiItemEntity {

    companion object {
        const val TYPE_QUESTION = 1
    }

    var title: String = ""
    var modelCode: String = ""
    var configId: Int = 0
    /**
     * FaqDataCenter sets these on the first and last child of each category.
     */
    var isFirst = false
    var isLast = false

    override fun getItemType(): Int {
        return TYPE_QUESTION
    }

}
