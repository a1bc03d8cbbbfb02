/*
 * Base fragment that creates its ViewModel lazily on first access, scoped to the fragment and
 * typed from the subclass's second generic argument.
 */
package com.dordeno.vivashow.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class ViewModelFragment<DB : ViewDataBinding, VM : ViewModel> : BaseBindingFragment<DB>() {

    private val viewModelDelegate = lazy {
        createViewModel()
    }

    val viewModel: VM
        get() = viewModelDelegate.value

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
    }

    /**
     * This only works when the concrete class directly extends ViewModelFragment with concrete
     * type arguments; otherwise the cast fails.
     */
    fun <T> getVmClazz(obj: Any): T {
        return (obj.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as T
    }
}
