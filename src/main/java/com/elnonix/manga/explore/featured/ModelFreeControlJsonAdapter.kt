/*
 * Reads and writes ModelFreeControl as a JSON object with two long fields, freeUpdateTime and
 * freePageId. fromJson clears one mask bit for each key it finds. It then calls the plain
 * constructor when both keys were present, or otherwise a cached default-argument constructor,
 * which fills a missing field with its declared 0L.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName : ModelFreeControlJsonAdapter
 *
 */
@Suppress("NullableProblems")
class ModelFreeControlJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFreeControl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("freeUpdateTime", "freePageId")
    /**
     * A single Long adapter serves both fields, for reading and for writing.
     */
    private val freeUpdateTimeAdapter: JsonAdapter<Long>
    @Volatile
    private var constructorRef: Constructor<ModelFreeControl>? = null
    init {
        val emptySet = emptySet<Annotation>()
        freeUpdateTimeAdapter = moshi.adapter(Long::class.java, emptySet, "freeUpdateTime")
    }
    override fun fromJson(reader: JsonReader): ModelFreeControl {
        reader.beginObject()
        // Bit 0 stands for freeUpdateTime and bit 1 for freePageId; a bit stays set while its key
        // is missing.
        var mask0 = -1
        var freeUpdateTime: Long? = 0L
        var freePageId: Long? = 0L
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    freeUpdateTime = freeUpdateTimeAdapter.fromJson(reader)
                    // A JSON null is rejected because the property is a non-null Long.
                    if (freeUpdateTime == null) {
                        throw Util.unexpectedNull("freeUpdateTime", "freeUpdateTime", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFFFE.toInt()
                    }
                }
                1 -> {
                    freePageId = freeUpdateTimeAdapter.fromJson(reader)
                    if (freePageId == null) {
                        throw Util.unexpectedNull("freePageId", "freePageId", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFFFD.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is the all-ones mask with bits 0 and 1 cleared, which happens only when both
        // keys were present.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            val freeUpdateTimeNotNull = freeUpdateTime!!
            val freePageIdNotNull = freePageId!!
            return ModelFreeControl(
                    freeUpdateTime = freeUpdateTimeNotNull,
                    freePageId = freePageIdNotNull)
        } else {
            // Example: if only freePageId is in the JSON, the mask is 0xFFFFFFFD. Bit 0 is set, so
            // the default-argument constructor ignores the freeUpdateTime passed in and uses 0L.
            // The constructor is looked up once and cached in constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ModelFreeControl::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            val result = localConstructor.newInstance(
                    freeUpdateTime,
                    freePageId,
                    mask0,
                    null)
            return result
        }
    }
    override fun toJson(writer: JsonWriter, value_: ModelFreeControl?) {
        // Null values are refused; the adapter must be wrapped with nullSafe() to accept them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeUpdateTime")
        freeUpdateTimeAdapter.toJson(writer, value_.freeUpdateTime)
        writer.name("freePageId")
        freeUpdateTimeAdapter.toJson(writer, value_.freePageId)
        writer.endObject()
    }
    override fun toString(): String {
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("ModelFreeControl").append(')')
        return sb.toString()
    }
}
