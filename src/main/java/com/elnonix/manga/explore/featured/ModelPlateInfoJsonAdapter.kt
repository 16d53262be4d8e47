/*
 * Reads and writes ModelPlateInfo as a JSON object with five keys. One Int adapter serves plateId,
 * sourceType and type, and one String adapter serves plateTitle and linkVal. fromJson clears a
 * mask bit for each key it reads. It then uses the plain constructor when all five keys appeared;
 * otherwise it uses a default-argument constructor, found by reflection and cached, which fills in
 * the declared defaults for the rest.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName : ModelPlateInfoJsonAdapter
 *
 */
@Suppress("NullableProblems")
class ModelPlateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPlateInfo>() {
    /**
     * The index order here sets the mask bit order: plateId is bit 0, plateTitle bit 1, sourceType
     * bit 2, type bit 3 and linkVal bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plateId", "plateTitle", "sourceType", "type", "linkVal")
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>
    /**
     * Holds the default-argument constructor, looked up on first need and reused afterwards;
     * volatile so a stored value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPlateInfo>? = null
    init {
        val emptySet = emptySet<Annotation>()
        intAdapter = moshi.adapter(Int::class.java, emptySet, "plateId")
        val emptySet2 = emptySet<Annotation>()
        stringAdapter = moshi.adapter(String::class.java, emptySet2, "plateTitle")
    }
    override fun fromJson(reader: JsonReader): ModelPlateInfo {
        reader.beginObject()
        var mask0 = -1
        var plateId: Int? = 0
        // The string locals start as null rather than empty. When a key is missing, the
        // default-argument constructor substitutes the declared empty string; when it is present,
        // the value is non-null.
        var plateTitle: String? = null
        var sourceType: Int? = 0
        var type: Int? = 0
        var linkVal: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unknown key and its value are skipped, so extra fields do not cause a
                    // failure.
                    reader.skipValue()
                }
                0 -> {
                    plateId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateId", "plateId", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // A JSON null for the title is rejected because the property type is a
                    // non-null String.
                    plateTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateTitle", "plateTitle", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    sourceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType", "sourceType", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    linkVal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkVal", "linkVal", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 means bits 0 to 4 are all cleared. Only then are the !! assertions guaranteed
        // to hold, since each branch either stored a non-null value or threw.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            val plateIdNotNull = plateId!!
            val plateTitleNotNull = plateTitle!!
            val sourceTypeNotNull = sourceType!!
            val typeNotNull = type!!
            val linkValNotNull = linkVal!!
            return ModelPlateInfo(
                    plateId = plateIdNotNull,
                    plateTitle = plateTitleNotNull,
                    sourceType = sourceTypeNotNull,
                    type = typeNotNull,
                    linkVal = linkValNotNull)
        } else {
            // Example: {"plateId":3,"type":1} leaves the mask at 0xFFFFFFF6, so plateTitle,
            // sourceType and linkVal take their defaults of an empty string, 0 and an empty
            // string. The parameter types listed must follow the property order, then the int
            // mask, then the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ModelPlateInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            val result = localConstructor.newInstance(
                    plateId,
                    plateTitle,
                    sourceType,
                    type,
                    linkVal,
                    mask0,
                    null)
            return result
        }
    }
    override fun toJson(writer: JsonWriter, value_: ModelPlateInfo?) {
        // Refuses null; nullable use requires wrapping with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, with the shared adapters reused
        // per type.
        writer.beginObject()
        writer.name("plateId")
        intAdapter.toJson(writer, value_.plateId)
        writer.name("plateTitle")
        stringAdapter.toJson(writer, value_.plateTitle)
        writer.name("sourceType")
        intAdapter.toJson(writer, value_.sourceType)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("linkVal")
        stringAdapter.toJson(writer, value_.linkVal)
        writer.endObject()
    }
    /**
     * Names the adapter by its model; the builder capacity is only an initial size.
     */
    override fun toString(): String {
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("ModelPlateInfo").append(')')
        return sb.toString()
    }
}
