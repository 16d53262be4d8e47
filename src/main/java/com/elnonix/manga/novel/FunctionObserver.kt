/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each value to it. Equality and
 * hashCode follow the wrapped function, so two wrappers around one function compare equal.
 */
package com.elnonix.manga.novel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        val stub: Observer<T>
        return if (other is Observer<*>) {
            @Suppress("UNCHECKED_CAST")
            stub = other as Observer<T>
            // Only another FunctionAdapter can match, so an ordinary Observer is never equal to
            // this one.
            stub is FunctionAdapter && functionDelegate == stub.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
