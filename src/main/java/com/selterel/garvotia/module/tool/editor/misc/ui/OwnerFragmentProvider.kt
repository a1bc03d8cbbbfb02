/*
 * Zero-argument function that always returns the fragment passed to its constructor.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment): ()-> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
