/*
 * Converts ModelPictureSize to and from a JSON object with length and width keys, both decoded by
 * one shared Int adapter. fromJson clears a mask bit for each key it reads. It picks the direct
 * constructor when both keys appeared, or the cached synthetic constructor, which applies zero
 * defaults, when either is missing. toJson always writes both numbers.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

import unnamed.ErrorLogger
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelPictureSizeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPictureSize>() {
    private val options = JsonReader.Options.of("length", "width")

    /**
     * Reused for both length and width, since they share a type.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "length")

    @Volatile
    private var constructor: Constructor<ModelPictureSize>? = null

    override fun fromJson(reader: JsonReader): ModelPictureSize {
        var mask0 = -1
        reader.beginObject()
        var length: Int = 0
        var width: Int = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either dimension throws via Util.unexpectedNull.
                    length = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "length",
                                    "length",
                                    reader
                            )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    width = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "width",
                                    "width",
                                    reader
                            )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped together with their values so parsing
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only width clears bit 1, leaving -1 & ~2 = -3, so length
        // falls back to 0 through the synthetic constructor.
        return if (mask0 == -4) {
            ModelPictureSize(
                length = length,
                width = width
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor = constructor
            ?: ModelPictureSize::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
            // The three Int parameter types are length, width and the mask, followed by the marker
            // type, for which null is passed.
            localConstructor.newInstance(
                length,
                width,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPictureSize?) {
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the character count of the label string.
        return ReaderUtils.buildWithCapacity(38, "GeneratedJsonAdapter(ModelPictureSize)")
    }
}
