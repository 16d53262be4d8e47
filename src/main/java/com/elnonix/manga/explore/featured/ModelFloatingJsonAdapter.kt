/*
 * Converts ModelFloating to and from a JSON object with seven keys, each matching one constructor
 * parameter that has a default. fromJson reads the keys in any order and rejects a JSON null for
 * any of them. It clears one bit of mask0 per key read, bit i standing for the key at index i in
 * options. When every key was present the plain constructor is used; otherwise a reflectively
 * found constructor, cached in constructorRef, receives the mask and fills in defaults for the
 * missing ones. toJson writes all seven keys in declaration order.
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

class ModelFloatingJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFloating>() {
    /**
     * The index of each name here is both the value selectName returns and the bit cleared in
     * mask0, so the order has to follow the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "show", "cover", "type",
        "linkVal", "pointId", "closePointId"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "show")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cover")

    @Volatile
    private var constructorRef: Constructor<ModelFloating>? = null

    override fun fromJson(reader: JsonReader): ModelFloating {
        var mask0 = -1
        // These starting values are only passed on for absent keys, where the mask makes the
        // constructor use the declared defaults instead.
        var idValue: Int? = 0
        var showValue: Boolean? = false
        var coverValue: String? = null
        var typeValue: Int? = 0
        var linkValValue: String? = null
        var pointIdValue: Int? = 0
        var closePointIdValue: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each key's handler throws on JSON null, so a key that is present always
                    // yields a non-null value for the !! calls below.
                    idValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    showValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("show", "show", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    coverValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    typeValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    linkValValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("linkVal", "linkVal", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    pointIdValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pointId", "pointId", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    closePointIdValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("closePointId", "closePointId", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 cleared, so it matches only when all seven keys appeared;
        // e.g. {"id":3,"show":true} ends at 0xfffffffc and goes to the reflective constructor,
        // which keeps id 3 and show true and uses the defaults for the other five.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are still present,
            // so we can use the pre-existing constructor directly.
            ModelFloating(
                id = idValue!!,
                show = showValue!!,
                cover = coverValue!!,
                type = typeValue!!,
                linkVal = linkValValue!!,
                pointId = pointIdValue!!,
                closePointId = closePointIdValue!!
            )
        } else {
            // At least one parameter with a default is missing.
            // We find the synthetic constructor to handle defaults.
            val localConstructor: Constructor<ModelFloating> =
                this.constructorRef ?:
                    ModelFloating::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                            constructorRef = it
                        }
            // The argument order mirrors the parameter types given to getDeclaredConstructor: the
            // seven values, the mask, then a null marker.
            localConstructor.newInstance(
                idValue,
                showValue,
                coverValue,
                typeValue,
                linkValValue,
                pointIdValue,
                closePointIdValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelFloating?) {
        // A null value is only reported through ErrorLogger; nothing is written and no exception
        // is thrown.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        // Each of these helper calls is handed the next key's name, so no separate name() call
        // precedes the value written after it.
        ReaderUtils.writeIntAndName(value.id, intAdapter, writer, "show")
        ReaderUtils.writeBooleanAndName(value.show, booleanAdapter, writer, "cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("type")
        ReaderUtils.writeIntAndName(value.type, intAdapter, writer, "linkVal")
        stringAdapter.toJson(writer, value.linkVal)
        writer.name("pointId")
        ReaderUtils.writeIntAndName(value.pointId, intAdapter, writer, "closePointId")
        // Writes the last value and closes the object.
        ViewUtils.writeIntAndEnd(value.closePointId, intAdapter, writer)
    }

    override fun toString(): String {
        return ReaderUtils.buildString(35, "GeneratedJsonAdapter(ModelFloating)")
    }
}
