package com.elnonix.manga

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import unnamed.bd2
import com.squareup.moshi.JsonReader
import unnamed.pb2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [OperateLibra]
 */
class OperateLibraJsonAdapter(moshi: w43) : pb2<OperateLibra>() {
    /**
     * A key's index in this list selects both the when branch and the mask bit. Reordering one
     * without the others mixes up properties.
     */
    private val options: bd2 =
        bd2.a("id", "pageId", "mdl", "libraId", "clickTimestamp",
            "language")

    private val nullableLongAdapter: pb2<Long?> =
        moshi.b(Long::class.javaObjectType, emptySet(), "id")

    private val longAdapter: pb2<Long> =
        moshi.b(Long::class.javaPrimitiveType as Type, emptySet(), "pageId")

    private val stringAdapter: pb2<String> =
        moshi.b(String::class.java, emptySet(), "mdl")

    private val intAdapter: pb2<Int> =
        moshi.b(Int::class.javaPrimitiveType as Type, emptySet(), "libraId")

    /**
     * This is cached after the first lookup. A race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OperateLibra>? = null

    override fun fromJson(reader: cd2): OperateLibra {
        reader.e()
        var id: Long? = null
        // These are placeholders. An absent key keeps its bit set, so the data-class default
        // replaces them.
        var pageId: Long? = 0L
        var mdl: String? = null
        var libraId: Int? = 0
        var clickTimestamp: Long? = 0L
        var language: Int? = 0
        // A bit stays set for every property missing from the JSON, so its default is used
        var mask = -1
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    // Unknown keys land here and leave the mask unchanged.
                    reader.M()
                    reader.O()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null for pageId fails rather than defaulting to 0.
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
        reader.o()
        // -64 is -1 with the low six bits cleared, meaning all six keys were present.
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
        // With any key missing, the constructor gets the six values, the mask and a trailing null.
        // For example, if only mdl is missing the mask is -60 (bit 2 set), so mdl becomes the
        // empty string.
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

    override fun toJson(writer: qd2, value_: OperateLibra?) {
        // Null values are rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        // Key names must equal those in options so written output reads back to the same values.
        writer.y("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.y("pageId")
        longAdapter.toJson(writer, value_.pageId)
        writer.y("mdl")
        stringAdapter.toJson(writer, value_.mdl)
        writer.y("libraId")
        intAdapter.toJson(writer, value_.libraId)
        writer.y("clickTimestamp")
        longAdapter.toJson(writer, value_.clickTimestamp)
        writer.y("language")
        intAdapter.toJson(writer, value_.language)
        writer.x()
    }

    override fun toString(): String {
        // 34 is the exact length of the appended text.
        return buildString(34) { append("GeneratedJsonAdapter(OperateLibra)") }
    }
}
