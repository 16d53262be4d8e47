/*
 * Wraps a plain function as a LiveData Observer whose equality and hash come from that function,
 * so two wrappers around the same function compare equal.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.Observer
import unnamed.FunctionDelegate

/**
 * Observer that forwards every value to [function] and compares equal by that function.
 */
class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionDelegate {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Any Observer that is also a FunctionDelegate can match, not only this class.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionDelegate) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
