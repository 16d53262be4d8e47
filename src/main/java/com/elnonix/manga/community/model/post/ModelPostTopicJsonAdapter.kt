/*
 * Converts ModelPostTopic to and from a two-key JSON object, with id required and name optional.
 * Unknown keys are skipped, and the object is built only after the whole JSON object has been
 * read.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ModelPostTopicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPostTopic>() {
    /**
     * selectName index 0 is id and 1 is name, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * A JSON null id throws through unexpectedNull, and a missing id through missingProperty after
     * endObject. name stays null when absent or null.
     */
    override fun fromJson(reader: JsonReader): ModelPostTopic {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id",
                                    reader)

                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown names are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelPostTopic(
            id
                 ?: throw Util.missingProperty("id", "id",
                reader), name)
    }

    /**
     * A null topic is refused. Otherwise id is written, then name, with a null name passed to the
     * nullable string adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ModelPostTopic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPostTopic)"
}
