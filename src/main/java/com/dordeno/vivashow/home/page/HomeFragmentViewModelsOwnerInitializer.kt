/*
 * Calls the wrapped owner producer each time it is invoked and returns that owner unchanged.
 */
package com.dordeno.vivashow.home.page

import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentViewModelsOwnerInitializer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
