/*
 * Reads and writes ModelHomePart1 as a JSON object with two list keys, reSubs and banner, each
 * decoded by a list adapter Moshi builds for the element type. Both properties are nullable with
 * no defaults, so there is no mask and no reflective constructor, and absent keys simply yield
 * null.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModelHomePart1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelHomePart1>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reSubs", "banner")

    private val reSubsAdapter: JsonAdapter<MutableList<ModelSub>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelSub::class.java),
        emptySet(), "reSubs")

    private val bannerAdapter: JsonAdapter<MutableList<ModelBanner>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelBanner::class.java),
        emptySet(), "banner")

    override fun toString(): String = "GeneratedJsonAdapter(ModelHomePart1)"

    override fun fromJson(reader: JsonReader): ModelHomePart1 {
        var reSubs: MutableList<ModelSub>? = null
        var banner: MutableList<ModelBanner>? = null
        reader.beginObject()
        // Keys may come in any order, unknown ones are skipped with their values, and a repeated
        // key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> reSubs = reSubsAdapter.fromJson(reader)
                1 -> banner = bannerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ModelHomePart1(
            reSubs = reSubs,
            banner = banner
        )
    }

    /**
     * Both keys are always written, even when a list is null.
     */
    override fun toJson(writer: JsonWriter, value: ModelHomePart1?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reSubs")
        reSubsAdapter.toJson(writer, value.reSubs)

        writer.name("banner")
        bannerAdapter.toJson(writer, value.banner)

        writer.endObject()
    }
}
