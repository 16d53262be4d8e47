/*
 * Converts ModelAuthor to and from JSON objects with Moshi. fromJson walks the object's keys and
 * matches each against options. It reads the value with the string or int adapter and clears that
 * field's bit in mask. At the end the mask picks the plain constructor when all five keys came in;
 * otherwise it picks Kotlin's default-argument constructor, looked up once by reflection and kept
 * in constructorCache, so absent keys take ModelAuthor's defaults. toJson writes the five fields
 * back under the same keys.
 */
package com.elnonix.manga.model.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelAuthorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelAuthor>() {
    /**
     * selectName returns a position in this list, so the order here must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "name", "cover", "type", "describetion")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "type")

    @Volatile
    private var constructorCache: Constructor<ModelAuthor>? = null
    override fun fromJson(reader: JsonReader):  ModelAuthor {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var cover: String? = null
        var type: Int? = 0
        var describetion: String? = null
        // Bits 0 to 4 stand for id, name, cover, type and describetion, and a set bit means the
        // key was absent; for example {"id":"a","type":2} clears bits 0 and 3, leaving -10, so the
        // defaults constructor fills name, cover and describetion with "".
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null replaces the "" default
                    // rather than falling back to it.
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.missingProperty("type", "type", reader)
                    } else {
                        mask = mask and 8.inv()
                    }
                }
                4 -> {
                    describetion = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was present and no default
        // is needed.
        return if (mask == -32) {
            ModelAuthor(id, name, cover, type!!, describetion)
        } else {
            val localConstructor: Constructor<ModelAuthor> = this.constructorCache ?:
                    ModelAuthor::class.java.getDeclaredConstructor(`String`::class.java, `String`::class.java, `String`::class.java, `Int`::class.javaPrimitiveType, `String`::class.java, `Int`::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            localConstructor.newInstance(id, name, cover, type, describetion, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelAuthor?) {
        if (value_ == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("describetion")
        stringAdapter.toJson(writer, value_.describetion)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelAuthor)"
    }
}
