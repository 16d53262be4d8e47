/*
 * Converts ModelRewardGiftList to and from JSON with Moshi, handing each nested value to an
 * adapter for its declared type; the List adapters are built with Types.newParameterizedType.
 * fromJson reads the four constructor fields plus msg and code, which live on the APIModel parent
 * and are assigned after construction. No mask or reflective constructor is needed, because this
 * constructor has no default parameters. toJson writes all six keys, with the inherited ones last.
 */
package com.elnonix.manga.model.rewardgift

import com.elnonix.manga.RewardGift
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.model.detail.ModelAuthor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelRewardGiftListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelRewardGiftList>() {
    /**
     * Branch numbers in fromJson follow this order. msg and code sit at 4 and 5 and are not
     * constructor parameters.
     */
    private val options: Options = Options.of(
        "author",
        "activeList",
        "list",
        "myCoins",
        "msg",
        "code"
    )

    private val authorAdapter: JsonAdapter<ModelAuthor?> = moshi.adapter(ModelAuthor::class.java,
        emptySet(), "author")

    /**
     * Moshi resolves the element type ModelActiveRewardGift to whatever adapter is registered for
     * it, such as its generated adapter.
     */
    private val activeListAdapter: JsonAdapter<List<ModelActiveRewardGift>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        ModelActiveRewardGift::class.java), emptySet(), "activeList")

    private val listAdapter: JsonAdapter<List<RewardGift>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RewardGift::class.java), emptySet(),
        "list")

    private val myCoinsAdapter: JsonAdapter<ModelCoin?> = moshi.adapter(ModelCoin::class.java,
        emptySet(), "myCoins")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ModelRewardGiftList"})"
    }

    override fun fromJson(reader: JsonReader): ModelRewardGiftList {
        var author: ModelAuthor? = null
        var activeList: List<ModelActiveRewardGift>? = null
        var list: List<RewardGift>? = null
        var myCoins: ModelCoin? = null
        var msg: String? = null
        // Records whether the msg key appeared. An explicit null can then overwrite the inherited
        // value, while a missing key leaves it untouched.
        var msgSet = false
        // This is nullable only to mean "not read"; a JSON null for code itself throws below.
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> author = authorAdapter.fromJson(reader)
                1 -> activeList = activeListAdapter.fromJson(reader)
                2 -> list = listAdapter.fromJson(reader)
                3 -> myCoins = myCoinsAdapter.fromJson(reader)
                4 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                5 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                    reader)
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the four declared properties go through the constructor, and the inherited fields
        // are patched in inside apply afterwards.
        return com.elnonix.manga.model.rewardgift.ModelRewardGiftList(
            author = author,
            activeList = activeList,
            list = list,
            myCoins = myCoins
        ).apply {
            if (msgSet) this.msg = msg
            // With no code key, code stays null and the instance keeps the code APIModel already
            // holds. With code 200 in the JSON, it becomes 200.
            this.code = code ?: this.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelRewardGiftList?) {
        // Null values are refused; wrap the adapter with nullSafe to write a null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        authorAdapter.toJson(writer, value.author)
        writer.name("activeList")
        activeListAdapter.toJson(writer, value.activeList)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("myCoins")
        myCoinsAdapter.toJson(writer, value.myCoins)
        // The inherited msg and code are written after the four fields of the class itself.
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
