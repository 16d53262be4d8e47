/*
 * Moshi adapter that reads and writes the comics model as a JSON object with string "mangaId" and
 * "cover" keys. Reading matches each name against a prebuilt options table, skips unknown keys,
 * and rejects null or absent values. Writing emits both fields in a fixed order.
 */
package com.elnonix.manga.payment.premium.pay3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PremiumPayActivity3_ModelAheadComicsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumPayActivity3.ModelAheadComics>() {
    /**
     * The position of each name here sets the selectName cases: 0 is mangaId and 1 is cover, so
     * reordering these names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mangaId", "cover"
    )

    /**
     * A single String adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")

    public override fun fromJson(reader: JsonReader): PremiumPayActivity3.ModelAheadComics {
        var mangaId: String? = null
        var cover: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws right away instead of reaching the
                // missing-property check.
                0 -> mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                1 -> cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins. A key that never appeared throws
        // missingProperty here.
        return PremiumPayActivity3.ModelAheadComics(
            mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
            cover = cover ?: throw Util.missingProperty("cover", "cover", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PremiumPayActivity3.ModelAheadComics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(PremiumPayActivity3.ModelAheadComics)"
}
