/*
 * Represents one row for a multi-type adapter: the adapter reads itemType, which returns the
 * mutable itemKind, and compares it with the TYPE_ constants.
 */
package app.multiitem

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultiItemBean(var itemKind: Int) : MultiItemEntity {
    var title: String = ""
    var position: Int = 0
    var spanSize: Int = 0

    companion object Defaults {
        const val TYPE_AD = 3
        const val TYPE_CONTENT = 2
        const val TYPE_TITLE = 1
        const val TYPE_OTHER = 4
    }

    override val itemType: Int
        get() = itemKind
}
