/*
 * Converts between JSON objects and ModelPing for Moshi. fromJson matches each key to an index in
 * the options table and reads the value through one of three shared delegate adapters. It then
 * clears that property's bit in mask0. When the low byte ends fully cleared, fromJson builds
 * ModelPing directly; otherwise a default-arguments constructor, found by reflection, receives the
 * mask and fills in the absent properties. toJson writes all eight properties in a fixed order.
 * The cached constructor is the only state kept across calls.
 */
package com.elnonix.manga.libbase.model.netcheck

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * Generated JSON adapter for [ModelPing].
 */
internal class ModelPingJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPing>() {
    /**
     * Option indexes 0 to 7 are both the branch numbers in fromJson and the bit positions in
     * mask0, so reordering these names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packets", "loss", "min", "avg", "max", "stddev", "delay", "ttl")
    /**
     * Shared by packets, delay and ttl.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
        "packets")
    /**
     * Used only for loss, which rejects JSON null like every other property here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "loss")
    /**
     * Shared by min, avg, max and stddev.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        setOf(), "min")

    @Volatile
    private var constructorRef: Constructor<ModelPing>? = null

    override fun fromJson(reader: JsonReader): ModelPing {
        // These starting values are placeholders: a property that never appears keeps its mask bit
        // set, so the default constructor ignores the value passed and uses the declared default.
        var packets: Int? = 0
        var loss: String? = null
        var min: Float? = 0f
        var avg: Float? = 0f
        var max: Float? = 0f
        var stddev: Float? = 0f
        var delay: Int? = 0
        var ttl: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws; a key repeated in the object is read again and
                    // the later value wins, with the bit simply cleared twice.
                    packets = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packets",
                        "packets", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    loss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loss", "loss", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    min = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min",
                        "min", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    avg = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avg",
                        "avg", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    max = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max",
                        "max", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    stddev = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stddev", "stddev", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    delay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                        "delay", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    ttl = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttl",
                        "ttl", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each bit still set marks a property absent from the JSON, which then takes its default value.
        if (mask0 == -256) {
            // Example: mask0 = -1 with bits 0x01 through 0x80 cleared is 0xFFFFFF00 = -256, so
            // this runs only when all eight keys appeared; the casts cannot fail because each
            // branch that cleared a bit also stored a non-null value.
            return ModelPing(
                packets = packets as Int,
                loss = loss as String,
                min = min as Float,
                avg = avg as Float,
                max = max as Float,
                stddev = stddev as Float,
                delay = delay as Int,
                ttl = ttl as Int
            )
        }
        // Example: JSON without ttl leaves mask0 = 0xFFFFFF80 = -128, so this path runs and the
        // constructor must be found by its exact parameter types.
        val localConstructor: Constructor<ModelPing> = this.constructorRef
            ?: ModelPing::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; properties whose bits are still set in
        // mask0 get their declared defaults instead of the placeholders.
        return localConstructor.newInstance(packets, loss, min, avg, max, stddev, delay, ttl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelPing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written on each call, so reading this output back finds all eight keys and
        // takes the direct constructor path.
        writer.beginObject()
        writer.name("packets")
        intAdapter.toJson(writer, value_.packets)
        writer.name("loss")
        stringAdapter.toJson(writer, value_.loss)
        writer.name("min")
        floatAdapter.toJson(writer, value_.min)
        writer.name("avg")
        floatAdapter.toJson(writer, value_.avg)
        writer.name("max")
        floatAdapter.toJson(writer, value_.max)
        writer.name("stddev")
        floatAdapter.toJson(writer, value_.stddev)
        writer.name("delay")
        intAdapter.toJson(writer, value_.delay)
        writer.name("ttl")
        intAdapter.toJson(writer, value_.ttl)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length: 21 for the prefix, 9 for ModelPing and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ModelPing").append(')') }
}
