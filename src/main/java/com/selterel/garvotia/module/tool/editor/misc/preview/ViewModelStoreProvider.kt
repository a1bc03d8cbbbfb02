/*
 * Supplies the activity's ViewModelStore as a function, read afresh on each call.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

 class ViewModelStoreProvider(activity: ComponentActivity) : () -> ViewModelStore {
    private val activity = activity

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
