package com.elnonix.manga.comics_reader.adapter

import com.squareup.moshi.internal.Util
import unnamed.ErrorLogger
import unnamed.ViewUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import unnamed.uh
import com.squareup.moshi.Moshi

class ModelRelatedItemJsonAdapter(
    moshi: w43
) : pb2<ModelRelatedItem>() {
    /**
     * The index returned by J follows this order and picks the when branch; -1 means an unknown
     * name.
     */
    private val options: bd2 = bd2.a(
        "name", "category", "type", "cover", "linkContent"
    )

    private val nullableStringAdapter: pb2<String?> =
        moshi.b(String::class.java, emptySet(), "name")

    private val nullableListOfStringAdapter: pb2<List<String>?> =
        moshi.b(
            uh.z(List::class.java, String::class.java),
            emptySet(), "category"
        )

    private val intAdapter: pb2<Int> =
        moshi.b(Int::class.java, emptySet(), "type")

    override fun fromJson(reader: cd2): ModelRelatedItem {
        var name: String? = null
        var category: List<String>? = null
        // type starts from the value this call returns, so an absent "type" key keeps it.
        var type: Int? = ViewUtils.beginObject(reader, 0)
        var cover: String? = null
        var linkContent: String? = null

        // Unknown names are skipped together with their values.
        while (reader.x()) {
            when (reader.J(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> category = nullableListOfStringAdapter.fromJson(reader)
                // An explicit JSON null for "type" throws instead of defaulting.
                2 -> type = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> cover = nullableStringAdapter.fromJson(reader)
                4 -> linkContent = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.M(); reader.O() }
            }
        }
        reader.o()

        // A type that is still null becomes 0, matching the field's non-null Int.
        return ModelRelatedItem(
            name = name,
            category = category,
            type = type ?: 0,
            cover = cover,
            linkContent = linkContent
        )
    }

    override fun toJson(writer: qd2, value: ModelRelatedItem?) {
        // A null value is reported and nothing is written; nullable values need a nullSafe
        // wrapper.
        if (value == null) {
            ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        // All five keys are written in a fixed order, including the nullable ones.
        writer.e()
        writer.y("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.y("category")
        nullableListOfStringAdapter.toJson(writer, value.category)
        writer.y("type")
        intAdapter.toJson(writer, value.type)
        writer.y("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.y("linkContent")
        nullableStringAdapter.toJson(writer, value.linkContent)
        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelRelatedItem)"
}
