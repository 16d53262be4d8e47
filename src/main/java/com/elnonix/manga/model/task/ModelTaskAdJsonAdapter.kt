/*
 * Converts ModelTaskAd to and from a JSON object with the keys title, cover, linkContent and type.
 * fromJson accepts the keys in any order and skips unknown ones, and a repeated key overwrites the
 * earlier value. The three strings may end up null, but type is required. toJson writes all four
 * keys in a fixed order.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "unused",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "RemoveExplicitTypeArguments"
)
@OptIn(ExperimentalStdlibApi::class)
class ModelTaskAdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTaskAd>() {

    /**
     * The order here gives the indices 0 to 3 that the when in fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "cover", "linkContent", "type"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")


    override fun fromJson(reader: JsonReader): ModelTaskAd {
        var title: String? = null
        var cover: String? = null
        var linkContent: String? = null
        // Held as Int? so that after the loop an absent type can be told apart from a type that
        // was read as 0.
        var type: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> cover = stringAdapter.fromJson(reader)
                2 -> linkContent = stringAdapter.fromJson(reader)
                // An explicit null for type fails at once with unexpectedNull instead of waiting
                // for the end of the object.
                3 -> type = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type is still null here only when the key never appeared, and that throws
        // missingProperty; for example, an object holding just a title fails at this point.
        return ModelTaskAd(
            title = title,
            cover = cover,
            linkContent = linkContent,
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelTaskAd?) {
        // A null value is rejected, so wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value_.linkContent)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }


    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter").append("(").append("ModelTaskAd")
        append(')')
    }
}
