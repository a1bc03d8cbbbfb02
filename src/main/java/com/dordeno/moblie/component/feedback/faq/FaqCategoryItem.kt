package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * This is the level-0 header of the expandable list. Its children are FaqQuestionItem rows.
 */
class FaqCategoryItem : AbstractExpandableItem<FaqQuestionItem>(), MultiItemEntity {

    companion object {
        /**
         * Must differ from FaqQuestionItem.TYPE_QUESTION. The list decoration checks it to space
         * headers.
         */
        const val TYPE_HEADER = 0
    }

    var title: String = ""
    var modelCode: String = ""
    var subtitle: String = ""

    override fun getItemType(): Int {
        return TYPE_HEADER
    }

    override fun getLevel(): Int {
        return 0
    }

}
