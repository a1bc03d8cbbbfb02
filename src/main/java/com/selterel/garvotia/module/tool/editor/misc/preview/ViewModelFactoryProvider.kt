/*
 * Supplies the activity's default ViewModelProvider.Factory as a function, reading it on each call
 * rather than caching it.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

 class ViewModelFactoryProvider(activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    private val activity = activity

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
