/*
 * Reads and writes ModelSecondTagObj for Moshi; both of its properties carry defaults. fromJson
 * clears bit 0 or bit 1 of mask0 as secondTagEnable or secondTagEnableType is read. It then calls
 * the plain constructor if both keys were seen, or else the cached synthetic default constructor,
 * so absent keys get their declared defaults. toJson always emits both keys.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelSecondTagObjJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelSecondTagObj>() {
    /**
     * Indices 0 and 1 here are the when branches in fromJson; any other name yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("secondTagEnable", "secondTagEnableType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "secondTagEnable"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "secondTagEnableType"
    )

    /**
     * Cached on the first object missing a key; volatile publishes it across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelSecondTagObj>? = null

    /**
     * 39 = 21 prefix characters + 17 for the class name + 1.
     */
    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("ModelSecondTagObj").append(')') }

    override fun fromJson(reader: JsonReader): ModelSecondTagObj {
        var secondTagEnable: Boolean = false
        var secondTagEnableType: Int = 0
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than turned into the default.
                    secondTagEnable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secondTagEnable",
                        "secondTagEnable",
                        reader
                    )
                    // 0xfffffffe clears only bit 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    secondTagEnableType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secondTagEnableType",
                        "secondTagEnableType",
                        reader
                    )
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
        // 0xfffffffc means both bits are cleared. For example, {"secondTagEnable":true} leaves
        // 0xfffffffe, with bit 1 still set, so secondTagEnableType comes out as its default 0.
        if (mask0 == 0xfffffffc.toInt()) {
            return ModelSecondTagObj(
                secondTagEnable = secondTagEnable,
                secondTagEnableType = secondTagEnableType
            )
        } else {
            val localConstructor: Constructor<ModelSecondTagObj> = this.constructorRef
                ?: ModelSecondTagObj::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The placeholder in an unread slot is replaced by the default because its bit is set;
            // null fills the marker slot.
            return localConstructor.newInstance(secondTagEnable, secondTagEnableType, mask0, null)
        }
    }

    /**
     * Throws on a null model; wrap the adapter with nullSafe to allow one.
     */
    override fun toJson(writer: JsonWriter, value_: ModelSecondTagObj?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("secondTagEnable")
        booleanAdapter.toJson(writer, value_.secondTagEnable)
        writer.name("secondTagEnableType")
        intAdapter.toJson(writer, value_.secondTagEnableType)
        writer.endObject()
    }
}
