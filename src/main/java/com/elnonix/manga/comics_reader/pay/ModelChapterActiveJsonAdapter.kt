/*
 * Reads and writes ModelChapterActive objects as JSON through Moshi delegate adapters. fromJson
 * tracks in the mask only whether show arrived, because url has no default, and uses that to pick
 * either the direct constructor or the cached synthetic one. toJson writes show and then url.
 */
package com.elnonix.manga.comics_reader.pay

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ModelChapterActiveJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterActive>() {
    private val options: Options = Options.of("show", "url")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "show")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorCache: Constructor<ModelChapterActive>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelChapterActive)"
    }

    override fun fromJson(reader: JsonReader): ModelChapterActive {
        reader.beginObject()
        // The false here is only a placeholder: when show is absent its bit stays set, and the
        // synthetic constructor uses the class default instead.
        var show: Boolean? = false
        var url: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show",
                        "show", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // url clears no mask bit because it has no default value, so a missing or null
                    // url simply stays null.
                    url = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so show was present; for input {"url":"a"} mask0 stays
        // -1 and the reflective path runs.
        if (mask0 == -2) {
            return ModelChapterActive(
                show!!, url)
        }
        // Some fields were absent: the synthetic constructor fills in their defaults from the mask
        kotlin.run {
            val localConstructor: Constructor<ModelChapterActive> =
                    this.constructorCache ?: ModelChapterActive::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            return localConstructor.newInstance(show, url, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelChapterActive?) {
        // A null value goes to ErrorLogger.error and produces no output.
        if (value_ == null) {
            return ErrorLogger.error(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        ReaderUtils.writeBooleanNamed(value_.show, booleanAdapter, writer,
            "url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
