/*
 * Reads and writes OperateLibra as a JSON object keyed by its six property names. fromJson clears
 * one mask bit for each key it finds. With all six present it calls the primary constructor.
 * Otherwise it calls the Kotlin default-arguments constructor, found by reflection once and then
 * cached, so absent properties take their declared defaults. toJson writes all six keys in
 * declaration order through the same shared member adapters.
 */
package com.elnonix.manga

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * JSON adapter for [OperateLibra]
 */
class OperateLibraJsonAdapter(moshi: Moshi) : JsonAdapter<OperateLibra>() {
    /**
     * The index of each name is the selectName result matched in fromJson, and index n clears mask
     * bit 1 shl n, so reordering must keep both in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "pageId", "mdl", "libraId", "clickTimestamp",
            "language")

    /**
     * The boxed Long accepts a JSON null and is used only for id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by pageId and clickTimestamp.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType as Type, emptySet(), "pageId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mdl")

    /**
     * Shared by libraId and language.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType as Type, emptySet(), "libraId")

    @Volatile
    private var constructorRef: Constructor<OperateLibra>? = null

    override fun fromJson(reader: JsonReader): OperateLibra {
        reader.beginObject()
        var id: Long? = null
        // The zeros are placeholders: a missing key leaves its bit set, and the constructor
        // substitutes the declared default.
        var pageId: Long? = 0L
        var mdl: String? = null
        var libraId: Int? = 0
        var clickTimestamp: Long? = 0L
        var language: Int? = 0
        // A bit stays set for every property missing from the JSON, so its default is used
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null for a non-null property raises JsonDataException with the
                    // property name and the reader path.
                    pageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    mdl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mdl", "mdl", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    libraId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("libraId", "libraId", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    clickTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickTimestamp",
                        "clickTimestamp", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language",
                        reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so every key was read; e.g. with mdl absent,
        // bit 4 stays set, mask is -60 and the reflective constructor gives mdl its default.
        if (mask == -64) {
            return OperateLibra(
                id = id,
                pageId = pageId as Long,
                mdl = mdl as String,
                libraId = libraId as Int,
                clickTimestamp = clickTimestamp as Long,
                language = language as Int
            )
        }
        // Parameter types are the six properties, an Int default bitmask and
        // DefaultConstructorMarker, and they must match OperateLibra's constructor exactly.
        val localConstructor: Constructor<OperateLibra> = constructorRef
            ?: OperateLibra::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // mask tells the constructor which arguments to replace with defaults, and the trailing
        // null fills the marker slot.
        return localConstructor.newInstance(
            id,
            pageId,
            mdl,
            libraId,
            clickTimestamp,
            language,
            mask,
            null
        )
    }

    /**
     * Every key is written on each call, defaults included; a null id goes to the writer, whose
     * settings decide whether the key appears.
     */
    override fun toJson(writer: JsonWriter, value_: OperateLibra?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("pageId")
        longAdapter.toJson(writer, value_.pageId)
        writer.name("mdl")
        stringAdapter.toJson(writer, value_.mdl)
        writer.name("libraId")
        intAdapter.toJson(writer, value_.libraId)
        writer.name("clickTimestamp")
        longAdapter.toJson(writer, value_.clickTimestamp)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 presizes the builder for this 34-character label.
        return buildString(34) { append("GeneratedJsonAdapter(OperateLibra)") }
    }
}
