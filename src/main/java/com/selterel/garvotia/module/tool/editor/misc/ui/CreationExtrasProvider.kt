/*
 * Supplies view-model creation extras from the given producer when there is one, otherwise from
 * the owner's default extras if the owner has a default factory, otherwise empty extras.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): ()-> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner Lazy is only read when no producer was given.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}
