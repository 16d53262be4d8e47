/*
 * Wraps a one-argument function as a lifecycle Observer. Equality and hashing follow the wrapped
 * function, so two wrappers of one function count as the same observer.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    @JvmField val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function1<Any?, Unit>
        get() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
