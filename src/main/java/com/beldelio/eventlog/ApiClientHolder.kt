package com.beldelio.eventlog

import unnamed.ej
import unnamed.s82
import com.squareup.moshi.Moshi

internal object ApiClientHolder {
    /**
     * Built once, on first use of ApiClientHolder, and shared by every caller.
     */
    val retrofit = w43(s82().apply {
        a.add(ej(3))
    })

    abstract class GenericType<T>
}
