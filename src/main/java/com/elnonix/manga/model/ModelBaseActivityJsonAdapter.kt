/*
 * Reads and writes ModelBaseActivity as JSON with Moshi. fromJson collects the three known keys
 * into local variables, skips any others, and then builds the object in one constructor call.
 * cover and linkContent may be missing or null, but type must be present and non-null. toJson
 * writes the three keys in a fixed order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelBaseActivityJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBaseActivity>() {
    /**
     * Positions here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cover",
        "linkContent",
        "type"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cover")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(ModelBaseActivity)"

    override fun fromJson(reader: JsonReader): ModelBaseActivity {
        var cover: String? = null
        var linkContent: String? = null
        // Kept nullable so that a missing type key can be told apart from a decoded value.
        var type: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cover = stringAdapter.fromJson(reader)

                }
                1 -> {
                    linkContent = stringAdapter.fromJson(reader)

                }
                2 -> {
                    // An explicit JSON null for type fails here, before construction.
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()

        return ModelBaseActivity(
                cover = cover,
                linkContent = linkContent,
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelBaseActivity?) {
        // Null input is rejected; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value_.linkContent)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
