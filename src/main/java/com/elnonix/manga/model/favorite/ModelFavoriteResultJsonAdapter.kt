package com.elnonix.manga.model.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.FavoriteComics

/**
 * Reads and writes [ModelFavoriteResult]: code, msg, type, favorite, result (the shelf rows). Missing or null values keep
 * the defaults (code 1000, no message, type 0, not favourite); other keys are skipped.
 */
class ModelFavoriteResultJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFavoriteResult>() {

    private val options = JsonReader.Options.of("code", "msg", "type", "favorite", "result")

    private val listAdapter: JsonAdapter<List<FavoriteComics>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteComics::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(ModelFavoriteResult)"

    override fun fromJson(reader: JsonReader): ModelFavoriteResult {
        val result = ModelFavoriteResult()
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> result.code = reader.nextInt()
                1 -> result.msg = reader.nextString()
                2 -> result.type = reader.nextInt()
                3 -> result.favorite = reader.nextBoolean()
                4 -> result.result = listAdapter.fromJson(reader) ?: emptyList()
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelFavoriteResult?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code").value(value.code.toLong())
        writer.name("msg").value(value.msg)
        writer.name("type").value(value.type.toLong())
        writer.name("favorite").value(value.favorite)
        // The shelf rows are written only when there are any.
        if (value.result.isNotEmpty()) {
            writer.name("result")
            listAdapter.toJson(writer, value.result)
        }
        writer.endObject()
    }
}
