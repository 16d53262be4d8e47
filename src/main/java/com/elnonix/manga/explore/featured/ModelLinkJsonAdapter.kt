/*
 * Converts ModelLink to and from a JSON object with an int "type" and a string "linkVal", both of
 * which have defaults. fromJson reads the keys in any order, refuses a JSON null for either, and
 * clears bit 0 or bit 1 of mask0 for each key read. The final mask decides between the plain
 * constructor and a reflective one, cached in constructorRef, that fills in defaults for absent
 * keys. toJson writes type, then linkVal.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import unnamed.ErrorLogger
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils

class ModelLinkJsonAdapter(moshi: Moshi) : JsonAdapter<ModelLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "linkVal")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "linkVal"
    )

    @Volatile
    private var constructorRef: Constructor<ModelLink>? = null

    override fun fromJson(reader: JsonReader): ModelLink {
        var mask0 = -1
        // Begins the object and yields the boxed default value.
        var typeValue: Int? = ViewUtils.beginObject(reader, 0)
        // linkVal starts null; if the key never appears, that null goes only to the reflective
        // constructor, whose mask selects linkVal's default.
        var linkValValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    typeValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    linkValValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("linkVal", "linkVal", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, so both keys must have appeared; e.g.
        // {"linkVal":"x"} leaves 0xfffffffe, and the reflective constructor sets type to its
        // default 0 while keeping "x".
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are still present,
            // so we can use the pre-existing constructor directly.
            ModelLink(
                type = typeValue!!,
                linkVal = linkValValue!!
            )
        } else {
            // At least one parameter with a default is missing.
            // We find the synthetic constructor to handle defaults.
            val localConstructor: Constructor<ModelLink> =
                this.constructorRef ?:
                    ModelLink::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                            constructorRef = it
                        }
            // Arguments line up with the parameter types passed to getDeclaredConstructor: type,
            // linkVal, the mask, then a null marker.
            localConstructor.newInstance(
                typeValue,
                linkValValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelLink?) {
        // A null value is reported and nothing is written, so the output has no entry for it.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("type")
        ReaderUtils.writeIntAndName(value.type, intAdapter, writer, "linkVal")
        stringAdapter.toJson(writer, value.linkVal)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildString(31, "GeneratedJsonAdapter(ModelLink)")
    }
}
