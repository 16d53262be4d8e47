/*
 * Moshi adapter that reads and writes ModelExclusiveInfo as a JSON object with six keys. fromJson
 * reads each known key into a local, clears that field's bit in a mask, and skips unknown keys.
 * When every key was present it calls the public constructor. Otherwise it passes the locals and
 * the mask to the cached default-arguments constructor, so missing fields keep their declared
 * defaults. toJson writes the six fields in declaration order.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.JsonUtil

class ModelExclusiveInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelExclusiveInfo>() {
    /**
     * Each name's position in this list is the branch number matched in fromJson, so names and
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "bookId", "score", "name", "categoryStr", "traitInfoStr")

    /**
     * Serves cover, bookId, name, categoryStr and traitInfoStr alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cover")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "score")

    /**
     * Set on the first use of the defaults path and reused afterwards; concurrent first calls just
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelExclusiveInfo>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ModelExclusiveInfo)") }

    override fun fromJson(reader: JsonReader): ModelExclusiveInfo {
        reader.beginObject()
        var cover: String? = null
        var bookId: String? = null
        var score: Double = 0.0
        var name: String? = null
        var categoryStr: String? = null
        var traitInfoStr: String? = null
        // Bits 0 through 5 track cover, bookId, score, name, categoryStr and traitInfoStr in that
        // order; each bit is cleared when its key is read, and a repeated key overwrites the local
        // without changing the mask.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Every field rejects JSON null with unexpectedNull, so a null never reaches the
                // constructor as a value.
                0 -> {
                    cover =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    bookId =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "bookId", reader)
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    score =
                        doubleAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("score", "score", reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    categoryStr =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("categoryStr", "categoryStr", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    traitInfoStr =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("traitInfoStr", "traitInfoStr", reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64: all six constructor fields were read, so no defaults are needed
        if (mask0 == -64) {
            return ModelExclusiveInfo(
                cover = cover as String,
                bookId = bookId as String,
                score = score,
                name = name as String,
                categoryStr = categoryStr as String,
                traitInfoStr = traitInfoStr as String,
            )
        }
        // Example: a payload with only cover and score leaves -1 with bits 0 and 2 cleared, which
        // is -6; bits 1, 3, 4 and 5 remain set, so bookId, name, categoryStr and traitInfoStr get
        // their declared defaults even though null locals are passed for them.
        val localConstructor: Constructor<ModelExclusiveInfo> =
            constructorRef ?: ModelExclusiveInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing arguments are the mask and a null marker, matching the parameter list
        // looked up above.
        return localConstructor.newInstance(
            cover,
            bookId,
            score,
            name,
            categoryStr,
            traitInfoStr,
            mask0,
            null,
        )
    }

    /**
     * Every field is written, including values equal to their defaults, so the output always
     * carries all six keys.
     */
    override fun toJson(writer: JsonWriter, value_: ModelExclusiveInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("categoryStr")
        stringAdapter.toJson(writer, value_.categoryStr)
        writer.name("traitInfoStr")
        stringAdapter.toJson(writer, value_.traitInfoStr)
        writer.endObject()
    }
}
