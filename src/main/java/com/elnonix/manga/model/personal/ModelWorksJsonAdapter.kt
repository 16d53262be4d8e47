/*
 * Converts ModelWorks to and from JSON with Moshi, using one nullable String adapter for all four
 * fields. fromJson skips names it does not know, and any field missing from the JSON stays null.
 * Because no field has a default, the constructor is called directly with no mask. toJson writes
 * the four fields in declaration order.
 */
package com.elnonix.manga.model.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
class ModelWorksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelWorks>() {
    /**
     * Positions match the indices in fromJson's when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("mangaId", "cover", "name", "lastCpName")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "mangaId")

    override fun toString(): String = StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("ModelWorks").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ModelWorks {
        var mangaId: String? = null
        var cover: String? = null
        var name: String? = null
        var lastCpName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> mangaId = stringAdapter.fromJson(reader)
                1 -> cover = stringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> lastCpName = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No mask or reflection is needed, because every parameter is nullable without a default
        // and absent keys simply pass null.
        return ModelWorks(
                mangaId,
                cover,
                name,
                lastCpName
        )
    }

    /**
     * A null value_ throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ModelWorks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("lastCpName")
        stringAdapter.toJson(writer, value_.lastCpName)
        writer.endObject()
    }
}
