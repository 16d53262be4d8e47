/*
 * Reads and writes ModelSpecialTagObj for Moshi; both specialTagEnable and number carry defaults.
 * fromJson clears bit 0 or bit 1 of mask0 for each key it reads. With both keys seen, it calls the
 * plain constructor; otherwise it uses the cached synthetic default constructor so that missing
 * keys get defaults. toJson always writes both keys.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelSpecialTagObjJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelSpecialTagObj>() {
    /**
     * Order sets the indices 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("specialTagEnable", "number")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "specialTagEnable"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "number"
    )

    /**
     * Cached on the first object missing a key; volatile publishes it across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelSpecialTagObj>? = null

    /**
     * 40 = 21 prefix characters + 18 for the class name + 1.
     */
    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("ModelSpecialTagObj").append(')') }

    override fun fromJson(reader: JsonReader): ModelSpecialTagObj {
        var specialTagEnable: Boolean = false
        var number: Int = 0
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than defaulted.
                    specialTagEnable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "specialTagEnable",
                        "specialTagEnable",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "number",
                        "number",
                        reader
                    )
                    // 0xfffffffd clears only bit 1.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys were read. For example, {"number":3} leaves 0xfffffffe, so
        // the reflective path runs and specialTagEnable takes its default false.
        if (mask0 == 0xfffffffc.toInt()) {
            return ModelSpecialTagObj(
                specialTagEnable = specialTagEnable,
                number = number
            )
        } else {
            val localConstructor: Constructor<ModelSpecialTagObj> = this.constructorRef
                ?: ModelSpecialTagObj::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits in mask0 pick the defaulted parameters; null fills the marker slot.
            return localConstructor.newInstance(specialTagEnable, number, mask0, null)
        }
    }

    /**
     * Throws on a null model; wrap the adapter with nullSafe to allow one.
     */
    override fun toJson(writer: JsonWriter, value_: ModelSpecialTagObj?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("specialTagEnable")
        booleanAdapter.toJson(writer, value_.specialTagEnable)
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
