/*
 * Reads and writes ShortDramaPlayerViewModel.ModelShortInfo as a JSON object with the keys "type",
 * "valueStr", "valueInt" and "valueFloat". type is required: the adapter throws if it is missing
 * or null. The other three fields reject explicit nulls but may be left out. When all three
 * appear, fromJson calls the constructor directly; otherwise it calls a cached reflective defaults
 * constructor that fills in what is absent. toJson writes the four keys in a fixed order.
 */
package com.elnonix.manga.short_drama.player

import unnamed.ReaderUtils
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShortDramaPlayerViewModel_ModelShortInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ShortDramaPlayerViewModel.ModelShortInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "valueStr", "valueInt", "valueFloat")
    /**
     * One non-null String adapter serves both type and valueStr.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "valueInt")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "valueFloat")
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(62, "GeneratedJsonAdapter(ShortDramaPlayerViewModel.ModelShortInfo)")
    }

    @Volatile
    private var constructorRef: Constructor<ShortDramaPlayerViewModel.ModelShortInfo>? = null
    override fun fromJson(reader: JsonReader): ShortDramaPlayerViewModel.ModelShortInfo {
        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask0: Int = -1
        var type: String? = null
        var valueStr: String? = null
        // The zero starting values are only placeholders for the fallback call, because bits that
        // are still set make the constructor use its own defaults.
        var valueInt: Int? = 0
        var valueFloat: Float? = 0.0f
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // Rejects an explicit JSON null; a missing "type" is caught after the loop
                    // instead.
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    valueStr = stringAdapter.fromJson(reader)
                    if (valueStr == null) throw Util.unexpectedNull("valueStr", "valueStr", reader)
                    // valueStr, valueInt and valueFloat clear bits 1, 2 and 3. Bit 0 belongs to
                    // type and is never cleared, because type is checked for presence instead.
                    mask0 = mask0 and -3
                }
                2 -> {
                    valueInt = intAdapter.fromJson(reader)
                    if (valueInt == null) throw Util.unexpectedNull("valueInt", "valueInt", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    valueFloat = floatAdapter.fromJson(reader)
                    if (valueFloat == null) throw Util.unexpectedNull("valueFloat", "valueFloat", reader)
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1 to 3 cleared, so all three optional fields were read and the casts
        // and !! below cannot fail.
        val result = if (mask0 == -15) {
            if (type == null) throw Util.missingProperty("type", "type", reader)
            ShortDramaPlayerViewModel.ModelShortInfo(type, valueStr as String, valueInt!!, valueFloat!!)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = ShortDramaPlayerViewModel.ModelShortInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = ctor
            }
            // This check runs after the constructor lookup, so a missing "type" still triggers
            // Moshi's missing-property error before construction.
            if (type == null) throw Util.missingProperty("type", "type", reader)
            // Example: an object with "type" and "valueInt":3 gives mask0 -1 and -5, which is -5.
            // Bits 1 and 3 stay set, so valueStr and valueFloat take their defaults while valueInt
            // is 3.
            ctor.newInstance(type, valueStr, valueInt, valueFloat, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ShortDramaPlayerViewModel.ModelShortInfo?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("type")
        // valueStr goes through the same non-null String adapter as type.
        stringAdapter.toJson(writer, value_.type)
        writer.name("valueStr")
        stringAdapter.toJson(writer, value_.valueStr)
        writer.name("valueInt")
        intAdapter.toJson(writer, value_.valueInt)
        writer.name("valueFloat")
        floatAdapter.toJson(writer, value_.valueFloat)
        writer.endObject()
    }
}
