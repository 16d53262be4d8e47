/*
 * Converts a share object with two required strings, content and url, to and from a JSON object
 * with Moshi's streaming reader and writer. fromJson collects both values in one pass over the
 * keys, skipping keys it does not know, and builds the object after the closing brace. toJson
 * always writes both keys in a fixed order.
 */
package com.elnonix.manga.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class DetailViewModel_ComicsShareJsonAdapter(moshi: Moshi) : JsonAdapter<DetailViewModel.ComicsShare>() {

    /**
     * Index order here (content 0, url 1) is what the branches of the when in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("DetailViewModel.ComicsShare").append(')') }

    override fun fromJson(reader: JsonReader): DetailViewModel.ComicsShare {
        var content: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A present key with a JSON null fails at once, while an absent key fails only
                // after the whole object has been read.
                0 -> content = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)

                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        // Either value still null here means its key never appeared, so missingProperty is thrown
        // instead of building a half-filled object.
        return DetailViewModel.ComicsShare(
            content ?: throw Util.missingProperty("content", "content", reader),
            url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetailViewModel.ComicsShare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
