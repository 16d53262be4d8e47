/*
 * Converts ModelFansUser objects to and from JSON objects for Moshi. It reads the six keys in any
 * order into locals and then calls the data class constructor with all of them. The three Long
 * fields share one Long adapter and the three strings share one String adapter. toJson writes the
 * same six keys in a fixed order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelFansUserJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFansUser>() {
    /**
     * Positions in this list are the branch numbers used in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sortIndex",
            "cover", "nickName", "score", "diffScore", "userId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "sortIndex")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cover")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelFansUser)"
    }

    override fun fromJson(reader: JsonReader): ModelFansUser {
        // Locals start at the data class's own defaults, so a key missing from the JSON yields the
        // same value the constructor default would.
        var sortIndex: Long? = 0
        var cover: String? = null
        var nickName: String? = null
        var score: Long? = 0
        var diffScore: Long? = 0
        var userId: String? = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three Long fields throws rather than keeping the
                // default, so these locals are never actually set to null despite their nullable
                // type.
                0 -> sortIndex = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sortIndex", "sortIndex", reader)
                1 -> cover = stringAdapter.fromJson(reader)
                2 -> nickName = stringAdapter.fromJson(reader)
                3 -> score = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("score", "score", reader)
                4 -> diffScore = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("diffScore", "diffScore", reader)
                // An explicit JSON null sets userId to null, while an absent key keeps the
                // empty-string default.
                5 -> userId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()


        // The ?: 0 fallbacks only satisfy the non-null Long parameters, since the locals already
        // hold either their start values or values read above.
        return ModelFansUser(
                sortIndex = sortIndex ?: 0,
                cover = cover,
                nickName = nickName,
                score = score ?: 0,
                diffScore = diffScore ?: 0,
                userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelFansUser?) {
        // A null value throws here instead of writing a JSON null; callers that need nulls must
        // wrap the adapter, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sortIndex")
        longAdapter.toJson(writer, value.sortIndex)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("score")
        longAdapter.toJson(writer, value.score)

        writer.name("diffScore")
        longAdapter.toJson(writer, value.diffScore)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
