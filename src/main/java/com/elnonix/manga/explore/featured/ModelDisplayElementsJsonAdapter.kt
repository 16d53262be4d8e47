/*
 * Reads and writes ModelDisplayElements as a JSON object with the keys "field", "number" and
 * "dataType". fromJson accepts the keys in any order, dispatching each known one by its index in
 * options, and clears a bit in mask0 for each int key it reads. The final mask picks between the
 * plain constructor and a cached reflective constructor that fills any missing int with its
 * declared default. toJson writes the three keys in declaration order through the shared string
 * and int adapters.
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

class ModelDisplayElementsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDisplayElements>() {
    private val options: JsonReader.Options = JsonReader.Options.of("field", "number", "dataType")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "field"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "number")

    @Volatile
    private var constructorRef: Constructor<ModelDisplayElements>? = null

    override fun fromJson(reader: JsonReader): ModelDisplayElements {
        // Bit 1 stands for number and bit 2 for dataType, matching their parameter positions; bit
        // 0 belongs to field, which has no default and is never cleared.
        var mask0 = -1
        // Begins the object and yields the boxed default value.
        var numberValue: Int? = ViewUtils.beginObject(reader, 0)
        var dataTypeValue: Int? = numberValue
        var fieldValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // field is nullable, so a JSON null is kept as null instead of throwing.
                0 -> fieldValue = stringAdapter.fromJson(reader)
                1 -> {
                    numberValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    dataTypeValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataType", "dataType", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is all bits set except 1 and 2, which holds only when both number and
        // dataType were read; e.g. JSON with just "field" leaves mask0 at -1 and takes the other
        // branch.
        return if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are still present,
            // so we can use the pre-existing constructor directly.
            ModelDisplayElements(
                field = fieldValue,
                number = numberValue!!,
                dataType = dataTypeValue!!
            )
        } else {
            // At least one parameter with a default is missing.
            // We find the synthetic constructor to handle defaults.
            val localConstructor: Constructor<ModelDisplayElements> =
                this.constructorRef ?:
                    ModelDisplayElements::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { constructorRef = it }
            // The mask tells the constructor which int parameters to replace with their defaults;
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                fieldValue,
                numberValue,
                dataTypeValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelDisplayElements?) {
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("field")
        stringAdapter.toJson(writer, value.field)
        writer.name("number")
        ReaderUtils.writeIntAndName(value.number, intAdapter, writer, "dataType")
        // Writes the last value and closes the object.
        ViewUtils.writeIntAndEnd(value.dataType, intAdapter, writer)
    }

    override fun toString(): String {
        return ReaderUtils.buildString(42, "GeneratedJsonAdapter(ModelDisplayElements)")
    }
}
