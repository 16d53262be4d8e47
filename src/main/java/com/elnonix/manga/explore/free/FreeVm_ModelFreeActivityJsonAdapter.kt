/*
 * Converts between JSON objects and FreeVm.ModelFreeActivity, whose three Long properties
 * startTime, endTime and activityId are all read and written through one shared Long adapter.
 * fromJson matches each name against a fixed option table and records in a bit mask which
 * properties arrived. It then builds the object with the plain constructor when every property was
 * present. Otherwise it uses a reflective constructor, looked up once and cached, that lets the
 * class fill in defaults for the rest. toJson writes all three properties in the same order.
 */
package com.elnonix.manga.explore.free

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeVm_ModelFreeActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFreeActivity>() {

    private val options: StringOptions = StringOptions.of(
        "startTime", "endTime", "activityId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "startTime")

    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFreeActivity>? = null

    override fun toString() = buildString(46) {
        append("GeneratedJsonAdapter(").append("FreeVm.ModelFreeActivity").append(')') }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader2): FreeVm.ModelFreeActivity {
        var startTime: Long = 0L
        var endTime: Long = 0L
        var activityId: Long = 0L

        // mask0 starts with every bit set, and reading property i clears bit i, so a bit still set
        // means that property was absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Option indexes follow the order in options: 0 is startTime, 1 is endTime, 2 is
            // activityId, and -1 is a name outside the table, whose value is skipped. A repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails through unexpectedNull instead of leaving startTime
                    // at 0.
                    startTime = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "startTime", "startTime", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "endTime", "endTime", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    activityId = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "activityId", "activityId", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                else -> {}
            }
        }

        reader.endObject()
        // 0xfffffff8 is -1 with only the low three bits cleared, meaning all three properties were
        // read. Example: JSON with startTime and activityId only leaves mask0 = 0xfffffffa, with
        // bit 0x2 still set, so the reflective path runs and endTime takes its declared default.
        if (mask0 == 0xfffffff8.toInt()) {

            return FreeVm.ModelFreeActivity(
                startTime = startTime,
                endTime = endTime,
                activityId = activityId
            )
        }

        // Some fields were missing: the synthetic constructor fills in their defaults from the mask
        val localConstructor: Constructor<FreeVm.ModelFreeActivity> = this.constructorRef
            ?: FreeVm.ModelFreeActivity::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and mask0 tells the constructor which
        // arguments to replace with defaults.
        return localConstructor.newInstance(
            startTime,
            endTime,
            activityId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeVm.ModelFreeActivity?) {
        if (value_ == null) {
            // Null input is rejected; callers that need to write null must wrap this adapter with
            // nullSafe().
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
