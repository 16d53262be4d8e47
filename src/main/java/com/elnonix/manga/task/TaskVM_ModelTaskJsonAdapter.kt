/*
 * Reads and writes TaskVM.ModelTask with Moshi, field by field, using one shared adapter per value
 * type. fromJson collects each known key into a local and tracks in a bit mask which defaulted
 * fields were seen. It then builds the model through the normal constructor when every one of them
 * was present. Otherwise it uses Kotlin's synthetic default-argument constructor, found by
 * reflection once and cached. toJson writes all eight fields in a fixed order.
 */
package com.elnonix.manga.task

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaskVM_ModelTaskJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskVM.ModelTask>() {

    /**
     * selectName returns an index into this list, and the when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "subtitle", "url", "total", "n", "state", "tms")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitle")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "tms")
    /**
     * Looked up lazily on the first partial object. Two threads may both do the lookup, which
     * yields an equal constructor.
     */
    @Volatile
    private var constructorCache: Constructor<TaskVM.ModelTask>? = null

    override fun fromJson(reader: JsonReader): TaskVM.ModelTask? {
        var type_: Int? = null
        var title_: String? = null
        var subtitle_: String? = null
        var url_: String? = null
        // These starting values never reach the model. A field whose key is absent keeps its mask
        // bit set, so the constructor substitutes its own default.
        var total_: Int? = 0
        var n_: Int? = 0
        var state_: Int? = 0
        var tms_: Long? = 0L
        // Bit i stands for constructor parameter i, and a set bit asks the synthetic constructor
        // for that parameter's default, so reading each key clears its bit. type is parameter 0
        // and never clears bit 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field throws rather than falling back to a
                    // default.
                    type_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type", "type", reader)
                }
                1 -> {
                    title_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title", "title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    subtitle_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    url_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    total_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "total", "total", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    n_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "n", "n", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    state_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "state", "state", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    tms_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tms", "tms", reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff01 means bits 1 to 7 are all cleared, so every defaulted key was present. For
        // example, an object missing only tms ends with 0xffffff81 and takes the reflective path.
        return if (mask0 == 0xffffff01.toInt()) {
            // All parameters, no need to use the constructor
            TaskVM.ModelTask(
                    type = type_ ?: throw Util.missingProperty("type", "type", reader),
                    title = title_!!,
                    subtitle = subtitle_,
                    url = url_,
                    total = total_!!,
                    n = n_!!,
                    state = state_!!,
                    tms = tms_!!
            )
        } else {
            // The signature is the eight fields followed by the Int mask and the marker type, and
            // the trailing null passed below fills the marker. type is required in both branches
            // and throws missingProperty when absent.
            val localConstructor = this.constructorCache ?:
                TaskVM.ModelTask::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // Call the synthetic constructor with default arguments
            localConstructor.newInstance(
                    type_ ?: throw Util.missingProperty("type", "type", reader),
                    title_, subtitle_, url_, total_, n_, state_, tms_, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TaskVM.ModelTask?) {
        // A null model is rejected here; wrapping the adapter with nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("type")
            intAdapter.toJson(writer, value_.type)
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("subtitle")
            nullableStringAdapter.toJson(writer, value_.subtitle)
            writer.name("url")
            nullableStringAdapter.toJson(writer, value_.url)
            writer.name("total")
            intAdapter.toJson(writer, value_.total)
            writer.name("n")
            intAdapter.toJson(writer, value_.n)
            writer.name("state")
            intAdapter.toJson(writer, value_.state)
            writer.name("tms")
            longAdapter.toJson(writer, value_.tms)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TaskVM.ModelTask)"
    }
}
