/*
 * Adapts a single-argument lambda to the LiveData Observer interface, with identity based on the
 * wrapped lambda.
 */
package com.elnonix.manga.comics_reader.pay.test

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把 lambda 包装成 Observer；相等性按被包装的函数判断。
 */
class LambdaObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun equals(other: Any?): Boolean {
        // A new wrapper around an equal lambda counts as equal to this one.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }
    override fun hashCode(): Int {
        // Uses the delegate's hash, so equal wrappers hash alike.
        return getFunctionDelegate().hashCode()
    }
}
