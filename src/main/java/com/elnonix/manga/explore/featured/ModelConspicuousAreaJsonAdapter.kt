/*
 * Reads and writes ModelConspicuousArea JSON objects with "id", "name" and "url" keys. Each key
 * read clears one mask bit. When all three keys were seen the primary constructor is called.
 * Otherwise the cached reflective constructor receives the mask and fills the missing fields with
 * the class defaults of 0 and "". One string adapter serves both name and url.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelConspicuousAreaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelConspicuousArea>() {

    val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "url")

    val idAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by name and url, which are both nullable strings.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    var constructorRef: Constructor<ModelConspicuousArea>? = null

    override fun fromJson(reader: JsonReader): ModelConspicuousArea {
        var id: Int? = 0
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        // Bit 0 is id, bit 1 is name and bit 2 is url, and a cleared bit means the key was
        // present.
        var localMask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null id throws because id is a non-null Int.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null name stays null and still clears its bit, unlike a missing
                    // key.
                    name = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the constructor directly, otherwise let the defaults constructor fill the rest
        return if (localMask == 0xfffffff8.toInt()) {
            ModelConspicuousArea(id!!, name, url)
        } else {
            val constructor = constructorRef ?: ModelConspicuousArea::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Example: {"id":5} leaves mask 0xfffffffe, and the still-set bits 1 and 2 make name
            // and url default to "" instead of null.
            constructor.newInstance(
                id ?: 0,
                name,
                url,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelConspicuousArea?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // All three fields are written under the same names that fromJson accepts.
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelConspicuousArea)"
}
