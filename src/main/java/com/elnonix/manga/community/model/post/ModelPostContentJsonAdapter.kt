/*
 * Converts ModelPostContent to and from a JSON object with the keys type, content, w and h, using
 * Moshi. fromJson collects values in locals and sets a mask0 bit for each of the three defaulted
 * properties it sees. When all three were present it uses the plain constructor; otherwise it uses
 * a cached, reflected default-argument constructor. toJson writes the four keys back in a fixed
 * order.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.internal.Util as AdapterSupport
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ModelPostContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPostContent>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "content", "w", "h")

    /**
     * Shared by type, w and h, which are all non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "type"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "content"
    )

    @Volatile
    private var constructorCache: Constructor<ModelPostContent>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPostContent)"
    }

    override fun fromJson(reader: JsonReader): ModelPostContent {
        var type: Int? = null
        // w and h start at 0 only to fill the primitive constructor slots; when their bits stay
        // set, the default-argument constructor substitutes its own defaults.
        var w: Int = 0
        var h: Int = 0
        var content: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = intAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull(
                        "type", "type",
                        reader
                    )
                1 -> {
                    content = stringAdapter.fromJson(reader)
                    // Bits 1, 2 and 3 (values 2, 4 and 8) mark content, w and h; -3, -5 and -9 are
                    // their complements, used here and in the two cases below.
                    mask0 = mask0 and -3
                }
                2 -> {
                    // A JSON null for w or h throws unexpectedNull instead of falling back to 0,
                    // because both are non-null Int.
                    w = intAdapter.fromJson(reader)
                        ?: throw AdapterSupport.unexpectedNull("w", "w", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    h = intAdapter.fromJson(reader)
                        ?: throw AdapterSupport.unexpectedNull("h", "h", reader)
                    mask0 = mask0 and -9
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2, 4 and 8 cleared is -15, meaning content, w and h were all in the JSON.
        // Example: an object with only type and w gives -1 and -5 = -5, so the else branch runs,
        // content becomes an empty string and h becomes 0.
        return if (mask0 == -15) {
            ModelPostContent(
                type = type
                    ?: throw AdapterSupport.missingProperty(
                        "type", "type",
                        reader
                    )
                , w = w, h = h, content = content
            )
        } else {
            // The reflected signature lists the four parameters in declaration order, then the
            // mask int and the DefaultConstructorMarker, for which null is passed.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: (ModelPostContent::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER)
            ).also { this.constructorCache = it }
            localConstructor.newInstance(
                type
                    ?: throw AdapterSupport.missingProperty(
                        "type", "type",
                        reader
                    ),
                content,
                w,
                h,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPostContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("w")
        intAdapter.toJson(writer, value.w)
        writer.name("h")
        intAdapter.toJson(writer, value.h)
        writer.endObject()
    }
}
