package com.selterel.garvotia.template.net

import predicate.ValuePredicate

// Rejects every error.
class ThrowableFalsePredicate : ValuePredicate<Any> {
    /**
     * The cast throws ClassCastException for a non-Throwable; otherwise the result is always
     * false.
     */
    override fun test(t: Any): Boolean {
        acceptError(t as Throwable)
        return false
    }

    fun acceptError(throwable: Throwable): Boolean {
        return false
    }
}
