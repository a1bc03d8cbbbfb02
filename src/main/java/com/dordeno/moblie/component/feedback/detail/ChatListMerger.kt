/*
 * Merges a freshly fetched chat page into the list already shown, keeping the old order and
 * swapping in the server copies. Each old item takes at most one new item, matched by messageId
 * or, for items with messageId 0, by equal content.
 */
package com.dordeno.moblie.component.feedback.detail

import android.text.TextUtils

internal object ChatListMerger {
    // Old items are replaced by their fresh copies; new items without a match are put in front
    fun mergeChatLists(
        oldList: List<ChatMessage>,
        newList: List<ChatMessage>
    ): MutableList<ChatMessage> {
        val resultList: MutableList<ChatMessage> = ArrayList()
        // Matched items are removed from this working copy, so each new item is used once.
        // Example: old [A(id 0, "hi"), B(id 5)] and new [C(id 9, "ok"), D(id 7, "hi"), B2(id 5)]
        // give [C, D, B2].
        val newItems = ArrayList<ChatMessage>()
        newItems.addAll(newList)
        for (i in oldList.indices) {
            var item = oldList[i]
            val newItemsIterator = newItems.iterator()
            var index = 0
            while (newItemsIterator.hasNext()) {
                val newItem = newItemsIterator.next()
                if (item.messageId == newItem.messageId) {
                    item = newItem
                    newItems.removeAt(index)
                    break
                }
                if (item.messageId == 0L) {
                    if (TextUtils.equals(item.content, newItem.content)) {
                        item = newItem
                        newItems.removeAt(index)
                        break
                    }
                }
                index++
            }
            resultList.add(item)
        }
        if (newItems.isNotEmpty()) {
            resultList.addAll(0, newItems)
        }
        return resultList
    }
}
