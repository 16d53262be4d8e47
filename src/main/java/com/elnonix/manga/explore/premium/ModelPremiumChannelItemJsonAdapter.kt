/*
 * Reads and writes one Premium channel section as a JSON object with the keys type, title and
 * list. fromJson starts from the same defaults as the model's constructor and fills in each known
 * key as it meets it. It skips any other key together with its value, and builds the model only
 * once the object has closed. toJson always writes all three keys. The nested adapters are taken
 * from the Moshi instance once, at construction, and reused for every call.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** JSON adapter for [ModelPremiumChannelItem]: an absent key keeps its default; null is refused for non-null fields. */
class ModelPremiumChannelItemJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumChannelItem>() {

    /**
     * selectName returns a key's index in this list (0 to 2), or -1 for any other key. The when
     * branches below rely on this order, so a new key needs both an entry here and a branch with
     * the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    /**
     * Built from the parameterized List<ModelPremiumPageInfo> type so Moshi can resolve the
     * element adapter.
     */
    private val listModelPremiumPageInfoAdapter: JsonAdapter<List<ModelPremiumPageInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumPageInfo::class.java))

    override fun fromJson(reader: JsonReader): ModelPremiumChannelItem {
        var type: Int = 0
        var title: String = ""
        var list: List<ModelPremiumPageInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key keeps 0 or "", but a JSON null for type or title throws, naming
                // the key and the reader's path.
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // A JSON null here just leaves list null, unlike the two keys above.
                2 -> list = listModelPremiumPageInfoAdapter.fromJson(reader)
                -1 -> {
                    // Drops the unknown key and its whole value, nested objects included, so the
                    // loop stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelPremiumChannelItem(type = type, title = title, list = list)
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumChannelItem?) {
        // A null page cannot be written; the caller must wrap the adapter in nullSafe.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        // nullSafe writes JSON null for a null list, so the key is present either way.
        listModelPremiumPageInfoAdapter.nullSafe().toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumChannelItem)"
}
