/*
 * Converts ModelPurchasedNovel to and from a JSON object with Moshi, one field at a time. Reading
 * matches each key against a fixed option list and parses its value with a shared per-type
 * adapter. The model is built only after the object closes, so each of the four keys must be
 * present with a non-null value. Writing emits the same four keys in a fixed order.
 */
package com.elnonix.manga.wallet.purchasedbooks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPurchasedNovelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPurchasedNovel>() {
    /**
     * The index order here is what the when branches in fromJson match on: 0 is novelId, up to 3
     * for chaptersNumber. Reordering these names breaks that mapping.
     */
    val options: JsonReader.Options = JsonReader.Options.of("novelId", "name", "cover", "chaptersNumber")

    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
        "novelId")

    /**
     * Shared by name and cover, which are both non-null strings.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chaptersNumber")

    override fun fromJson(reader: JsonReader): ModelPurchasedNovel {
        var novelId: Long? = null
        var name: String? = null
        var cover: String? = null
        var chaptersNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options. Skipping both its name and
                    // its value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a known key fails here at once, naming the field, rather than at
                // construction.
                0 -> novelId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("novelId", "novelId", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> cover = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cover", "cover", reader)
                3 -> chaptersNumber = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chaptersNumber", "chaptersNumber", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which throws missingProperty here. A
        // duplicate key simply overwrites the earlier value.
        return ModelPurchasedNovel(
            novelId = novelId ?: throw Util.missingProperty("novelId", "novelId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            cover = cover ?: throw Util.missingProperty("cover", "cover", reader),
            chaptersNumber = chaptersNumber ?: throw Util.missingProperty("chaptersNumber",
                "chaptersNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelPurchasedNovel?) {
        // A null model is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("novelId")
        longAdapter.toJson(writer, value.novelId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("chaptersNumber")
        intAdapter.toJson(writer, value.chaptersNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ModelPurchasedNovel")
        append(')')
    }
}
