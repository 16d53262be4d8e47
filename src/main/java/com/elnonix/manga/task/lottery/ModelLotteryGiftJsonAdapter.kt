/*
 * Converts ModelLotteryGift to and from JSON with Moshi. fromJson reads id, type and amount into
 * locals, skipping any other key, and clears one mask bit for each one it finds. With all three
 * present it calls the plain constructor. Otherwise it passes the mask to Kotlin's defaults
 * constructor, found by reflection on first need and cached, so the missing fields get their
 * declared defaults. toJson always writes all three names.
 */
package com.elnonix.manga.task.lottery

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE FOR [ModelLotteryGift]
 */
class ModelLotteryGiftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelLotteryGift>() {
    /**
     * selectName returns the index into this list, which the when branches in fromJson rely on;
     * any other name, msg and code included, yields -1 and is skipped.
     */
    private val options: Options =
        Options.of(
            "id",
            "type",
            "amount",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "amount")

    @Volatile
    private var constructorCache: Constructor<ModelLotteryGift>? = null

    /**
     * A JSON null for any of the three fields throws through Util.unexpectedNull rather than using
     * the default.
     */
    override fun fromJson(reader: JsonReader): ModelLotteryGift {
        var id: Long? = 0
        var type: String? = null
        var amount: Int? = 0
        // Bit 0 is id, bit 1 type and bit 2 amount; a set bit means the key was not seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // type starts as null rather than its empty default, but the mask keeps that
                    // bit set when absent, so the constructor substitutes the empty string.
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )

                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    amount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader,
                        )

                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared. Example: a body holding only id gives mask0 =
        // -2, so bits 1 and 2 stay set and type and amount take their defaults.
        if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly.
            return ModelLotteryGift(id!!, type!!, amount!!)
        }
        // Copied to a local so the check and the call use one value even if another thread writes
        // the field meanwhile.
        val localConstructor: Constructor<ModelLotteryGift>? = constructorCache
        return if (localConstructor == null) {
            // First use: look up the defaults constructor and cache it.
            val constructor =
                ModelLotteryGift::class.java.getDeclaredConstructor(
                    Long::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply {
                    constructorCache = this
                }
            // Arguments are the three fields, the mask, then null for the marker parameter.
            constructor.newInstance(
                id,
                type,
                amount,
                mask0,
                null,
            )
        } else {
            localConstructor.newInstance(
                id,
                type,
                amount,
                mask0, null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ModelLotteryGift?,
    ) {
        // Null values are refused here; wrapping with nullSafe is how callers write them.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelLotteryGift)"
}
