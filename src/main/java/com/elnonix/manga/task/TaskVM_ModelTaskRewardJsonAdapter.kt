/*
 * Reads and writes TaskVM.ModelTaskReward with Moshi. id and reward are constructor parameters
 * tracked in a bit mask. msg and code are set as properties after construction: msg only when its
 * key appeared, and code only when it was non-null. toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.task

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaskVM_ModelTaskRewardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskVM.ModelTaskReward>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "reward", "msg", "code")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    @Volatile
    private var constructorCache: Constructor<TaskVM.ModelTaskReward>? = null

    override fun fromJson(reader: JsonReader): TaskVM.ModelTaskReward? {
        // These zeros are passed to the reflective constructor, but with their mask bits still set
        // they are ignored in favour of the defaults.
        var id_: Int? = 0
        var reward_: Int? = 0
        // Bit 0 is id and bit 1 is reward. Bit 2 belongs to a third, Boolean constructor parameter
        // that has no key here, so it is never cleared and that parameter always takes its
        // default, whatever the false passed for it.
        var mask2 = -1
        var msg_: String? = null
        var msgIsSet = false
        var code_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    mask2 = mask2 and 0xfffffffe.toInt() //1.inv()
                }
                1 -> {
                    reward_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward",
                            "reward", reader)
                    mask2 = mask2 and 0xfffffffd.toInt() //2.inv()
                }
                2 -> {
                    msg_ = nullableStringAdapter.fromJson(reader)
                    msgIsSet = true
                }
                3 -> {
                    code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both id and reward were read. For example, an object with only reward
        // leaves 0xfffffffd, so the reflective constructor is used and id takes its default.
        val r = if (mask2 == 0xfffffffc.toInt()) {
            // All parameters, no need to use the constructor
            TaskVM.ModelTaskReward(
                    id = id_!!,
                    reward = reward_!!
            )
        } else {
            // Reflection required
            val localConstructor = this.constructorCache ?:
            TaskVM.ModelTaskReward::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // Call the synthetic constructor with default arguments
            localConstructor.newInstance(
                    id_, reward_, false, mask2, null
            )
        }

        // An explicit JSON null for msg still replaces the constructed value, because presence,
        // not value, is tested.
        if (msgIsSet) {
            r.msg = msg_
        }
        // code stays as constructed when the key was absent.
        r.code = code_ ?: r.code
        return r
    }

    override fun toJson(writer: JsonWriter, value_: TaskVM.ModelTaskReward?) {
        // A null model throws; wrap the adapter with nullSafe() to accept one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            intAdapter.toJson(writer, value_.id)
            writer.name("reward")
            intAdapter.toJson(writer, value_.reward)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TaskVM.ModelTaskReward)"
    }
}
