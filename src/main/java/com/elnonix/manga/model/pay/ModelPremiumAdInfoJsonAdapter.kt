/*
 * Converts ModelPremiumAdInfo to and from JSON, reading keys through a seven-entry option table
 * and passing values to float, int and string adapters from Moshi. fromJson collects fields in
 * nullable locals, so a missing key falls back to the same default the constructor declares, while
 * a key present with JSON null fails. msg and code are not constructor parameters and are assigned
 * to the built object afterward. toJson writes every field in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ************************************************************
 *
 * Tool: JsonClass
 *
 * Model: ModelPremiumAdInfo
 *
 *************************************************************
 **/
class ModelPremiumAdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumAdInfo>() {
    /**
     * Positions here are the selectName results handled in fromJson; for example, giftId is 3 and
     * code is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("premiumGoods",
            "premiumBookCount", "premiumMonthGoodsId", "giftId", "giftGoods", "msg", "code")
    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, emptySet(), "premiumGoods")
    /**
     * Shared by premiumBookCount and code.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "premiumBookCount")
    /**
     * Non-null adapter used for premiumMonthGoodsId and giftId; msg uses the nullable one below
     * because msg may be JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "premiumMonthGoodsId")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): ModelPremiumAdInfo {
        var premiumGoods: Float? = null
        var premiumBookCount: Int? = null
        var premiumMonthGoodsId: String? = null
        var giftId: String? = null
        var giftGoods: Float? = null
        var msg: String? = null
        // Separates an absent msg from an explicit null, so only a key that is present overwrites
        // msg.
        var isMsgSet: Boolean = false
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws with the property name and reader path instead of
                // falling back to 0f; only an absent key gets the default.
                0 -> premiumGoods = floatAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("premiumGoods", "premiumGoods", reader)
                1 -> premiumBookCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("premiumBookCount", "premiumBookCount", reader)
                2 -> premiumMonthGoodsId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("premiumMonthGoodsId", "premiumMonthGoodsId", reader)
                3 -> giftId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("giftId", "giftId", reader)
                4 -> giftGoods = floatAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("giftGoods", "giftGoods", reader)
                5 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    isMsgSet = true
                }
                6 -> code = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"premiumBookCount":3} yields premiumGoods 0.0, premiumBookCount 3,
        // premiumMonthGoodsId "", giftId "0" and giftGoods 0.0.
        return ModelPremiumAdInfo(
                premiumGoods = premiumGoods ?: 0.0f,
                premiumBookCount = premiumBookCount ?: 0,
                premiumMonthGoodsId = premiumMonthGoodsId ?: "",
                giftId = giftId ?: "0",
                giftGoods = giftGoods ?: 0.0f
                ).apply {
            if (isMsgSet) {
                this.msg = msg
            }
            this.code = code ?: this@apply.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumAdInfo?) {
        // A null value throws; writing JSON null needs a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premiumGoods")
        floatAdapter.toJson(writer, value.premiumGoods)
        writer.name("premiumBookCount")
        intAdapter.toJson(writer, value.premiumBookCount)
        writer.name("premiumMonthGoodsId")
        stringAdapter.toJson(writer, value.premiumMonthGoodsId)
        writer.name("giftId")
        stringAdapter.toJson(writer, value.giftId)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value.giftGoods)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact result length: 21 prefix characters, 18 for the model name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ModelPremiumAdInfo").append(')') }
}
