/*
 * Reads and writes ModelOriginal as a JSON object with a single originalPageId key. fromJson
 * records in a bit mask whether the key appeared. It then calls the plain constructor when the key
 * was present, or a cached reflective constructor that applies the Kotlin default when it was not.
 * toJson always writes the key, even when its value is null.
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

class ModelOriginalJsonAdapter(moshi: Moshi) : JsonAdapter<ModelOriginal>() {
    private val options = JsonReader.Options.of("originalPageId")

    /**
     * The boxed Long type lets an explicit JSON null through, and it is kept as null instead of
     * being rejected.
     */
    private val originalPageIdAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "originalPageId")

    @Volatile
    private var constructor: Constructor<ModelOriginal>? = null

    override fun fromJson(reader: JsonReader): ModelOriginal {
        var originalPageId: Long? = null
        // All bits set means every field is absent, and reading originalPageId clears bit 0, so -1
        // & ~1 = -2 marks the key as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    originalPageId = originalPageIdAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            ModelOriginal(
                originalPageId = originalPageId
            )
        } else {
            // A field was absent: the synthetic constructor fills in its default
            val localConstructor = constructor
            ?: ModelOriginal::class.java.getDeclaredConstructor(Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
            // The mask tells the synthetic constructor to use the default, so a missing key yields
            // 0L while an explicit null stays null.
            localConstructor.newInstance(
                originalPageId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelOriginal?) {
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("originalPageId")
        originalPageIdAdapter.toJson(writer, value_.originalPageId)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelOriginal)")
    }
}
