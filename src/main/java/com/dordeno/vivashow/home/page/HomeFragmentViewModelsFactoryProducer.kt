/*
 * Chooses the ViewModelProvider.Factory: the lazily resolved owner's default factory if it offers
 * one, else the given fragment's default factory.
 */
package com.dordeno.vivashow.home.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentViewModelsFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val result = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // Covers owners that do not implement HasDefaultViewModelProviderFactory.
        return result ?: fragment.defaultViewModelProviderFactory
    }
}
