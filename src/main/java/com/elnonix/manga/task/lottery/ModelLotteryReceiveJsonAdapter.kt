/*
 * Converts ModelLotteryReceive to and from JSON with Moshi, sharing one Int, one Long and one
 * String adapter across all fields. fromJson reads each known key into a local and clears one mask
 * bit for each of the nine constructor parameters it sees. It then builds the result either
 * directly or through Kotlin's defaults constructor, which is looked up by reflection once and
 * cached. msg and code belong to the inherited model rather than the constructor, so they are set
 * on the result afterwards, and only when their keys were present. toJson writes all nine fields
 * plus msg and code.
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
 * GENERATED CODE FOR [ModelLotteryReceive]
 */
class ModelLotteryReceiveJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelLotteryReceive>() {
    /**
     * The index of each name is what selectName returns, so the when branches in fromJson must
     * follow this order; unknown names give -1.
     */
    private val options: Options =
        Options.of(
            "total",
            "count",
            "taskId",
            "version",
            "serverTime",
            "goodsId",
            "goodsType",
            "reward",
            "isNextDiamond",
            "msg",
            "code",
        )

    /**
     * Shared by total, count, goodsType, reward, isNextDiamond and code; the name is only a hint
     * for lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")
    /**
     * Shared by taskId, version, serverTime and goodsId.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "taskId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorCache: Constructor<ModelLotteryReceive>? = null

    /**
     * A JSON null for any field except msg throws through Util.unexpectedNull instead of using the
     * default; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ModelLotteryReceive {
        var total: Int? = 0
        var count: Int? = 0
        var taskId: Long? = 0
        var version: Long? = 0
        var serverTime: Long? = 0
        var goodsId: Long? = 0
        var goodsType: Int? = 0
        var reward: Int? = 0
        var isNextDiamond: Int? = 0
        var msg: String? = null
        var msgSet = false
        var code: Int? = null
        // Bit n stands for the nth constructor parameter, from bit 0 for total to bit 8 for
        // isNextDiamond; a bit still set means that key never appeared.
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
                    taskId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "taskId",
                            "taskId",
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
                    serverTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "serverTime",
                            "serverTime",
                            reader,
                        )

                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    goodsId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "goodsId",
                            "goodsId",
                            reader,
                        )

                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    goodsType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "goodsType",
                            "goodsType",
                            reader,
                        )

                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    reward =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "reward",
                            "reward",
                            reader,
                        )

                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    isNextDiamond =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isNextDiamond",
                            "isNextDiamond",
                            reader,
                        )

                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    // msgSet records presence because msg may be null: an explicit JSON null still
                    // overwrites msg, while an absent key leaves it unchanged.
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                // code is not a constructor parameter, so it has no bit; remaining null is what
                // marks it as absent.
                10 ->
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
        // -512 is -1 with the low nine bits cleared, meaning all parameters arrived. Example: a
        // body lacking only goodsType and reward leaves bits 6 and 7 set, so mask0 = -512 | 0x40 |
        // 0x80 = -320, and those two fields take their default 0.
        val result: ModelLotteryReceive =
            if (mask0 == -512) {
                // All parameters with defaults are set, invoke the constructor directly.
                ModelLotteryReceive(
                    total!!, count!!, taskId!!, version!!, serverTime!!,
                    goodsId!!, goodsType!!, reward!!, isNextDiamond!!,
                )
            } else {
                // Read once into a local so the null check and the call agree even if another
                // thread writes the field meanwhile.
                val localConstructor: Constructor<ModelLotteryReceive>? = constructorCache
                // The defaults constructor takes the nine parameters in declaration order, then
                // the mask as an Int and a marker argument.
                if (localConstructor == null) {
                    // First use: look up the defaults constructor and cache it.
                    val constructor =
                        ModelLotteryReceive::class.java.getDeclaredConstructor(
                            Int::class.java,
                            Int::class.java,
                            Long::class.java,
                            Long::class.java,
                            Long::class.java,
                            Long::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).apply {
                            constructorCache = this
                        }
                    // The mask selects which parameters get defaults; the trailing null fills the
                    // marker slot.
                    constructor.newInstance(
                        total, count, taskId, version, serverTime,
                        goodsId, goodsType, reward, isNextDiamond,
                        mask0,
                        null,
                    )
                } else {
                    localConstructor.newInstance(
                        total, count, taskId, version,
                        serverTime, goodsId, goodsType,
                        reward, isNextDiamond,
                        mask0, null,
                    )
                }
            }
        // Assigned after construction because msg is not a constructor parameter.
        if (msgSet) {
            result.msg = msg
        }
        // When no code key was read, the object keeps the code it held after construction.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: ModelLotteryReceive?,
    ) {
        // Null values are refused here; callers that need them must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every call writes all eleven names in the same order, whatever their values, so the
        // output always carries msg and code.
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("taskId")
        longAdapter.toJson(writer, value.taskId)
        writer.name("version")
        longAdapter.toJson(writer, value.version)
        writer.name("serverTime")
        longAdapter.toJson(writer, value.serverTime)
        writer.name("goodsId")
        longAdapter.toJson(writer, value.goodsId)
        writer.name("goodsType")
        intAdapter.toJson(writer, value.goodsType)
        writer.name("reward")
        intAdapter.toJson(writer, value.reward)
        writer.name("isNextDiamond")
        intAdapter.toJson(writer, value.isNextDiamond)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelLotteryReceive)"
}
