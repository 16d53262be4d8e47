/*
 * Converts between JSON objects and ModelReaderPage values using the four keys src, onlineUrl, w
 * and h. fromJson reads each known key through one of two shared adapters and clears a bit in an
 * int mask for each key it sees. If all four keys were present, it calls the constructor directly.
 * Otherwise it uses a cached reflective lookup of the default-argument constructor, so absent keys
 * take their declared defaults. toJson writes all four keys back.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ModelReaderPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelReaderPage>() {

    /**
     * Filled on the first parse that misses a key and reused afterwards.
     */
    @Volatile
    var constructorCache: Constructor<ModelReaderPage>? = null
    
    val options: JsonReader.Options = JsonReader.Options.of(
        "src", "onlineUrl", "w", "h"
    )
    
    /**
     * Serves both src and onlineUrl, and neither result is null-checked.
     */
    val srcAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "src"
    )
    
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "w"
    )

    override fun fromJson(reader: JsonReader): ModelReaderPage {
        var src: String? = null
        var onlineUrl: String? = null
        var width: Int? = 0
        var height: Int? = 0
        // Starts with all bits set. Bits 0 to 3 follow the options indices, and -2, -3, -5 and -9
        // are the inverses of 1, 2, 4 and 8.
        var mask = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    src = srcAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    onlineUrl = srcAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("w", "w", reader)
                    }
                    mask = mask and -5
                }
                3 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("h", "h", reader)
                    }
                    mask = mask and -9
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // -16 is 0xFFFFFFF0, the state after all four low bits were cleared. If only h is missing,
        // the mask stops at -8, and the reflective path lets the constructor supply h's default of
        // 0.
        if (mask == -16) {
            return ModelReaderPage(src, onlineUrl, width!!, height!!)
        } else {
            val localConstructor = constructorCache ?: ModelReaderPage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorCache = it }
            
            // The mask fills the slot after the four fields, and null fills the
            // DefaultConstructorMarker slot. The 0 placeholders for width and height are unboxed
            // and then replaced for any key left unset.
            return localConstructor.newInstance(src, onlineUrl, width, height, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelReaderPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        srcAdapter.toJson(writer, value_.src)
        writer.name("onlineUrl")
        srcAdapter.toJson(writer, value_.onlineUrl)
        writer.name("w")
        intAdapter.toJson(writer, value_.w)
        writer.name("h")
        intAdapter.toJson(writer, value_.h)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of GeneratedJsonAdapter(ModelReaderPage): a 21-character prefix,
        // the 15-character class name and the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("ModelReaderPage").append(')')
        }
    }
}
