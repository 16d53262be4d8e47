/*
 * Converts ModelRelated to and from JSON with Moshi, and each list element goes through the
 * ModelRelatedItem adapter that the supplied Moshi resolves. fromJson reads the type code and the
 * list in any order and ignores other names. toJson writes both fields.
 */
package com.elnonix.manga.comics_reader.adapter

import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi

class ModelRelatedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelRelated>() {
    /**
     * Indices match the when branches below, with type at 0 and list at 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "list"
    )

    /**
     * The boxed object type lets a JSON null be read and stored, whereas the item adapter rejects
     * a null type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    private val listOfModelRelatedItemAdapter: JsonAdapter<List<ModelRelatedItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelRelatedItem::class.java
            ), emptySet()
        , "list")

    override fun fromJson(reader: JsonReader): ModelRelated {
        // a missing "type" keeps the model's default of 0
        var type: Int? = 0
        var list: List<ModelRelatedItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    list = listOfModelRelatedItemAdapter.fromJson(reader)
                }

                -1 -> {
                    // Both the name and its value must be skipped to keep the reader positioned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent list gives a null list in the model.
        return ModelRelated(
            type = type,
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelRelated?) {
        if (value == null) {
            ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)

        writer.name("list")
        listOfModelRelatedItemAdapter.toJson(writer, value.list)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelRelated)"
}
