package com.elnonix.manga.payment.recharge.recharge2

import androidx.lifecycle.Observer
import unnamed.FunctionDelegate

/**
 * Equality and hash follow the wrapped function, so two wrappers of one function compare equal.
 */
class FunctionDelegateObserver(
    val function: (Any?) -> Unit
) : Observer<Any?>, FunctionDelegate {
    override val functionDelegate: Function<*> get() = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Matches any Observer that is also a FunctionDelegate, not only this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionDelegate
                && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
