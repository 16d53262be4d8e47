/*
 * Reads and writes TaskVM.ModelBalance as a JSON object with the keys coin, diamond, expired, msg
 * and code, using Moshi adapters created once for each instance. fromJson collects the three
 * constructor values and records in a bitmask which of them were present. It builds the object
 * either directly or through the Kotlin defaults constructor, then sets msg and code on the result
 * as properties. toJson writes all five keys in that fixed order, and the Int adapter held for
 * expired also serves code in both directions.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskVM_ModelBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<TaskVM.ModelBalance>() {
    @Volatile
    private var constructorRef: Constructor<TaskVM.ModelBalance>? = null
    /**
     * selectName returns a key's index in this list (coin 0 through code 4), or -1 for an unknown
     * key, so the order here must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin", "diamond", "expired", "msg", "code")
    private val coinAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "coin")
    private val diamondAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java, emptySet(), "diamond")
    private val expiredAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "expired")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "msg")
    override fun toString(): String = "GeneratedJsonAdapter(TaskVM.ModelBalance)"

    override fun fromJson(reader: JsonReader): TaskVM.ModelBalance {
        // A cleared bit marks a constructor argument that was read from the JSON
        var _sourceBitArgIdx: Int = -1
        // These starting values are ignored by the defaults constructor for every parameter whose
        // mask bit is still set; that constructor uses its declared defaults instead.
        var coin: Long? = 0L
        var diamond: Float? = 0.0f
        var expired: Int? = 0
        reader.beginObject()
        var useDefault_msg: Boolean = false
        var msg: String? = null
        var code: Int? = null
        while (reader.hasNext())
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    coin = coinAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails with a JsonDataException
                    // naming the field and the reader path instead of storing null.
                    if (coin == null)
                        throw Util.unexpectedNull("coin", "coin", reader)
                    _sourceBitArgIdx = _sourceBitArgIdx and (1.inv())
                }
                1 -> {
                    diamond = diamondAdapter.fromJson(reader)
                    if (diamond == null)
                        throw (Util.unexpectedNull("diamond", "diamond", reader))
                    _sourceBitArgIdx = _sourceBitArgIdx and (2.inv())
                }
                2 -> {
                    expired = expiredAdapter.fromJson(reader)
                    if (expired == null) {
                        throw (Util.unexpectedNull("expired", "expired", reader))
                    }
                    _sourceBitArgIdx = _sourceBitArgIdx and (4.inv())
                }
                3 -> {
                    // The flag records only that the msg key appeared, so an explicit null
                    // overwrites the object's msg while an absent key leaves it untouched.
                    useDefault_msg = true
                    msg = msgAdapter.fromJson(reader)
                }
                4 -> {
                    // code has no constructor parameter, so it clears no mask bit and is applied
                    // after construction.
                    code = expiredAdapter.fromJson(reader)
                    if (code == null) {
                        throw (Util.unexpectedNull("code", "code", reader))
                    }
                }
            }
        reader.endObject()
        val _result: TaskVM.ModelBalance
        // Starting from -1 and clearing bits 1, 2 and 4 gives -1 & ~7 = -8, so this branch runs
        // only when coin, diamond and expired were all read; any missing key leaves its bit set.
        if (_sourceBitArgIdx == -8) {
            _result = TaskVM.ModelBalance(coin!!, diamond!!, expired!!)
        } else {
            // Missing fields fall back to the constructor's default values
            val localConstructor: Constructor<TaskVM.ModelBalance> = constructorRef
                ?: TaskVM.ModelBalance::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: the input {"coin":5} leaves the mask at -2, so the bits for diamond and
            // expired stay set and the constructor uses its defaults for them while keeping coin =
            // 5; the trailing null fills the marker parameter.
            _result = localConstructor.newInstance(coin, diamond, expired, _sourceBitArgIdx, null)
        }
        if (useDefault_msg) {
            _result.msg = msg
        }
        // An absent code key keeps whatever value the object was constructed with.
        _result.code = code ?: _result.code
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TaskVM.ModelBalance?) {
        if (value == null) {
            // Null values are rejected here, so callers that need nullable output must use the
            // nullSafe wrapper that the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        coinAdapter.toJson(writer, value.coin)
        writer.name("diamond")
        diamondAdapter.toJson(writer, value.diamond)
        writer.name("expired")
        expiredAdapter.toJson(writer, value.expired)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        expiredAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
