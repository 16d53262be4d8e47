package com.beldelio.eventlog

import androidx.collection.ArrayMap
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class EventLog @JvmOverloads constructor(
    var event: Int, var mdl: String,
    var mdl_pre: String = "", var et_pre: String = "",
    var et: String = UUID.randomUUID().toString(),
    var tT: Long = System.currentTimeMillis(),
    var sT: Long = (SideWalkLog.eventConfig?.timestamp ?: 0L) + tT,
    var p: String = ""
) {

    /**
     * The form the app's Java classes call: the arguments in order, with [mask] telling which of
     * them take their default, bit n for the n-th argument (4 mdl_pre, 8 et_pre, 16 et, 32 tT,
     * 64 sT, 128 p), as Kotlin's own default arguments do. marker is unused (pass null).
     */
    constructor(
        event: Int, mdl: String, mdl_pre: String?, et_pre: String?, et: String?,
        tT: Long, sT: Long, p: String?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(event, mdl) {
        if (mask and 4 == 0) this.mdl_pre = mdl_pre ?: ""
        if (mask and 8 == 0) this.et_pre = et_pre ?: ""
        if (mask and 16 == 0) this.et = et ?: ""
        if (mask and 32 == 0) this.tT = tT
        // sT follows tT unless it is given itself.
        this.sT = if (mask and 64 == 0) sT else (SideWalkLog.eventConfig?.timestamp ?: 0L) + this.tT
        if (mask and 128 == 0) this.p = p ?: ""
    }

    @Json(ignore = true)
    class Builder(val event: Int, val mdl: String, var mdl_pre: String = "", var et_pre: String = "") {
        private val params = ArrayMap<String, String>(0)

        fun addParam(key: String, value: String): Builder {
            params[key] = value
            return this
        }

        fun build(): EventLog {
            val p = StringBuilder()
            for (index in 0 until params.size) {
                if (index > 0) p.append("|||")
                p.append(params.keyAt(index))
                p.append("=")
                p.append(params.valueAt(index))
            }

            return EventLog(event = event, mdl = mdl, mdl_pre = mdl_pre, et_pre = et_pre, p = p.toString())
        }

        fun preMdl(preMdl: String, et_pre: String): Builder {
            this.mdl_pre = preMdl
            this.et_pre = et_pre
            return this
        }

    }
}
