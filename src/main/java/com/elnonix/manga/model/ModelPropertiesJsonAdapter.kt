/*
 * Converts ModelProperties to and from JSON, passing p204 through the constructor and setting the
 * inherited msg and code afterward. fromJson builds the object directly when p204 was read, or
 * through a cached reflective defaults constructor otherwise. It then applies msg only if its key
 * appeared and code only if a value was read.
 */
package com.elnonix.manga.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ModelProperties>() {
    /**
     * msg and code are read and written here although they are not ModelProperties constructor
     * parameters.
     */
    private val options: Options = Options.of("p204", "msg", "code")

    /**
     * Serves both p204 and code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "p204"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "msg"
    )

    @Volatile
    private var constructorRef: Constructor<ModelProperties>? = null

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter")
            append('(')
            append("ModelProperties")
            append(')')
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p204")
        intAdapter.toJson(writer, value.p204)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelProperties {
        var p204: Int = 0
        // A separate flag lets an explicit JSON null for msg still overwrite the result's msg,
        // while an absent key leaves it untouched.
        var msgAvailable = false
        var msg: String? = null
        var code: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    p204 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("p204", "p204", reader)
                    mask0 = mask0 and (-1 - 0b1)
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgAvailable = true
                }
                // A JSON null for code throws instead of being stored.
                2 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, that is, p204 was present, so its default is not
        // needed.
        val result = if (mask0 == -2) {
            ModelProperties(
                p204 = p204
            )
        } else {
            val constructor = constructorRef ?: ModelProperties::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // With p204 absent the mask is -1, and the defaults constructor supplies p204 = 0.
            constructor.newInstance(p204, mask0, null)
        }
        if (msgAvailable) {
            result.msg = msg
        }
        // A missing code key leaves the value result already held.
        result.code = code ?: result.code
        return result
    }
}
