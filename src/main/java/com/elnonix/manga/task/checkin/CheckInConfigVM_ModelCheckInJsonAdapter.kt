/*
 * Converts ModelCheckIn to and from JSON with Moshi, matching the keys n, reward, state and type
 * by their index in a prebuilt options table. fromJson records which constructor keys appeared in
 * a bit mask. When all three appeared it calls the plain constructor; otherwise it calls a
 * reflected default-argument constructor that fills the missing ones from their Kotlin defaults.
 * type is not a constructor parameter, so it is set on the result afterward.
 */
package com.elnonix.manga.task.checkin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import unnamed.ReaderUtils
import unnamed.ViewUtils

class CheckInConfigVM_ModelCheckInJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckInConfigVM.ModelCheckIn>() {
    private val options: JsonReader.Options = JsonReader.Options.of("n", "reward", "state", "type")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "n")
    @Volatile
    private var constructorCache: Constructor<CheckInConfigVM.ModelCheckIn>? = null
    override fun toString(): String = ReaderUtils.buildWithCapacity(50, "GeneratedJsonAdapter(CheckInConfigVM.ModelCheckIn)")
    override fun fromJson(reader: JsonReader): CheckInConfigVM.ModelCheckIn {
        var n: Int? = ViewUtils.nullableInt(reader, 0)
        var reward: Int? = n
        var state: Int? = reward
        // Starts with every bit set; each constructor key that is read clears its own bit: n bit
        // 0, reward bit 1, state bit 2.
        var constructorMask: Int = -1
        var type = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    n = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("n", "n", reader)
                    // For example, reading n first turns the mask from -1 into 0xFFFFFFFE.
                    constructorMask = constructorMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                    constructorMask = constructorMask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                    constructorMask = constructorMask and 0xFFFFFFFB.toInt()
                }
                // Unlike the other three keys, a null type falls back to 0 instead of throwing.
                3 -> type = intAdapter.fromJson(reader) ?: 0
            }
        }
        reader.endObject()
        // With n, reward and state all read, the mask is -1 with bits 0 to 2 cleared, which equals
        // 0xFFFFFFF8.
        return (if (constructorMask == 0xFFFFFFF8.toInt()) {
            CheckInConfigVM.ModelCheckIn(n as Int, reward as Int, state as Int)
        } else {
            // The reflected constructor is looked up once and kept in the volatile field for later
            // calls.
            val localCtor: Constructor<CheckInConfigVM.ModelCheckIn> =
                constructorCache
                    ?: CheckInConfigVM.ModelCheckIn::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorCache = it }
            // Bits still set in the mask tell this constructor which parameters take their
            // defaults, so reading only n passes 0xFFFFFFFE and reward and state default to 0.
            localCtor.newInstance(n, reward, state, constructorMask, null)
        }).also { it.type = type }
    }
    override fun toJson(writer: JsonWriter, value: CheckInConfigVM.ModelCheckIn?) {
        // A null value is only logged, and nothing is written.
        if (value == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("n")
            ReaderUtils.writeIntNamed(value.n, intAdapter, writer, "reward")
            ReaderUtils.writeIntNamed(value.reward, intAdapter, writer, "state")
            ReaderUtils.writeIntNamed(value.state, intAdapter, writer, "type")
            ViewUtils.writeInt(value.type, intAdapter, writer)
        }
    }
}
