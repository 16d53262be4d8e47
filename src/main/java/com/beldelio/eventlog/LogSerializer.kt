package com.beldelio.eventlog

import java.lang.reflect.ParameterizedType

/**
 * Turns events into the JSON kept in the log files: one array of events per record, in the form
 * LogUploader reads back (List<EventLog?>), written with ApiClientHolder's Moshi.
 */
internal object LogSerializer {
    fun toJson(events: List<EventLog>): String {
        val type = (EventLogListToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        return ApiClientHolder.retrofit.adapter<List<EventLog?>?>(type).toJson(events)
    }
}

/**
 * The request body of a log upload: the parameters as one JSON object, events in "detail" written
 * by their own adapter.
 */
internal fun Map<String, Any>.toJson(): String =
    ApiClientHolder.retrofit.adapter<Map<String, Any>>(Map::class.java).toJson(this)
