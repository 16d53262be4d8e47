/*
 * Turns a JSON object into a ModelReceived and back, using one adapter per value type taken from
 * the given Moshi. fromJson reads keys in any order and keeps each value in a local. It also
 * records, in a bit mask, which of the ten constructor parameters were seen. msg and code are not
 * constructor parameters, so they are set on the built object afterwards. When every parameter was
 * seen the constructor is called directly; otherwise a defaults constructor is looked up once,
 * cached in constructorRef and given the mask, and toJson writes the fields back in the same order
 * as the names in options.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.CoroutineAndStringHelpers
import unnamed.ErrorLogger
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class ModelReceivedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelReceived>() {
    /**
     * The position of each name is the index selectName returns, so the when branches 0 to 11 in
     * fromJson must keep this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "state", "giftGoods", "interval", "content", "notes", "doubleNum",
            "tomorrowGiftGoods", "rewardType", "effectiveTime", "msg", "code"
        )
    /**
     * One nullable adapter serves id, content, notes and msg, so an explicit JSON null is kept for
     * each of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet<Annotation>(), "state")
    /**
     * Adapters are shared by fields of the same type: floatAdapter by giftGoods and
     * tomorrowGiftGoods, longAdapter by interval and effectiveTime, intAdapter by rewardType and
     * code.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType,
            emptySet<Annotation>(), "giftGoods")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType,
            emptySet<Annotation>(), "interval")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType,
            emptySet<Annotation>(), "doubleNum")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType,
            emptySet<Annotation>(), "rewardType")

    @Volatile
    private var constructorRef: Constructor<ModelReceived>? = null

    /**
     * 35 is the length of the adapter's text.
     */
    override fun toString(): String =
        ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelReceived)")

    /**
     * Primitive locals start at zero values, but a zero is only used if its key appeared; for a
     * missing key the mask bit stays set and the constructor's default replaces the zero.
     */
    override fun fromJson(reader: JsonReader): ModelReceived {
        var id: String? = null
        var state: Boolean = false
        var giftGoods: Float = 0f
        var interval: Long = 0L
        var content: String? = null
        var notes: String? = null
        var doubleNum: Double = 0.0
        var tomorrowGiftGoods: Float = 0f
        var rewardType: Int = 0
        var effectiveTime: Long = 0L
        var msg: String? = null
        // Separates a missing msg key from an explicit null, so only a key that was present
        // overwrites the object's msg.
        var hasMsg = false
        var code: Int? = null
        // One cleared bit per constructor parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> {
                // The string fields accept null here, while every primitive field below throws
                // unexpectedNull on a JSON null.
                id = nullableStringAdapter.fromJson(reader)
                mask = mask and 0x1.inv()
            }
            1 -> {
                state = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                mask = mask and 0x2.inv()
            }
            2 -> {
                giftGoods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                mask = mask and 0x4.inv()
            }
            3 -> {
                interval = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                mask = mask and 0x8.inv()
            }
            4 -> {
                content = nullableStringAdapter.fromJson(reader)
                mask = mask and 0x10.inv()
            }
            5 -> {
                notes = nullableStringAdapter.fromJson(reader)
                mask = mask and 0x20.inv()
            }
            6 -> {
                doubleNum = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doubleNum", "doubleNum", reader)
                mask = mask and 0x40.inv()
            }
            7 -> {
                tomorrowGiftGoods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tomorrowGiftGoods", "tomorrowGiftGoods", reader)
                mask = mask and 0x80.inv()
            }
            8 -> {
                rewardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardType", "rewardType", reader)
                mask = mask and 0x100.inv()
            }
            9 -> {
                effectiveTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effectiveTime", "effectiveTime", reader)
                mask = mask and 0x200.inv()
            }
            10 -> {
                msg = nullableStringAdapter.fromJson(reader)
                hasMsg = true
            }
            // code clears no mask bit because it is not a constructor parameter; a JSON null for
            // it throws like the primitives do.
            11 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            else -> Unit
        } }
        reader.endObject()
        // All ten bits cleared turns -1 into -1024. If only id and state arrive, mask is -4, bits
        // 2 to 9 stay set, and those eight parameters take their defaults.
        val result: ModelReceived = if (mask == -1024) {
            ModelReceived(
                id = id,
                state = state,
                giftGoods = giftGoods,
                interval = interval,
                content = content,
                notes = notes,
                doubleNum = doubleNum,
                tomorrowGiftGoods = tomorrowGiftGoods,
                rewardType = rewardType,
                effectiveTime = effectiveTime
            )
        } else {
            // Missing fields fall back to the constructor's default values
            val localConstructor = constructorRef ?: ModelReceived::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set mask bits mark parameters to take their default. The trailing null fills the
            // marker parameter of type `Util.DEFAULT_CONSTRUCTOR_MARKER`.
            localConstructor.newInstance(
                id,
                state,
                giftGoods,
                interval,
                content,
                notes,
                doubleNum,
                tomorrowGiftGoods,
                rewardType,
                effectiveTime,
                mask,
                null
            )
        }
        // msg is overwritten only when its key appeared, even with null. code keeps the object's
        // own value when its key was absent.
        return result.apply { if (hasMsg) this.msg = msg }.apply { this.code = code ?: this.code }
    }

    /**
     * A null value is reported through ErrorLogger and nothing is written.
     */
    override fun toJson(writer: JsonWriter, value: ModelReceived?) {
        if (value == null) {
            ErrorLogger.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("state")
        // Each helper gets the value, its adapter and the key of the field after it. That is why
        // no writer.name call appears before giftGoods, interval, content, rewardType,
        // effectiveTime or msg.
        ReaderUtils.writeBooleanNamed(value.state, booleanAdapter, writer, "giftGoods")
        CoroutineAndStringHelpers.writeFloatJson(value.giftGoods, floatAdapter, writer, "interval")
        ReaderUtils.writeLongNamed(value.interval, longAdapter, writer, "content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("doubleNum")
        doubleAdapter.toJson(writer, value.doubleNum)
        writer.name("tomorrowGiftGoods")
        CoroutineAndStringHelpers.writeFloatJson(value.tomorrowGiftGoods, floatAdapter, writer, "rewardType")
        ReaderUtils.writeIntNamed(value.rewardType, intAdapter, writer, "effectiveTime")
        ReaderUtils.writeLongNamed(value.effectiveTime, longAdapter, writer, "msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
