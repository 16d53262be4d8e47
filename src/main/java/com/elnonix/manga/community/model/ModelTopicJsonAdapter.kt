/*
 * Converts ModelTopic to and from JSON as an object with two lists of ModelSub, "mySubs" and
 * "reSubs". One list adapter serves both keys. No defaults mask or reflection is involved here:
 * both lists are nullable, with no checks, and are passed to the constructor positionally. A
 * missing key and an explicit null both end up as null.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModelTopicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTopic>() {
    /**
     * Index 0 selects mySubs and index 1 selects reSubs, which must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mySubs", "reSubs")
    private val subListAdapter: JsonAdapter<List<ModelSub>> = moshi.adapter(Types.newParameterizedType(List::class.java,ModelSub::class.java),
        emptySet(), "mySubs")

    override fun fromJson(reader: JsonReader): ModelTopic {
        reader.beginObject()
        var mySubs: List<ModelSub>? = null
        var reSubs: List<ModelSub>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is kept without error. If a key repeats, the last value wins.
                0 -> mySubs = subListAdapter.fromJson(reader)
                1 -> reSubs = subListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lists are passed positionally, mySubs first and reSubs second.
        return ModelTopic(mySubs, reSubs)
    }

    /**
     * Both keys are always written in the same order as `options`. A null top-level value throws
     * instead of being written.
     */
    override fun toJson(writer: JsonWriter, value: ModelTopic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mySubs")
        subListAdapter.toJson(writer, value.mySubs)
        writer.name("reSubs")
        subListAdapter.toJson(writer, value.reSubs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelTopic)"
}
