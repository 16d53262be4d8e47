/*
 * Reads and writes MetricRecord as a JSON object with five fixed keys, using one delegate adapter
 * per field type obtained from the given Moshi instance. Parsing gathers values into nullable
 * locals and builds the record only after the object closes, so each key must be present with a
 * non-null value; writing emits the same keys in the same order.
 */
package io.privonor.monitoring.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time

class MetricRecordJsonAdapter(
    joshi: Moshi
) : JsonAdapter<MetricRecord>() {
    /**
     * The position of each name here is the case number used in fromJson, so reordering these
     * names without changing the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "durationNanos", "isError", "timestamp")

    /**
     * A single String delegate is shared by both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = joshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = joshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "durationNanos")

    private val booleanAdapter: JsonAdapter<Boolean> = joshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isError")

    private val timeAdapter: JsonAdapter<Time> = joshi.adapter(Time::class.java, emptySet(), "timestamp")

    /**
     * A repeated key overwrites the earlier value, and a JSON null for any field ends parsing with
     * an exception instead of yielding a record.
     */
    override fun fromJson(reader: JsonReader): MetricRecord {
        var id: String? = null
        var name: String? = null
        var durationNanos: Long? = null
        var isError: Boolean? = null
        var timestamp: Time? = null

        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> durationNanos = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationNanos", "durationNanos", reader)
                3 -> isError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isError", "isError", reader)
                4 -> timestamp = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so the error is raised once the
        // whole object has been read.
        return MetricRecord(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            durationNanos = durationNanos ?: throw Util.missingProperty("durationNanos", "durationNanos", reader),
            isError = isError ?: throw Util.missingProperty("isError", "isError", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    /**
     * Null is refused here, so callers that must write null need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: MetricRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("durationNanos")
        longAdapter.toJson(writer, value.durationNanos)
        writer.name("isError")
        booleanAdapter.toJson(writer, value.isError)
        writer.name("timestamp")
        timeAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length of the result: 21 characters of prefix, 12 for
     * MetricRecord and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(capacity = 34) {
            append("GeneratedJsonAdapter(")
            append("MetricRecord")
            append(')')
        }
    }
}
