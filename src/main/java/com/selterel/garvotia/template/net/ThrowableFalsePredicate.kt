/*
 * test casts each value to Throwable, so a non-throwable raises ClassCastException, and otherwise
 * it answers false.
 */
package com.selterel.garvotia.template.net

import io.reactivex.functions.Predicate

// Rejects every error.
class ThrowableFalsePredicate : Predicate<Any> {
    override fun test(t: Any): Boolean {
        acceptError(t as Throwable)
        return false
    }

    fun acceptError(throwable: Throwable): Boolean {
        return false
    }
}
