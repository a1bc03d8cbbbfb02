package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * This is the level-0 header of the expandable list. Its children are FaqQuestionItem rows.
 */
class FaqCategoryItem : BaseExpandNode(), MultiItemEntity {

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

    init {
        // Categories start folded; the page expands the first one.
        isExpanded = false
    }

    /** The FaqQuestionItem rows of this category. */
    override val childNode: MutableList<BaseNode> = ArrayList()

    override val itemType: Int
        get() = TYPE_HEADER

    fun getLevel(): Int {
        return 0
    }

}
