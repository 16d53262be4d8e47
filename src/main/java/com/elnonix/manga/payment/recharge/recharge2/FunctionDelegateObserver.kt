/*
 * Adapts a one-argument lambda into an untyped lifecycle Observer: onChanged forwards each value
 * to the lambda, and equality and hash come from that lambda, so two wrappers around one function
 * instance compare equal.
 */
package com.elnonix.manga.payment.recharge.recharge2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver(
    val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter, not only this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
