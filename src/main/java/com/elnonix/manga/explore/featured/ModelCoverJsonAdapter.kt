/*
 * Converts ModelCover to and from a JSON object with a single "cover" key. fromJson records in a
 * bit mask whether "cover" was seen. It then builds the object with the plain constructor, or,
 * when the key was absent, with a reflectively found constructor that takes the mask. toJson
 * writes the one key back through the same string adapter.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import unnamed.ErrorLogger
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.ReaderUtils

class ModelCoverJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCover>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cover")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cover")

    @Volatile
    private var constructorRef: Constructor<ModelCover>? = null

    override fun fromJson(reader: JsonReader): ModelCover {
        reader.beginObject()

        var cover: String? = null
        // Every bit starts set; bit 0 stands for cover and is cleared once the key is read, so an
        // object holding "cover" ends at 0xfffffffe.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            ModelCover(
                cover = cover
            )
        } else {
            // Reached only when "cover" was absent; the first lookup is stored in constructorRef
            // and later calls reuse it.
            val localConstructor: Constructor<ModelCover> = constructorRef ?:
                ModelCover::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                cover,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelCover?) {
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildString(32, "GeneratedJsonAdapter(ModelCover)")
    }
}
