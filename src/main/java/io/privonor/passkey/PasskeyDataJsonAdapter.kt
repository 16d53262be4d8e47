/*
 * Converts PasskeyData to and from a JSON object with a single uuid key, using a String delegate
 * taken from the supplied Moshi instance. Unknown keys are skipped, and a missing or null uuid
 * makes parsing throw.
 */
package io.privonor.passkey

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class PasskeyDataJsonAdapter(
    joshi: Moshi
) : JsonAdapter<PasskeyData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid")

    private val stringAdapter: JsonAdapter<String> = joshi.adapter(String::class.java, emptySet(), "uuid")

    override fun fromJson(reader: JsonReader): PasskeyData {
        var uuid: String? = null

        reader.beginObject()
        while(reader.hasNext()) {
            // Index 0 is uuid. A result of -1 marks a name that is not in options and was not
            // consumed, which is why skipName comes before skipValue.
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasskeyData(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
        )
    }

    /**
     * Null is refused here, so wrap the adapter with nullSafe to write null values.
     */
    override fun toJson(writer: JsonWriter, data: PasskeyData?) {
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, data.uuid)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of the result: 21 for the prefix, 11 for PasskeyData and 1 for
        // the closing parenthesis.
        return buildString(capacity = 33) {
            append("GeneratedJsonAdapter(")
            append("PasskeyData")
            append(')')
        }
    }
}
