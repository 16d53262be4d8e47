/*
 * Zero-argument function that returns the r network service from the ServiceLocator instance for
 * this context on every invocation.
 */
package com.vungle.ads.internal.task

import android.content.Context
import com.vungle.ads.internal.ServiceLocator
import com.vungle.ads.internal.network.r
import kotlin.jvm.internal.Lambda

internal class k(val context: Context) : Lambda<r>(0), Function0<r> {
    override fun invoke(): r {
        return ServiceLocator.getInstance(context).getService(r::class.java)
    }
}
