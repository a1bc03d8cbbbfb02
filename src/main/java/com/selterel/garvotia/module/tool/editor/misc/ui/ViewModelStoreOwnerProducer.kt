/*
 * Wraps a lambda that produces an owner as a function object; each call runs the lambda again.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
): ()-> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
