/*
 * Converts ModelLotteryData to and from JSON with Moshi, handing each value to a per-type adapter
 * taken from the Moshi instance. fromJson reads each known key into a local and clears one bit of
 * a mask for each constructor parameter it saw. It then builds the object through the plain
 * constructor when all parameters arrived, or else through Kotlin's defaults constructor, which it
 * looks up by reflection once and caches. The inherited msg and code are not constructor
 * parameters, so they are assigned on the result after construction. toJson writes the six fields
 * plus msg and code under fixed names.
 */
package com.elnonix.manga.task.lottery

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * GENERATED CODE FOR [ModelLotteryData]
 */
class ModelLotteryDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelLotteryData>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; names not listed yield -1.
     */
    private val options: Options =
        Options.of(
            "total",
            "count",
            "serverTime",
            "version",
            "isNextDiamond",
            "gifts",
            "msg",
            "code",
        )

    /**
     * One Int adapter serves total, count, isNextDiamond and code; the name argument is only a
     * hint for Moshi's lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "serverTime")
    /**
     * The element type is built with Types so Moshi resolves an adapter for ModelLotteryGift
     * elements instead of an untyped list.
     */
    private val giftListAdapter: JsonAdapter<List<ModelLotteryGift>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelLotteryGift::class.java,
            ),
            emptySet(),
            "gifts",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorCache: Constructor<ModelLotteryData>? = null

    /**
     * A JSON null for total, count, serverTime, version, isNextDiamond or code makes
     * Util.unexpectedNull throw instead of falling back to the default; a key that repeats
     * overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): ModelLotteryData {
        var total: Int? = 0
        var count: Int? = 0
        var serverTime: Long? = 0
        var version: Long? = 0
        var isNextDiamond: Int? = 0
        var gifts: List<ModelLotteryGift>? = null
        var msg: String? = null
        var msgSet = false
        var code: Int? = null
        // Starts with every bit set; each default-bearing parameter that appears clears its bit,
        // bit 0 for total up to bit 5 for gifts.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "total",
                            "total",
                            reader,
                        )

                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    count =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "count",
                            "count",
                            reader,
                        )

                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    serverTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "serverTime",
                            "serverTime",
                            reader,
                        )

                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    version =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "version",
                            "version",
                            reader,
                        )

                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    isNextDiamond =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isNextDiamond",
                            "isNextDiamond",
                            reader,
                        )

                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // An explicit null is accepted and still clears the bit, which yields the same
                    // null the default would give.
                    gifts = giftListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    msg = stringAdapter.fromJson(reader)
                    // Presence is tracked apart from the value because msg may be null: an
                    // explicit JSON null overwrites msg, while an absent key leaves it as
                    // constructed.
                    msgSet = true
                }
                // code has no mask bit because it is not a constructor parameter; staying null is
                // what marks it as absent.
                7 ->
                    code =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so every parameter was present. Example: a body
        // with only total and gifts gives -1 & ~1 & ~0x20 = -34, leaving bits 1 to 4 set, so
        // count, serverTime, version and isNextDiamond take their defaults.
        val result: ModelLotteryData =
            if (mask0 == -64) {
                // All parameters with defaults are set, invoke the constructor directly.
                ModelLotteryData(total!!, count!!, serverTime!!, version!!, isNextDiamond!!, gifts)
            } else {
                // Read into a local once so the null check and the call see the same value even if
                // another thread writes the field in between.
                val localConstructor: Constructor<ModelLotteryData>? = constructorCache
                // The defaults constructor takes the six parameters, then the mask as an Int and a
                // marker argument; the list parameter is matched by its erased List class.
                if (localConstructor == null) {
                    // First use: look up the defaults constructor and cache it.
                    val constructor =
                        ModelLotteryData::class.java.getDeclaredConstructor(
                            Int::class.java,
                            Int::class.java,
                            Long::class.java,
                            Long::class.java,
                            Int::class.java,
                            List::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).apply {
                            constructorCache = this
                        }
                    // The mask tells the constructor which parameters to replace with defaults;
                    // the trailing null fills the marker slot.
                    constructor.newInstance(
                        total, count, serverTime, version, isNextDiamond,
                        gifts,
                        mask0,
                        null,
                    )
                } else {
                    localConstructor.newInstance(
                        total, count, serverTime, version, isNextDiamond,
                        gifts, mask0,
                        null,
                    )
                }
            }
        if (msgSet) {
            result.msg = msg
        }
        // When the key was absent, the object keeps whatever code it already held after
        // construction.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: ModelLotteryData?,
    ) {
        // Null values are refused here, so callers needing them must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All eight names are written on every call, whatever their values, in constructor order
        // followed by msg and code.
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("serverTime")
        longAdapter.toJson(writer, value.serverTime)
        writer.name("version")
        longAdapter.toJson(writer, value.version)
        writer.name("isNextDiamond")
        intAdapter.toJson(writer, value.isNextDiamond)
        writer.name("gifts")
        giftListAdapter.toJson(writer, value.gifts)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelLotteryData)"
}
