/*
 * Maps TaskVM.ModelFirstGift to and from a JSON object with the keys reward, msg and code. reward
 * is the single constructor argument and is nullable, so fromJson accepts a JSON null for it.
 * code, when present, must be a non-null number. Construction is direct when reward was seen and
 * goes through the Kotlin defaults constructor otherwise; msg and code are then set as properties
 * on the result.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskVM_ModelFirstGiftJsonAdapter(moshi: Moshi) : JsonAdapter<TaskVM.ModelFirstGift>() {
    @Volatile
    private var constructorRef: Constructor<TaskVM.ModelFirstGift>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "msg", "code")
    /**
     * The boxed Int type lets this adapter read and write a null reward.
     */
    private val rewardAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "reward")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    override fun toString(): String = "GeneratedJsonAdapter(TaskVM.ModelFirstGift)"

    override fun fromJson(reader: JsonReader): TaskVM.ModelFirstGift {
        // A cleared bit marks a constructor argument that was read from the JSON
        var _sourceBitArgIdx: Int = -1
        var reward: Int? = null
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
                    reward = rewardAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so {"reward":null} passes
                    // null to the constructor rather than letting it use its default.
                    _sourceBitArgIdx = _sourceBitArgIdx and (1.inv())
                }
                1 -> {
                    // Marks msg as present so that it is overwritten after construction, including
                    // with null; without the key, msg keeps the object's own value.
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
        val _result: TaskVM.ModelFirstGift
        // -2 means bit 1 was cleared, that is, the reward key appeared.
        if (_sourceBitArgIdx == -2) {
            _result = TaskVM.ModelFirstGift(reward)
        } else {
            // Missing fields fall back to the constructor's default values
            val localConstructor: Constructor<TaskVM.ModelFirstGift> = constructorRef
                ?: TaskVM.ModelFirstGift::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: {"code":3} leaves the mask at -1, so reward takes its declared default and
            // code is set to 3 afterwards.
            _result = localConstructor.newInstance(reward, _sourceBitArgIdx, null)
        }
        if (useDefault_msg) {
            _result.msg = msg
        }
        _result.code = code ?: _result.code
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TaskVM.ModelFirstGift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        rewardAdapter.toJson(writer, value.reward)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
