/*
 * Converts TaskVM.ModelCheckInPush to and from a JSON object with the keys enable, msg and code.
 * Only enable goes through the constructor: fromJson tracks its presence in a one-bit mask and
 * picks either the direct constructor or the Kotlin defaults constructor. It then assigns msg and
 * code as properties on the built object. toJson writes the three keys in that fixed order.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskVM_ModelCheckInPushJsonAdapter(moshi: Moshi) : JsonAdapter<TaskVM.ModelCheckInPush>() {
    @Volatile
    private var constructorRef: Constructor<TaskVM.ModelCheckInPush>? = null
    /**
     * selectName maps enable, msg and code to indices 0 to 2 in this order, and returns -1 for an
     * unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable", "msg", "code")
    private val enableAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enable")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    override fun toString(): String = "GeneratedJsonAdapter(TaskVM.ModelCheckInPush)"

    override fun fromJson(reader: JsonReader): TaskVM.ModelCheckInPush {
        // A cleared bit marks a constructor argument that was read from the JSON
        var _sourceBitArgIdx: Int = -1
        var enable: Boolean? = false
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
                    enable = enableAdapter.fromJson(reader)
                    // A JSON null for enable throws a JsonDataException instead of producing a
                    // null Boolean.
                    if (enable == null)
                        throw (Util.unexpectedNull("enable", "enable", reader))
                    _sourceBitArgIdx = _sourceBitArgIdx and (1.inv())
                }
                1 -> {
                    // Set whenever the key exists, even with a null value, so a present null
                    // clears msg on the result.
                    useDefault_msg = true
                    msg = msgAdapter.fromJson(reader)
                }
                2 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw (Util.unexpectedNull("code", "code", reader))
                    }
                }
            }
        reader.endObject()
        val _result: TaskVM.ModelCheckInPush
        // Clearing bit 1 from -1 yields -2, which happens only if enable was read; otherwise the
        // mask stays -1.
        if (_sourceBitArgIdx == -2) {
            _result = TaskVM.ModelCheckInPush(enable!!)
        } else {
            // Missing fields fall back to the constructor's default values
            val localConstructor: Constructor<TaskVM.ModelCheckInPush> = constructorRef
                ?: TaskVM.ModelCheckInPush::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // With mask -1, the constructor applies its own default for enable and ignores the
            // false passed in.
            _result = localConstructor.newInstance(enable, _sourceBitArgIdx, null)
        }
        if (useDefault_msg) {
            _result.msg = msg
        }
        // A missing code key leaves the constructed value in place; a present one must be a
        // non-null number.
        _result.code = code ?: _result.code
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TaskVM.ModelCheckInPush?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        enableAdapter.toJson(writer, value.enable)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
