/*
 * Converts ModelCommunityEntrance to and from a JSON object with Moshi. fromJson reads the keys in
 * one pass into local variables through the options table and the delegate adapters, then builds
 * the model after endObject. toJson writes the same five keys in a fixed order through the same
 * adapters.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelCommunityEntranceJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelCommunityEntrance>() {

    /**
     * selectName returns the indices 0 to 4 in this order, and the when branches in fromJson
     * depend on that order.
     */
    private val options = JsonReader.Options.of(
        "show", "id", "name", "joinCount",
        "postCount"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "show")

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Capacity 44 is the exact length: 21 characters of prefix, 22 for the class name and one for
     * the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ModelCommunityEntrance")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ModelCommunityEntrance {
        var show: Boolean? = null
        var id: Long? = null
        // These start values match the constructor defaults, so an absent name stays empty and
        // absent counts stay 0, but an explicit JSON null still sets null.
        var name: String? = ""
        var joinCount: Long? = 0
        var postCount: Long? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value it set earlier.
            when (reader.selectName(options)) {
                0 -> show = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("show", "show", reader)
                1 -> id = longAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> joinCount = longAdapter.fromJson(reader)
                4 -> postCount = longAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, which keeps the reader
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A show key missing from the object is reported only here, after the whole object has
        // been read.
        return ModelCommunityEntrance(
            show = show ?: throw Util.missingProperty("show", "show", reader),
            id = id,
            name = name,
            joinCount = joinCount,
            postCount = postCount
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelCommunityEntrance?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("joinCount")
        longAdapter.toJson(writer, value.joinCount)
        writer.name("postCount")
        longAdapter.toJson(writer, value.postCount)
        writer.endObject()
    }
}
