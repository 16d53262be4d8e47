/*
 * Reads and writes EImg as a JSON object with keys url, w and h. fromJson records which keys
 * appeared in a bit mask. When all three are present it calls the normal constructor. Otherwise it
 * passes the mask to the Kotlin defaults constructor, which is found once by reflection and
 * cached, so absent fields take EImg's defaults. Unknown keys are skipped, and an explicit JSON
 * null for any known key throws.
 */
package com.elnonix.manga.engage

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EImgJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EImg>() {

    // Cached JSON reading options
    private val options = JsonReader.Options.of("url", "w", "h")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "url")
    /**
     * Used for both w and h, since they share a type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "w")

    // Cache of the constructor that fills in defaults
    @Volatile
    private var constructorRef: Constructor<EImg>? = null

    /**
     * Serializes EImg object to JSON
     */
    override fun toJson(writer: JsonWriter, value: EImg?) {
        // A null value is reported and nothing is written.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("w")
        intAdapter.toJson(writer, value.w)
        writer.name("h")
        intAdapter.toJson(writer, value.h)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EImg)"

    /**
     * Deserializes JSON to EImg object
     */
    override fun fromJson(reader: JsonReader): EImg {
        var url: String? = null
        var width: Int? = 0
        var height: Int? = 0

        // Bits 0, 1 and 2 stand for url, w and h. A set bit means the key was not seen, and each
        // branch below clears its own bit.
        var mask = -1
        reader.beginObject()

        // Process each field in the JSON object
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Handle URL field
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // Handle width field
                    width = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("w", "w", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // Handle height field
                    height = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("h", "h", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Skip unknown fields
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field was read: use the primary constructor
        if (mask == 0xFFFFFFF8.toInt()) {
            return EImg(
                url = url as String,
                w = width as Int,
                h = height as Int
            )
        }

        // Otherwise let the default-filling constructor handle the missing fields
        val localConstructor = this.constructorRef ?: EImg::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Worked case: if only url is present, mask ends as 0xFFFFFFFE. Bits 1 and 2 stay set, so
        // the constructor replaces the passed width and height with the default 0.
        return localConstructor.newInstance(
            url,
            width,
            height,
            mask,
            null
        )
    }
}
