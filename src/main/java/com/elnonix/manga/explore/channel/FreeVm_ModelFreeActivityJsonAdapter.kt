/*
 * Converts JSON objects with the keys startTime, endTime and activityId to and from
 * FreeVm.ModelFreeActivity values through Moshi. fromJson accepts the keys in any order and skips
 * unknown ones. It records which keys were present in a bit mask. If all three were present it
 * calls the plain constructor; otherwise it calls the constructor that fills in Kotlin defaults,
 * which is looked up once and then cached. toJson always writes all three keys in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FreeVm_ModelFreeActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFreeActivity>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order, so the when branches in fromJson
     * and the mask bits 0x1, 0x2 and 0x4 depend on this ordering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
            "activityId")

    /**
     * This one primitive long adapter is resolved once and shared by all three fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "startTime")

    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFreeActivity>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("FreeVm.ModelFreeActivity").append(')') }

    override fun fromJson(reader: JsonReader): FreeVm.ModelFreeActivity {
        // These zero placeholders reach the object only when their key was read, because a set
        // mask bit makes the defaults constructor use the declared default instead.
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var activityId: Long? = 0L
        // Bit i set means field i was absent from the input; -1 starts with every field marked
        // absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null Long throws instead of falling back to
                    // the default.
                    startTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("startTime", "startTime", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                            "endTime", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    activityId = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("activityId", "activityId", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // For example, when all three keys are present the bits 0x1, 0x2 and 0x4 are cleared,
        // which leaves 0xfffffff8. If endTime is missing the mask is 0xfffffffa and the defaults
        // path runs.
        return if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FreeVm.ModelFreeActivity(
                startTime!!,
                endTime!!,
                activityId!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FreeVm.ModelFreeActivity> =
                this.constructorRef ?:
                FreeVm.ModelFreeActivity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask tells the constructor which arguments to replace with defaults,
            // and the final null fills the marker parameter.
            localConstructor.newInstance(
                startTime,
                endTime,
                activityId,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected; nullSafe() wraps the adapter when nulls must be written.
     */
    override fun toJson(writer: JsonWriter, value_: FreeVm.ModelFreeActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("activityId")
        longAdapter.toJson(writer, value_.activityId)
        writer.endObject()
    }
}
