/*
 * Reads and writes ModelPremiumRight as a JSON object with the keys title, contents, cover and
 * coverId, skipping any other key. fromJson gathers values into locals and tracks in mask0 whether
 * coverId, the only defaulted parameter, was read. If it was, the constructor is called directly.
 * Otherwise the reflected default-argument constructor, cached in constructorRef, fills coverId
 * with 0.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelPremiumRightJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumRight>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "contents",
        "cover",
        "coverId"
    )

    /**
     * This one String adapter serves title, contents and cover.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val coverIdAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "coverId"
    )

    @Volatile
    private var constructorRef: Constructor<ModelPremiumRight>? =
        null

    override fun fromJson(reader: JsonReader): ModelPremiumRight {
        var title: String? = null
        var contents: String? = null
        var cover: String? = null
        var coverId: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = titleAdapter.fromJson(reader)
                1 -> contents = titleAdapter.fromJson(reader)
                2 -> cover = titleAdapter.fromJson(reader)
                3 -> {
                    coverId = coverIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "coverId", "coverId", reader
                        )
                    // Clears bit 3, the position of coverId among the constructor parameters; a
                    // JSON null throws before this point, so the bit is cleared only after a
                    // non-null read.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffff7 means coverId was read, so coverId!! unwraps a real value. JSON
        // like {"title":"a"} leaves mask0 at -1, and the reflective call then gives coverId its
        // default 0. The set bits 0 to 2 change nothing because title, contents and cover declare
        // no defaults.
        return if (mask0 == 0xfffffff7.toInt()) {
            ModelPremiumRight(
                coverId = coverId!!,
                title = title,
                contents = contents,
                cover = cover
            )
        } else {
            val constructorRef = constructorRef
                ?: ModelPremiumRight::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The last two arguments are the mask and the marker slot that the synthetic
            // constructor requires.
            constructorRef.newInstance(
                title,
                contents,
                cover,
                coverId,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all four keys in fixed order, passing null strings on to titleAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: ModelPremiumRight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("contents")
        titleAdapter.toJson(writer, value_.contents)
        writer.name("cover")
        titleAdapter.toJson(writer, value_.cover)
        writer.name("coverId")
        coverIdAdapter.toJson(writer, value_.coverId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPremiumRight)"
    }
}
