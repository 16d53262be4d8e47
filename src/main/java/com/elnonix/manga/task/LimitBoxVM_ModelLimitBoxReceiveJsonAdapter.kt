/*
 * Converts ModelLimitBoxReceive to and from JSON with Moshi. fromJson matches each key to an index
 * in options, keeps the values in locals and builds the model with its primary constructor. It
 * then sets msg and code, which are not constructor parameters, only when their keys appeared.
 * toJson writes all seven keys in a fixed order.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER: LimitBoxVM.ModelLimitBoxReceive
 */
class LimitBoxVM_ModelLimitBoxReceiveJsonAdapter(moshi: Moshi) :
        JsonAdapter<LimitBoxVM.ModelLimitBoxReceive>() {

    /**
     * The order here fixes the indices selectName returns: 0 to 4 are constructor parameters,
     * while 5 and 6 are msg and code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dayTimes", "nextReward",
            "expiredTime", "reward", "taskId", "msg", "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "dayTimes")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "expiredTime")

    /**
     * Non-null adapter used for taskId and code; a JSON null for either makes fromJson throw
     * through Util.unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "taskId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(LimitBoxVM.ModelLimitBoxReceive)"

    override fun fromJson(reader: JsonReader): LimitBoxVM.ModelLimitBoxReceive {
        // Starting values equal the constructor defaults, so a missing key gives 0, while an
        // explicit null for one of the first four keys gives null.
        var dayTimes: Int? = 0
        var nextReward: Int? = 0
        var expiredTime: Long? = 0L
        var reward: Int? = 0
        var taskId = 0
        var msgSet = false
        var msg: String? = null
        var codeSet = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dayTimes = nullableIntAdapter.fromJson(reader)
                1 -> nextReward = nullableIntAdapter.fromJson(reader)
                2 -> expiredTime = nullableLongAdapter.fromJson(reader)
                3 -> reward = nullableIntAdapter.fromJson(reader)
                4 -> taskId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId", reader)
                5 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                6 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    codeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed, because skipValue discards the value of the unknown
                    // key, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = LimitBoxVM.ModelLimitBoxReceive(
                dayTimes = dayTimes,
                nextReward = nextReward,
                expiredTime = expiredTime,
                reward = reward,
                taskId = taskId
        )
        // The flag tells an absent key from an explicit null: {"msg":null} sets msg to null, while
        // no msg key leaves the value the model already holds.
        if (msgSet) {
            result.msg = msg
        }
        if (codeSet) {
            result.code = code ?: result.code
        }
        return result
    }

    /**
     * A null model throws here instead of being written as JSON null; wrapping the adapter with
     * nullSafe() allows null.
     */
    override fun toJson(writer: JsonWriter, value_: LimitBoxVM.ModelLimitBoxReceive?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayTimes")
        nullableIntAdapter.toJson(writer, value_.dayTimes)
        writer.name("nextReward")
        nullableIntAdapter.toJson(writer, value_.nextReward)
        writer.name("expiredTime")
        nullableLongAdapter.toJson(writer, value_.expiredTime)
        writer.name("reward")
        nullableIntAdapter.toJson(writer, value_.reward)
        writer.name("taskId")
        intAdapter.toJson(writer, value_.taskId)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
