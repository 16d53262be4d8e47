/*
 * Reads and writes ModelPremiumAdInfo as JSON in the shape of a Moshi generated adapter. fromJson
 * streams the object once and fills locals. It records in a bit mask which defaulted constructor
 * parameters appeared, then builds the model either directly or through the cached synthetic
 * default-args constructor. Last, it copies the inherited msg and code fields. toJson writes all
 * eight keys in option order, including msg and code.
 */
package com.elnonix.manga.payment.premium.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.CoroutineAndStringHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class ModelPremiumAdInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumAdInfo>() {
    /**
     * Key order fixes the indices selectName returns: 0 to 5 are the constructor parameters, and 6
     * and 7 are the msg and code fields that are set after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("premiumGoods", "premiumBookCount",
    "premiumMonthGoodsId", "giftId", "giftGoods", "premiumGreenTickets", "msg","code")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "premiumGoods")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "premiumBookCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "premiumMonthGoodsId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Lazily filled with the synthetic constructor that takes a defaults mask. Concurrent first
     * calls may each look it up, and the later write simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumAdInfo>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumAdInfo {
        var premiumGoods: Float = 0f
        var premiumBookCount: Int = 0
        var premiumMonthGoodsId: String? = null
        var giftId: String? = null
        var giftGoods: Float = 0f
        var premiumGreenTickets: Int = 0
        var msg: String? = null
        var code: Int? = null
        // Set once the msg key is seen, so an explicit JSON null still overwrites msg, while a
        // missing key leaves the model's own value.
        var msgFlag = 0

        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask = -1

        reader.beginObject()

        while(reader.hasNext()) {
            // Unknown keys (-1) are skipped with their values. A key that appears twice just
            // overwrites the earlier local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    premiumGoods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumGoods", "premiumGoods", reader)
                    // -2 clears bit 0. The later cases clear bits 1 to 5 with -3, -5, -9, -17 and
                    // -33, one bit per parameter in declaration order.
                    mask = mask and -2
                }

                1 -> {
                    premiumBookCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumBookCount", "premiumBookCount", reader)
                    mask = mask and -3
                }

                2 -> {
                    premiumMonthGoodsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumMonthGoodsId", "premiumMonthGoodsId", reader)
                    mask = mask and -5
                }
                3 -> {
                    giftId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftId", "giftId", reader)
                    mask = mask and -9
                }
                4 -> {
                    giftGoods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask = mask and -17
                }
                5 -> {
                    premiumGreenTickets = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumGreenTickets", "premiumGreenTickets", reader)
                    mask = mask and -33
                }
                6 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgFlag = 1
                }

                // code is not a constructor parameter, so it touches no mask bit. A JSON null here
                // throws rather than leaving code unset.
                7 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }

        reader.endObject()

        // -64 is -1 with bits 0 to 5 cleared, meaning all six keys were present. The !! below
        // cannot fail, because those bits only clear after a non-null read.
        return (if (mask == -64) {
            ModelPremiumAdInfo(
                premiumGoods = premiumGoods,
                premiumBookCount = premiumBookCount,
                premiumMonthGoodsId = premiumMonthGoodsId!!,
                giftId = giftId!!,
                giftGoods = giftGoods,
                premiumGreenTickets = premiumGreenTickets
            )

        } else {
            // Example: JSON with only premiumGoods and giftId gives mask -1 & -2 & -9 = -10. Bits
            // 1, 2, 4 and 5 stay set, so the constructor uses the declared defaults for
            // premiumBookCount, premiumMonthGoodsId, giftGoods and premiumGreenTickets and ignores
            // the locals passed for them.
            val localConstructor: Constructor<ModelPremiumAdInfo> = this.constructorRef ?: ModelPremiumAdInfo::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker slot of the synthetic
            // constructor.
            localConstructor.newInstance(premiumGoods, premiumBookCount, premiumMonthGoodsId, giftId, giftGoods, premiumGreenTickets, mask, null)
        }).apply {
            if(msgFlag != 0) {
                this.msg = msg
            }
            // An absent code keeps whatever the constructed model already holds.
            this.code = code ?: this.code
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPremiumAdInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("premiumGoods")
            // Each helper call receives a value plus the name of the key that follows it. That is
            // why premiumBookCount, premiumMonthGoodsId, premiumGreenTickets and msg get no
            // writer.name call of their own.
            ReaderUtils.writeFloatJson(value_.premiumGoods, floatAdapter, writer, "premiumBookCount")
            CoroutineAndStringHelpers.writeIntNamed(value_.premiumBookCount, intAdapter, writer, "premiumMonthGoodsId")
            stringAdapter.toJson(writer, value_.premiumMonthGoodsId)
            writer.name("giftId")
            stringAdapter.toJson(writer, value_.giftId)
            writer.name("giftGoods")
            ReaderUtils.writeFloatJson(value_.giftGoods, floatAdapter, writer, "premiumGreenTickets")
            CoroutineAndStringHelpers.writeIntNamed(value_.premiumGreenTickets, intAdapter, writer, "msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 40 is the exact length of the label string.
        return CoroutineAndStringHelpers.buildWithCapacity(40, "GeneratedJsonAdapter(ModelPremiumAdInfo)")
    }
}
