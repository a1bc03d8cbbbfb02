/*
 * test casts each argument to Throwable, throwing ClassCastException otherwise, then returns false
 * whatever acceptError yields.
 */
package com.selterel.garvotia.template.net

import io.reactivex.functions.Predicate

// Rejects every error.
class ThrowableNoRetryPredicate : Predicate<Any> {

    override fun test(t: Any): Boolean {
        acceptError(t as Throwable)
        return false
    }

    fun acceptError(throwable: Throwable): Boolean {
        return false
    }
}
