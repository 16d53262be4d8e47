package com.elnonix.manga.comics_reader.adapter

import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import unnamed.uh
import com.squareup.moshi.Moshi

class ModelRelatedJsonAdapter(
    moshi: w43,
) : pb2<ModelRelated>() {
    private val options: bd2 = bd2.a(
        "type", "list"
    )

    /**
     * javaObjectType lets this adapter read and write a JSON null for "type".
     */
    private val nullableIntAdapter: pb2<Int?> =
        moshi.b(Int::class.javaObjectType, emptySet(), "type")

    private val listOfModelRelatedItemAdapter: pb2<List<ModelRelatedItem>> =
        moshi.b(
            uh.z(
                List::class.java,
                ModelRelatedItem::class.java
            ), emptySet()
        , "list")

    override fun fromJson(reader: cd2): ModelRelated {
        // a missing "type" keeps the model's default of 0
        var type: Int? = 0
        // Stays null when "list" is absent, since the list adapter only runs for a present key.
        var list: List<ModelRelatedItem>? = null

        reader.e()
        while (reader.x()) {
            when (reader.J(options)) {
                0 -> {
                    // An explicit JSON null replaces the default 0 with null.
                    type = nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    list = listOfModelRelatedItemAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped with their values so parsing continues.
                    reader.M()
                    reader.O()
                }
            }
        }
        reader.o()

        return ModelRelated(
            type = type,
            list = list
        )
    }

    override fun toJson(writer: qd2, value: ModelRelated?) {
        // A null value is reported and nothing is written.
        if (value == null) {
            ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.e()
        writer.y("type")
        nullableIntAdapter.toJson(writer, value.type)

        writer.y("list")
        listOfModelRelatedItemAdapter.toJson(writer, value.list)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelRelated)"
}
