/*
 * Returns the view-model store of an owner held in a Lazy, so the owner is only resolved when a
 * store is first asked for.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): ()-> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
