/*
 * Reads and writes TaskVM.ModelTaskList with Moshi. Only list and isTargetAudience go through a
 * constructor. fromJson picks the plain constructor when isTargetAudience was present and
 * otherwise the cached synthetic default-argument one, then applies msg and code to the built
 * object as properties. toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.task

import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaskVM_ModelTaskListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskVM.ModelTaskList>() {

    /**
     * selectName returns an index into this list, so the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "isTargetAudience", "msg", "code")
    private val listAdapter: JsonAdapter<List<TaskVM.ModelTask>> = moshi.adapter(Types.newParameterizedType(List::class.java, TaskVM.ModelTask::class.java), emptySet(), "list")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTargetAudience")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")
    /**
     * Filled on the first reflective build and reused afterwards.
     */
    @Volatile
    private var constructorCache: Constructor<TaskVM.ModelTaskList>? = null

    override fun fromJson(reader: JsonReader): TaskVM.ModelTaskList? {
        var list_: List<TaskVM.ModelTask>? = null
        var isTargetAudience_: Boolean = false
        // Only bit 1, for isTargetAudience, is ever cleared. list is parameter 0 and has no
        // default, so its bit stays set.
        var mask1 = -1
        var msg_: String? = null
        // Tracks presence separately from value. An explicit JSON null for msg overwrites the
        // model's msg, while an absent key leaves it as constructed.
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
                    // A null or missing list throws, because list is required in both construction
                    // paths.
                    list_ = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                            "list", reader)
                }
                1 -> {
                    isTargetAudience_ = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isTargetAudience", "isTargetAudience", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    msg_ = this.nullableStringAdapter.fromJson(reader)
                    msgIsSet = true
                }
                3 -> {
                    code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }
            }
        }
        reader.endObject()

        // For example, a reply with list and code but no isTargetAudience leaves mask1 at -1. The
        // reflective path then passes false with bit 1 set, and the constructor uses its own
        // default.
        val r = if (mask1 == 0xfffffffd.toInt()) {
            // All parameters, no need to use the constructor
            TaskVM.ModelTaskList(
                    list = list_ ?: throw Util.missingProperty("list", "list", reader),
                    isTargetAudience = isTargetAudience_
            )
        } else {
            // Reflection required
            val localConstructor = this.constructorCache ?:
                    TaskVM.ModelTaskList::class.java.getDeclaredConstructor(List::class.java,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorCache = it }
            // Call the synthetic constructor with default arguments
            localConstructor.newInstance(
                    list_ ?: throw Util.missingProperty("list", "list", reader),
                    isTargetAudience_, mask1, null
            )
        }
        if (msgIsSet) {
            r.msg = msg_
        }
        // A missing code keeps whatever value the constructor gave.
        r.code = code_ ?: r.code
        return r
    }

    override fun toJson(writer: JsonWriter, value_: TaskVM.ModelTaskList?) {
        // A null model throws instead of being written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("list")
            listAdapter.toJson(writer, value_.list)
            writer.name("isTargetAudience")
            booleanAdapter.toJson(writer, value_.isTargetAudience)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TaskVM.ModelTaskList)"
    }
}
