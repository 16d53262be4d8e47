/*
 * Reads and writes a ModelPremiumChannelCfg as a JSON object with seven keys. fromJson starts each
 * local at the model's default, overwrites it for every matching key, skips unknown keys and then
 * builds the model. toJson always writes all seven keys in one fixed order.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** JSON adapter for [ModelPremiumChannelCfg]: an absent key keeps its default; null is refused for non-null fields. */
class ModelPremiumChannelCfgJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumChannelCfg>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the branches
     * in fromJson; reordering only one side would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("num", "expireTime", "days", "giftType", "freeCount", "remainCount", "activityCount")

    /**
     * One adapter serves all six Int fields, and a JSON null for any of them ends in an exception
     * instead of leaving the default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java)

    override fun fromJson(reader: JsonReader): ModelPremiumChannelCfg {
        // These starting values equal the constructor defaults, so an empty object gives a model
        // with every field 0.
        var num: Int = 0
        var expireTime: Long = 0L
        var days: Int = 0
        var giftType: Int = 0
        var freeCount: Int = 0
        var remainCount: Int = 0
        var activityCount: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value: {"num":2,"num":5} gives num 5.
            when (reader.selectName(options)) {
                0 -> num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
                1 -> expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                2 -> days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
                3 -> giftType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftType", "giftType", reader)
                4 -> freeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeCount", "freeCount", reader)
                5 -> remainCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainCount", "remainCount", reader)
                6 -> activityCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityCount", "activityCount", reader)
                -1 -> {
                    // -1 means a key not in options. Both its name and its value are skipped so
                    // the reader stays on the next key, and {"num":3,"note":"x"} gives num 3 and
                    // zeros elsewhere.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelPremiumChannelCfg(num = num, expireTime = expireTime, days = days, giftType = giftType, freeCount = freeCount, remainCount = remainCount, activityCount = activityCount)
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumChannelCfg?) {
        // Writing a null model throws here; a nullSafe() wrapper writes JSON null instead.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("expireTime")
        longAdapter.toJson(writer, value.expireTime)
        writer.name("days")
        intAdapter.toJson(writer, value.days)
        writer.name("giftType")
        intAdapter.toJson(writer, value.giftType)
        writer.name("freeCount")
        intAdapter.toJson(writer, value.freeCount)
        writer.name("remainCount")
        intAdapter.toJson(writer, value.remainCount)
        writer.name("activityCount")
        intAdapter.toJson(writer, value.activityCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumChannelCfg)"
}
