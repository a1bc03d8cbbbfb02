/*
 * Always returns the fragment it was built with, for use as a lazy owner supplier.
 */
package com.dordeno.vivashow.home.page

import androidx.fragment.app.Fragment

class HomeFragmentViewModelsDefaultOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
