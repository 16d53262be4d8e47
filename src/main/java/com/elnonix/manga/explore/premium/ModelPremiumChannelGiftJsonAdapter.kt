/*
 * Reads and writes a ModelPremiumChannelGift as a JSON object with eleven keys. fromJson keeps the
 * model's defaults for absent keys, takes the last value of a repeated key, skips unknown keys and
 * builds the model once the object ends. toJson writes every key in the same order as the options
 * list.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** JSON adapter for [ModelPremiumChannelGift]: an absent key keeps its default; null is refused for non-null fields. */
class ModelPremiumChannelGiftJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumChannelGift>() {

    /**
     * The index selectName returns for a key is its place in this list, and the branches 0 to 10
     * in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "giftType", "kind", "taskId", "num", "count", "isReceived", "state", "expireTime", "days")

    /**
     * There is one adapter per value type. id and taskId share the String adapter, which is used
     * as is for id and through nullSafe() when writing taskId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java)
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java)
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java)

    override fun fromJson(reader: JsonReader): ModelPremiumChannelGift {
        // The starting values match the constructor defaults, so {} gives the default id, a null
        // taskId, false for both flags and 0 for every number.
        var id: String = ""
        var type: Int = 0
        var giftType: Int = 0
        var kind: Int = 0
        var taskId: String? = null
        var num: Int = 0
        var count: Float = 0f
        var isReceived: Boolean = false
        var state: Boolean = false
        var expireTime: Long = 0L
        var days: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> giftType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftType", "giftType", reader)
                3 -> kind = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                // taskId is the only field allowed to be null, so {"taskId":null} sets it to null
                // instead of throwing; every other field throws on a JSON null.
                4 -> taskId = stringAdapter.fromJson(reader)
                5 -> num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
                // count is read as a Float, so a JSON number such as 1.5 keeps its fraction.
                6 -> count = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                7 -> isReceived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReceived", "isReceived", reader)
                8 -> state = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                9 -> expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                10 -> days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
                -1 -> {
                    // Unknown keys are skipped by both name and value: {"kind":2,"extra":[1]}
                    // gives kind 2 and the defaults elsewhere.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelPremiumChannelGift(id = id, type = type, giftType = giftType, kind = kind, taskId = taskId, num = num, count = count, isReceived = isReceived, state = state, expireTime = expireTime, days = days)
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumChannelGift?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("giftType")
        intAdapter.toJson(writer, value.giftType)
        writer.name("kind")
        intAdapter.toJson(writer, value.kind)
        writer.name("taskId")
        // nullSafe() lets a null taskId be written as JSON null in place of a string.
        stringAdapter.nullSafe().toJson(writer, value.taskId)
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("count")
        floatAdapter.toJson(writer, value.count)
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value.isReceived)
        writer.name("state")
        booleanAdapter.toJson(writer, value.state)
        writer.name("expireTime")
        longAdapter.toJson(writer, value.expireTime)
        writer.name("days")
        intAdapter.toJson(writer, value.days)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumChannelGift)"
}
