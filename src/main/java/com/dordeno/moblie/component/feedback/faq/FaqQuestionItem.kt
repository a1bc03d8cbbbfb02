/*
 * A leaf row of the FAQ list under a category header; its itemType 1 differs from the header's 0,
 * so the adapter can tell the two apart.
 */
package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode

class FaqQuestionItem : BaseNode(), MultiItemEntity {

    companion object {
        const val TYPE_QUESTION = 1
    }

    var title: String = ""
    var modelCode: String = ""
    var configId: Int = 0
    /**
     * Set by FaqDataCenter only on the first and last question of a category.
     */
    var isFirst = false
    var isLast = false

    override val itemType: Int
        get() = TYPE_QUESTION

    /** A question is a leaf of the list. */
    override val childNode: MutableList<BaseNode>? = null

}
