/*
 * Converts ModelPostContentLocal to and from a JSON object with the keys type, content and
 * localUri, using Moshi. fromJson records in mask0 which of the two defaulted properties appeared.
 * It calls the plain constructor if both did; otherwise it calls a cached, reflected
 * default-argument constructor that fills in the rest. toJson writes the three keys in a fixed
 * order.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.internal.Util as AdapterSupport
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ModelPostContentLocalJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPostContentLocal>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "content", "localUri")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "type"
    )

    /**
     * Serves both content and localUri.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "content"
    )

    /**
     * Set by the first fromJson call that misses a defaulted key, and reused after that.
     */
    @Volatile
    private var constructorCache: Constructor<ModelPostContentLocal>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPostContentLocal)"
    }

    override fun fromJson(reader: JsonReader): ModelPostContentLocal {
        var type: Int? = null
        var content: String? = null
        var localUri: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull(
                        "type", "type",
                        reader
                    )
                1 -> {
                    content = stringAdapter.fromJson(reader)
                    // Clears bit 1 (value 2) for content; localUri below clears bit 2 (value 4).
                    mask0 = mask0 and -3
                }
                2 -> {
                    localUri = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives -1 and -3 and -5 = -7. Example: JSON with only type and content
        // leaves -3, so the else branch runs and localUri gets its default null; with neither key
        // present, content becomes an empty string.
        return if (mask0 == -7) {
            ModelPostContentLocal(
                type = type
                    ?: throw AdapterSupport.missingProperty(
                        "type", "type",
                        reader
                    ), content = content, localUri = localUri
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorCache ?: (ModelPostContentLocal::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER)
            ).also { constructorCache = it }
            // A missing type throws missingProperty here because type has no default; an explicit
            // null for it already threw unexpectedNull.
            localConstructor.newInstance(
                type
                    ?: throw AdapterSupport.missingProperty(
                        "type", "type",
                        reader
                    )
                , content, localUri, mask0, null
            )
        }
    }

    /**
     * Writes type, content and localUri in declaration order; a null value throws.
     */
    override fun toJson(writer: JsonWriter, value: ModelPostContentLocal?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("localUri")
        stringAdapter.toJson(writer, value.localUri)
        writer.endObject()
    }
}
