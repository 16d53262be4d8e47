/*
 * Converts ModelRelatedItem to and from JSON with Moshi, using one delegate adapter per field
 * type, each built once from the supplied Moshi. fromJson walks the object's names, matches each
 * against options by index, and builds the item only after the object ends. toJson writes all five
 * fields in a fixed order.
 */
package com.elnonix.manga.comics_reader.adapter

import com.squareup.moshi.internal.Util
import unnamed.ErrorLogger
import unnamed.AdapterHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi

class ModelRelatedItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelRelatedItem>() {
    /**
     * Index order here must match the when branches in fromJson, from name at 0 through
     * linkContent at 4, or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "category", "type", "cover", "linkContent"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "category"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ModelRelatedItem {
        // Locals start as null, so fields absent from the JSON stay null in the built item.
        var name: String? = null
        var category: List<String>? = null
        var type: Int? = AdapterHelpers.beginObject(reader, 0)
        var cover: String? = null
        var linkContent: String? = null

        while (reader.hasNext()) {
            // A name not in options gives -1, and that name and its value are skipped, so extra
            // fields in the JSON are ignored.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> category = nullableListOfStringAdapter.fromJson(reader)
                // A type that is present but null is rejected rather than defaulted.
                2 -> type = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> cover = nullableStringAdapter.fromJson(reader)
                4 -> linkContent = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return ModelRelatedItem(
            name = name,
            category = category,
            type = type ?: 0,
            cover = cover,
            linkContent = linkContent
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelRelatedItem?) {
        if (value == null) {
            ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        // Every field is named even when its value is null; whether nulls are actually emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("category")
        nullableListOfStringAdapter.toJson(writer, value.category)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("linkContent")
        nullableStringAdapter.toJson(writer, value.linkContent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelRelatedItem)"
}
