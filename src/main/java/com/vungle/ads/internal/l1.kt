/*
 * Zero-argument function that looks up the f service from this context's ServiceLocator each time
 * it is invoked.
 */
package com.vungle.ads.internal

import android.content.Context
import com.vungle.ads.internal.platform.f
import kotlin.jvm.internal.Lambda

internal class l1(val context: Context) : Lambda<f>(0), Function0<f> {
    override fun invoke(): f {
        return ServiceLocator.getInstance(context).getService(f::class.java)
    }
}
