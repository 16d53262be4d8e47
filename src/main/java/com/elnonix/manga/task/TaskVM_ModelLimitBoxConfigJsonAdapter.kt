/*
 * Reads and writes TaskVM.ModelLimitBoxConfig as a JSON object with the keys expiredTime,
 * dayTimes, dayTimesLimit, msg and code. The first three are nullable constructor arguments, and
 * fromJson records their presence as bits 1, 2 and 4 of a mask. msg and code are assigned on the
 * constructed object afterwards. If any constructor key is missing, construction goes through the
 * cached Kotlin defaults constructor. The dayTimes adapter also serves dayTimesLimit, since both
 * are nullable Int.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskVM_ModelLimitBoxConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<TaskVM.ModelLimitBoxConfig>() {
    @Volatile
    private var constructorRef: Constructor<TaskVM.ModelLimitBoxConfig>? = null
    /**
     * selectName indices follow this order: 0 expiredTime, 1 dayTimes, 2 dayTimesLimit, 3 msg, 4
     * code; -1 means an unknown key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("expiredTime", "dayTimes", "dayTimesLimit", "msg", "code")
    private val expiredTimeAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "expiredTime")
    private val dayTimesAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "dayTimes")
    private val msgAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    override fun toString(): String =
        "GeneratedJsonAdapter(TaskVM.ModelLimitBoxConfig)"

    override fun fromJson(reader: JsonReader): TaskVM.ModelLimitBoxConfig {
        // A cleared bit marks a constructor argument that was read from the JSON
        var _sourceBitArgIdx: Int = -1
        // These nulls reach the object only when the matching key was read; otherwise the defaults
        // constructor applies its own values.
        var expiredTime: Long? = null
        var dayTimes: Int? = null
        var dayTimesLimit: Int? = null
        reader.beginObject()
        var useDefault_msg: Boolean = false
        var msg: String? = null
        var code: Int? = null
        while (reader.hasNext())
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    expiredTime = expiredTimeAdapter.fromJson(reader)
                    // There is no null check here, so an explicit null is accepted and still
                    // counts as present.
                    _sourceBitArgIdx = _sourceBitArgIdx and (1.inv())
                }
                1 -> {
                    dayTimes = dayTimesAdapter.fromJson(reader)
                    _sourceBitArgIdx = _sourceBitArgIdx and (2.inv())
                }
                2 -> {
                    // dayTimesLimit is read with the dayTimes adapter, so it follows the same
                    // boxed-Int rules, including accepting null.
                    dayTimesLimit = dayTimesAdapter.fromJson(reader)
                    _sourceBitArgIdx = _sourceBitArgIdx and (4.inv())
                }
                3 -> {
                    useDefault_msg = true
                    msg = msgAdapter.fromJson(reader)
                }
                4 -> {
                    // Unlike the three fields above, code rejects a JSON null with a
                    // JsonDataException.
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw (Util.unexpectedNull("code", "code", reader))
                    }
                }
            }
        reader.endObject()
        val _result: TaskVM.ModelLimitBoxConfig
        // Clearing all three bits gives -1 & ~1 & ~2 & ~4 = -8, so direct construction needs every
        // constructor key present.
        if (_sourceBitArgIdx == -8) {
            _result = TaskVM.ModelLimitBoxConfig(expiredTime, dayTimes, dayTimesLimit)
        } else {
            // Missing fields fall back to the constructor's default values
            val localConstructor: Constructor<TaskVM.ModelLimitBoxConfig> = constructorRef
                ?: TaskVM.ModelLimitBoxConfig::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: {"dayTimes":2} clears only bit 2 and leaves the mask at -3, so expiredTime
            // and dayTimesLimit take their declared defaults while dayTimes becomes 2.
            _result = localConstructor.newInstance(expiredTime, dayTimes, dayTimesLimit, _sourceBitArgIdx, null)
        }
        if (useDefault_msg) {
            _result.msg = msg
        }
        // code is overwritten only when the key appeared with a number; otherwise the constructed
        // value stays.
        _result.code = code ?: _result.code
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TaskVM.ModelLimitBoxConfig?) {
        if (value == null) {
            // A null value is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiredTime")
        expiredTimeAdapter.toJson(writer, value.expiredTime)
        writer.name("dayTimes")
        dayTimesAdapter.toJson(writer, value.dayTimes)
        writer.name("dayTimesLimit")
        dayTimesAdapter.toJson(writer, value.dayTimesLimit)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
