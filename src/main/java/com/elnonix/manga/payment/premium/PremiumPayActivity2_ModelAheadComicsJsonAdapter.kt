/*
 * Converts ModelAheadComics values to and from JSON objects with two required string fields,
 * mangaId and cover. fromJson reads each name, matches it to an index in the options table, and
 * passes the value to one shared String adapter. toJson writes both fields in a fixed order
 * through that same adapter. A JSON null or a missing field throws an exception instead of
 * returning a partial object.
 */
package com.elnonix.manga.payment.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [PremiumPayActivity2.ModelAheadComics].
 */
class PremiumPayActivity2_ModelAheadComicsJsonAdapter(moshi: Moshi) :
    JsonAdapter<PremiumPayActivity2.ModelAheadComics>() {

    /**
     * selectName returns each name's position in this list: 0 for mangaId and 1 for cover. The
     * when branches in fromJson depend on that order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("mangaId", "cover")

    /**
     * One String adapter is reused for both fields.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")

    override fun toString(): String =
        "GeneratedJsonAdapter(PremiumPayActivity2.ModelAheadComics)"

    override fun fromJson(reader: JsonReader): PremiumPayActivity2.ModelAheadComics {
        reader.beginObject()
        var mangaId: String? = null
        var cover: String? = null

        while (reader.hasNext()) {
            // A result of -1 means the name is not in options.
            val acc = reader.selectName(options)
            when (acc) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so an input like
                    // {"mangaId":"7","cover":"c.jpg","title":"x"} still parses.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    // An explicit {"mangaId":null} fails here at once rather than being treated as
                    // absent. If a key appears twice, the later value overwrites the earlier one.
                    if (mangaId == null) {
                        throw Util.unexpectedNull("mangaId", "mangaId", reader)
                    }
                }

                1 -> {
                    cover = stringAdapter.fromJson(reader)
                    if (cover == null) {
                        throw Util.unexpectedNull("cover", "cover", reader)
                    }
                }
            }
        }
        reader.endObject()

        // A field that is still null after the loop never appeared, so {"cover":"c.jpg"} fails
        // here on mangaId.
        if (mangaId == null) {
            throw Util.missingProperty("mangaId", "mangaId", reader)
        }
        if (cover == null) {
            throw Util.missingProperty("cover", "cover", reader)
        }
        return PremiumPayActivity2.ModelAheadComics(mangaId, cover)
    }

    override fun toJson(writer: JsonWriter, value_: PremiumPayActivity2.ModelAheadComics?) {
        when {
            value_ == null -> throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("mangaId")
                stringAdapter.toJson(writer, value_.mangaId)

                writer.name("cover")
                stringAdapter.toJson(writer, value_.cover)

                writer.endObject()
            }
        }
    }
}
