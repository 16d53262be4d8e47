/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hash come from the wrapped function,
 * so two wrappers of the same lambda count as one observer, for example when calling
 * removeObserver.
 */
package com.elnonix.manga.short_drama.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DelegatingObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
