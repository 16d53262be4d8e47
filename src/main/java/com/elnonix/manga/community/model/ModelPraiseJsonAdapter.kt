/*
 * Converts ModelPraise to and from JSON with Moshi. The class declares no defaults, so fromJson
 * needs no mask and no reflection. It reads matched keys into nullable local variables and rejects
 * a null for the four non-null fields as they arrive. After the object closes, it reports any of
 * those four that never appeared. toJson writes all five properties back under the same key names.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPraiseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelPraise>() {
    /**
     * The indexes 0 to 4 returned by selectName map to the when branches below, in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "isLike", "toUserId", "postId")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "type",
    )

    /**
     * This adapter is shared by id and postId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isLike",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "toUserId",
    )

    override fun fromJson(reader: JsonReader): ModelPraise {
        // The local variables start null so the final build can tell an absent key from a decoded
        // value.
        var type: Int? = null
        var id: Long? = null
        var isLike: Boolean? = null
        var toUserId: String? = null
        var postId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The ?: throw turns a null from the adapter into a decode error that names the
                // field.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader,
                )

                1 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )

                2 -> isLike = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isLike",
                    "isLike",
                    reader,
                )

                // toUserId accepts null and has no absence check, so a missing key leaves it null.
                3 -> toUserId = stringAdapter.fromJson(reader)

                4 -> postId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "postId",
                    "postId",
                    reader,
                )
            }
        }
        reader.endObject()
        // A repeated key overwrites the earlier value. A required key that never arrived throws
        // missingProperty here; for example, JSON without postId fails even when the other three
        // keys are present.
        return ModelPraise(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isLike = isLike ?: throw Util.missingProperty("isLike", "isLike", reader),
            toUserId = toUserId,
            postId = postId ?: throw Util.missingProperty("postId", "postId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelPraise?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value_.isLike)
        writer.name("toUserId")
        stringAdapter.toJson(writer, value_.toUserId)
        writer.name("postId")
        longAdapter.toJson(writer, value_.postId)
        writer.endObject()
    }

    /**
     * The capacity of 33 is the exact length of the result: a 21-character prefix, an 11-character
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ModelPraise").append(')')
    }
}
