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
