/*
 * Reads and writes ModelBorrowTicketBarInfo as a JSON object of three numeric keys through Moshi.
 * fromJson matches keys by their index in options and skips unknown keys. It reads payCps and type
 * with one shared int adapter and time with a long adapter, clearing one mask bit per key read.
 * When all three keys appeared it calls the constructor directly; otherwise it uses the cached
 * reflective default-argument constructor, so missing fields get 0. toJson always writes all three
 * keys.
 */
package com.elnonix.manga.model.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelBorrowTicketBarInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelBorrowTicketBarInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payCps", "time", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "payCps")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "time")

    /**
     * Looked up on the first call that needs it; concurrent first calls may each look it up and
     * store it, and later calls reuse the stored value.
     */
    @Volatile
    private var constructorCache: Constructor<ModelBorrowTicketBarInfo>? = null
    override fun fromJson(reader: JsonReader):  ModelBorrowTicketBarInfo {
        var payCps: Int? = 0
        var time: Long? = 0L
        reader.beginObject()
        var type: Int? = 0
        // Bit 0 is payCps, bit 1 time and bit 2 type, and -8 means all three were read; for
        // example {"payCps":5} leaves -2, so time and type take their defaults 0L and 0.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    payCps = intAdapter.fromJson(reader)
                    // A null from the int adapter ends the read with the exception from
                    // Util.missingProperty instead of falling back to the default.
                    if (payCps == null) {
                        throw Util.missingProperty("payCps", "payCps", reader)
                    } else {
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.missingProperty("time", "time", reader)
                    } else {
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.missingProperty("type", "type", reader)
                    } else {
                        mask = mask and 4.inv()
                    }
                }
            }
        }
        reader.endObject()
        return if (mask == -8) {
            ModelBorrowTicketBarInfo(payCps!!, time!!, type!!)
        } else {
            val localConstructor: Constructor<ModelBorrowTicketBarInfo> = this.constructorCache ?:
                    ModelBorrowTicketBarInfo::class.java.getDeclaredConstructor(`Int`::class.javaPrimitiveType, `Long`::class.javaPrimitiveType, `Int`::class.javaPrimitiveType, `Int`::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // Boxed values go in parameter order, then the mask, then null for the marker
            // parameter.
            localConstructor.newInstance(payCps, time, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelBorrowTicketBarInfo?) {
        if (value_ == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("payCps")
        intAdapter.toJson(writer, value_.payCps)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelBorrowTicketBarInfo)"
    }
}
