package io.privonor.utils.joshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.utils.Time

/** Reads and writes a [Time] as its number of milliseconds. */
class TimeJsonAdapter : JsonAdapter<Time>() {
    override fun fromJson(reader: JsonReader): Time = Time(reader.nextLong())

    override fun toJson(writer: JsonWriter, value: Time?) {
        if (value == null) writer.nullValue() else writer.value(value.toMillis())
    }
}
