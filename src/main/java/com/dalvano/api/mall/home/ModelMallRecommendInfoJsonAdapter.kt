/*
 * Reads and writes ModelMallRecommendInfo as JSON. cover goes to the constructor, while
 * linkContent and type are assigned on the built object because the constructor does not take
 * them. When either key is absent, that property keeps the value the object already had.
 */
package com.dalvano.api.mall.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ModelMallRecommendInfo的JsonAdapter
 */
internal class ModelMallRecommendInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelMallRecommendInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cover", "linkContent", "type")

    /**
     * Nullable String adapter, used for both cover and linkContent.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cover"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "type"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelMallRecommendInfo)"
    }

    override fun fromJson(reader: JsonReader): ModelMallRecommendInfo {
        var cover: String? = null
        var linkContent: String? = null
        var type: Int? = null
        // Records only whether the linkContent key appeared. An explicit JSON null still
        // overwrites the property, while an absent key leaves it alone.
        var mask = 0

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cover = stringAdapter.fromJson(reader)
                1 -> {
                    linkContent = stringAdapter.fromJson(reader)
                    mask = mask or 0x1
                }
                2 -> {
                    // A JSON null for type throws. An absent key leaves the local null, so the
                    // object keeps its own type.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
            }
        }

        reader.endObject()
        return ModelMallRecommendInfo(cover).apply {
            if (mask != 0) {
                this.linkContent = linkContent
            }
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelMallRecommendInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are written, including linkContent or type values that fromJson left as
        // the object started with.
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
