/*
 * Reads and writes ModelHotSearch as a JSON object with the keys name, linkContent, mangaId and
 * sex. fromJson collects each key into a local and skips unknown ones, then builds the model
 * through its sex-first constructor. toJson writes the four keys in a fixed order.
 */
package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelHotSearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelHotSearch>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "linkContent", "mangaId", "sex")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "sex")

    override fun fromJson(reader: JsonReader): ModelHotSearch {
        var name: String? = null
        var linkContent: String? = null
        var mangaId: String? = null
        // Kept nullable so that a missing sex can be told apart from a value that was read, and
        // reported once the object ends.
        var sex: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> linkContent = stringAdapter.fromJson(reader)
                2 -> mangaId = stringAdapter.fromJson(reader)
                3 -> sex = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sex", "sex", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because sex is an Int passed first, this call resolves to the secondary constructor,
        // which reorders the arguments for the primary one.
        return ModelHotSearch(
                sex ?: throw Util.missingProperty("sex", "sex", reader),
                name,
                linkContent,
                mangaId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelHotSearch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value_.linkContent)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("sex")
        intAdapter.toJson(writer, value_.sex)
        writer.endObject()
    }

    /**
     * Fixed label naming the adapted type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelHotSearch)"
    }
}
