/*
 * Reads and writes the Premium channel page JSON, including the msg and code keys that the
 * APIModel base holds rather than the constructor. fromJson stores each known key in a local,
 * skips unknown keys, then builds the page and sets msg and code on it afterwards. Lists are read
 * as plain List and copied into MutableList to match the model's fields. toJson writes every key,
 * with JSON null for each null optional field.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** JSON adapter for [ModelPremiumChannelPage]: an absent key keeps its default; null is refused for non-null fields. */
class ModelPremiumChannelPageJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumChannelPage>() {

    /**
     * Indexes 0 to 5 are constructor parameters, and 6 and 7 are the base fields msg and code. The
     * when branches below must use the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "cfg", "giftBags", "myList", "items", "experienceCard", "msg", "code")

    private val modelPremiumChannelUserAdapter: JsonAdapter<ModelPremiumChannelUser> = moshi.adapter(ModelPremiumChannelUser::class.java)
    private val modelPremiumChannelCfgAdapter: JsonAdapter<ModelPremiumChannelCfg> = moshi.adapter(ModelPremiumChannelCfg::class.java)
    private val listModelPremiumChannelGiftAdapter: JsonAdapter<List<ModelPremiumChannelGift>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumChannelGift::class.java))
    private val listModelPremiumChannelMyListAdapter: JsonAdapter<List<ModelPremiumChannelMyList>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumChannelMyList::class.java))
    private val listModelPremiumChannelItemAdapter: JsonAdapter<List<ModelPremiumChannelItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumChannelItem::class.java))
    private val modelExperienceCardActivityAdapter: JsonAdapter<ModelExperienceCardActivity> = moshi.adapter(ModelExperienceCardActivity::class.java)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)

    override fun fromJson(reader: JsonReader): ModelPremiumChannelPage {
        var user: ModelPremiumChannelUser? = null
        var cfg: ModelPremiumChannelCfg? = null
        var giftBags: List<ModelPremiumChannelGift>? = null
        var myList: List<ModelPremiumChannelMyList>? = null
        var items: List<ModelPremiumChannelItem>? = null
        var experienceCard: ModelExperienceCardActivity? = null
        var msg: String? = null
        // A response with no code key gets code 1000 on the built page.
        var code: Int = 1000
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = modelPremiumChannelUserAdapter.fromJson(reader)
                1 -> cfg = modelPremiumChannelCfgAdapter.fromJson(reader)
                2 -> giftBags = listModelPremiumChannelGiftAdapter.fromJson(reader)
                3 -> myList = listModelPremiumChannelMyListAdapter.fromJson(reader)
                // A missing items key gives an empty list, but an explicit null throws. For
                // example, {} yields items = [], while {"items":null} fails the whole page.
                4 -> items = listModelPremiumChannelItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                5 -> experienceCard = modelExperienceCardActivityAdapter.fromJson(reader)
                6 -> msg = stringAdapter.fromJson(reader)
                // A JSON null for code throws; an absent code keeps 1000.
                7 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // toMutableList copies each list, so the page owns lists it can change. items falls back
        // to a new empty list so the non-null field is always set.
        return ModelPremiumChannelPage(user = user, cfg = cfg, giftBags = giftBags?.toMutableList(), myList = myList?.toMutableList(), items = items?.toMutableList() ?: mutableListOf(), experienceCard = experienceCard).also {
            // msg and code are not constructor parameters, so they can only be set once the object
            // exists.
            it.msg = msg
            it.code = code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumChannelPage?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user")
        modelPremiumChannelUserAdapter.nullSafe().toJson(writer, value.user)
        writer.name("cfg")
        modelPremiumChannelCfgAdapter.nullSafe().toJson(writer, value.cfg)
        writer.name("giftBags")
        listModelPremiumChannelGiftAdapter.nullSafe().toJson(writer, value.giftBags)
        writer.name("myList")
        listModelPremiumChannelMyListAdapter.nullSafe().toJson(writer, value.myList)
        writer.name("items")
        // items is written without nullSafe because the field can never be null.
        listModelPremiumChannelItemAdapter.toJson(writer, value.items)
        writer.name("experienceCard")
        modelExperienceCardActivityAdapter.nullSafe().toJson(writer, value.experienceCard)
        writer.name("msg")
        stringAdapter.nullSafe().toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumChannelPage)"
}
