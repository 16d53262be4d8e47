/*
 * Wraps a plain lambda as a LiveData Observer that forwards each changed value to it.
 */
package com.elnonix.manga.comics_reader.pay_test

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    private val function: (value: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) { function(value) }

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same lambda match,
     * as removing an observer through a fresh wrapper requires.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()

}
