/*
 * Converts ModelBookBase to and from JSON with Moshi, reading its three nullable strings in any
 * key order and writing them back in a fixed order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PublicApiImplicitType", "ClassName")
class ModelBookBaseJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBookBase>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "cover", "name")

    /**
     * All three fields share this adapter, and a JSON null is kept as null, so no field is
     * required.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "mangaId")

    override fun fromJson(reader: JsonReader): ModelBookBase {
        reader.beginObject()
        var mangaId: String? = null
        var cover: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mangaId = stringAdapter.fromJson(reader)
                1 -> cover = stringAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1, so the unknown name and its value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys leave the local null, so {} yields a ModelBookBase with all three properties
        // null; no mask is involved because the class declares no defaults.
        return ModelBookBase(mangaId, cover, name)
    }

    override fun toJson(writer: JsonWriter, value_: ModelBookBase?) {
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
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the length of the label string.
        return ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelBookBase)")
    }
}
