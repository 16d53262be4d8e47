/*
 * Moshi adapter that reads and writes RewardGift as a JSON object with the keys id, cover, type,
 * score and language. Reading matches names against a prebuilt options table by index and skips
 * unknown keys. It throws on an explicit null for any key, or on a missing id, cover, type or
 * score. Language is optional, and a bitmask records whether it appeared. That mask decides
 * between the primary constructor and a default-argument constructor found by reflection, which is
 * looked up once and cached. Writing emits all five keys in a fixed order and rejects a null
 * value.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardGiftJsonAdapter(moshi: Moshi) : JsonAdapter<RewardGift>() {
    /**
     * The index order here must match the branches in fromJson, where 0 is id and 4 is language.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "cover", "type", "score", "language")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "cover")

    /**
     * Shared by type and language, since both are Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "type")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, setOf(),
        "score")

    @Volatile
    private var constructorRef: Constructor<RewardGift>? = null

    override fun fromJson(reader: JsonReader): RewardGift {
        reader.beginObject()
        var id: Long? = null
        var cover: String? = null
        var type: Int? = null
        var score: Float? = null
        var language: Int? = 0
        // Bit 4 set means language was not read, and all bits start set. Example: when language is
        // present, mask0 goes from -1 to -1 and not 16, which is -17.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
                    "cover", reader)
                2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                3 -> score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                    "score", reader)
                4 -> {
                    language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                        "language", reader)
                    // language was given, so its default no longer applies
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -17 equals (1 shl 4).inv(), meaning language was read, so the primary constructor can
        // take all five values directly.
        if (mask0 == (1 shl 4).inv()) {
            return RewardGift(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                cover = cover ?: throw Util.missingProperty("cover", "cover", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                score = score ?: throw Util.missingProperty("score", "score", reader),
                language = language!!
            )
        }
        // language is missing: use the synthetic constructor so its default value applies
        val localConstructor: Constructor<RewardGift> = this.constructorRef
            ?: RewardGift::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments must match the lookup above in count and order: the five fields, then the
        // mask telling which defaults to apply, then null for the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            cover ?: throw Util.missingProperty("cover", "cover", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            score ?: throw Util.missingProperty("score", "score", reader),
            language,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardGift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("score")
        floatAdapter.toJson(writer, value.score)
        writer.name("language")
        intAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(RewardGift)")
        }
    }
}
