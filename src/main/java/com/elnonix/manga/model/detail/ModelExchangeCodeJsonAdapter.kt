/*
 * Converts ModelExchangeCode to and from JSON using five keys. time and purchase are never read or
 * written, so after a round trip they hold their defaults. fromJson records in one mask which of
 * the defaulted keys arrived. It then calls either the primary constructor or, when any of them is
 * missing, a cached reflective defaulting constructor. show has no default and must be present.
 */
package com.elnonix.manga.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ModelExchangeCodeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelExchangeCode>() {

    /**
     * A name's index selects the fromJson case, and for indexes 1 to 4 it is also the mask bit
     * that gets cleared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show", "freeExpiredTimestamp", "id", "code", "channelId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "show")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "freeExpiredTimestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    @Volatile
    private var constructor: Constructor<ModelExchangeCode>? = null

    override fun fromJson(reader: JsonReader): ModelExchangeCode? {
        // show starts as null so that its absence can be detected. A missing show raises
        // missingProperty, while an explicit JSON null raises unexpectedNull.
        var show: Boolean? = null
        var freeExpiredTimestamp: Long? = 0
        var id: Long? = 0
        var code: String? = null
        var channelId: Long? = 0
        // Bit 0 and bits 5 and up are never cleared. With all four defaulted keys present, the
        // result is -1 minus 30, which is -31 or -0x1f.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> show = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("show", "show", reader)
                1 -> {
                    freeExpiredTimestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "freeExpiredTimestamp", "freeExpiredTimestamp", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code",
                            reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    channelId = longAdapter.fromJson(reader) ?: throw unexpectedNull("channelId", "channelId",
                        reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly
        return if (mask0 == -0x1f) {
            // The named arguments omit time and purchase, so Kotlin supplies their declared
            // defaults of 0.
            ModelExchangeCode(
                show = show ?: throw missingProperty("show", "show", reader),
                freeExpiredTimestamp = freeExpiredTimestamp!!,
                id = id!!,
                code = code!!,
                channelId = channelId!!
            )
        } else {
            // Resolved on first use and cached. A concurrent first call may resolve it again and
            // store an equivalent Constructor. The types are the seven property types (time and purchase
            // are not read here and keep their defaults), then one Int
            // mask, then the marker.
            val localConstructor = constructor
                    ?: ModelExchangeCode::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE,
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE,
                    String::class.java,
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
            // Example: a payload without code clears only bits 1, 2 and 4, giving -1 minus 22,
            // which is -23 (-0x17). Bit 3 stays set, so code's null local is replaced by its
            // default.
            localConstructor.newInstance(
                show ?: throw missingProperty("show", "show", reader), freeExpiredTimestamp, id, code, channelId, 0L, 0L, mask0,
                    null)
        }
    }

    /**
     * Writes only the five option keys, in table order. A null value is rejected with
     * NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value: ModelExchangeCode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("freeExpiredTimestamp")
        longAdapter.toJson(writer, value.freeExpiredTimestamp)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("channelId")
        longAdapter.toJson(writer, value.channelId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelExchangeCode)"
    }
}
