package com.selterel.garvotia.template.net

import predicate.ValuePredicate

// Rejects every error.
class ThrowableNoRetryPredicate : ValuePredicate<Any> {

    /**
     * Throws ClassCastException for a non-Throwable argument; otherwise always returns false.
     */
    override fun test(t: Any): Boolean {
        acceptError(t as Throwable)
        return false
    }

    fun acceptError(throwable: Throwable): Boolean {
        return false
    }
}
