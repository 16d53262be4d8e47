/*
 * Reads a JSON object into ModelFcm and writes it back, skipping unknown names. Reading
 * linkContent or type clears that property's bit in mask0. The mask then decides between the plain
 * constructor and a cached default-filling one.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelFcmJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFcm>() {

    private val options = JsonReader.Options.of("linkContent", "type")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "linkContent")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "type")

    // Cached synthetic constructor that fills in the defaults of properties missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ModelFcm>? = null

    override fun fromJson(reader: JsonReader): ModelFcm {
        var type: Int? = 0
        reader.beginObject()
        // linkContent starts as null. If it is absent, its mask bit stays set and the constructor
        // uses the empty-string default instead.
        var linkContent: String? = null
        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check, so a JSON null is kept as null. It is not replaced
                    // by the empty-string default, because the bit is still cleared.
                    linkContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // Unlike linkContent, type rejects a JSON null.
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. If only type is present, mask0 is -3 and the reflective
        // constructor fills linkContent with its empty-string default.
        if (mask0 == -4) {
            return ModelFcm(
                linkContent = linkContent,
                type = type as Int
            )
        }
        // The constructor is cached after the first lookup. Its types mirror the two properties,
        // followed by the Int mask and the marker.
        val localConstructor: Constructor<ModelFcm> = this.constructorRef
            ?: ModelFcm::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(linkContent, type, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelFcm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linkContent")
        // A null linkContent is passed to the string adapter as is.
        stringAdapter.toJson(writer, value.linkContent)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ModelFcm").append(')')
    }
}
