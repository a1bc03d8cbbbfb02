/*
 * Wraps a Kotlin function as a LiveData Observer that passes each onChanged value to it. Equality
 * and hash come from the wrapped function, so two adapters around the same lambda compare equal.
 */
package com.garvotia.mast.studio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(t: Any?) {
    function(t)
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun equals(other: Any?): Boolean {
    val isObserver = other is Observer<*>
    val isFunctionAdapter = other is FunctionAdapter
    // Both interfaces are required, so another Observer is equal only if it also exposes a
    // function delegate.
    if (isObserver && isFunctionAdapter) {
      return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }
    return false
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
