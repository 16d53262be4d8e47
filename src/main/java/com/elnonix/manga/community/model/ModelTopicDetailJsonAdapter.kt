/*
 * Converts ModelTopicDetail to and from JSON, including code and msg, which belong to the object
 * but are not constructor parameters. fromJson gathers values into locals, builds the object from
 * the six constructor fields, and then assigns code and msg only when their keys appeared. Nested
 * sub, list and rewardsUsers values go to adapters obtained from the Moshi instance at
 * construction. toJson writes all eight keys in a fixed order.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jsonutil.JsonUtil

class ModelTopicDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTopicDetail>() {
    /**
     * Indices 0 to 5 are constructor fields. Indices 6 and 7 are the inherited code and msg, which
     * are handled after construction.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "sub",
        "list",
        "timestamp",
        "nextPage",
        "rewardsUsers",
        "mangaId",
        "code",
        "msg"
    )
    val subAdapter: JsonAdapter<ModelSub?> = moshi.adapter(ModelSub::class.java, emptySet(),
        "sub")
    /**
     * Assigned in init, because its element type needs a parameterized List type.
     */
    val listAdapter: JsonAdapter<List<ModelTopicDetailList>?>
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "timestamp")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "nextPage")
    val rewardsUsersAdapter: JsonAdapter<List<ModelRewardUser>?>
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "code")

    init {
        // Builds the List<ModelTopicDetailList> type, so Moshi returns a collection adapter that
        // parses each element with the ModelTopicDetailList adapter.
        val listType = Types.newParameterizedType(MutableList::class.java, ModelTopicDetailList::class.java)
        listAdapter = moshi.adapter(listType, emptySet(), "list")
        val rewardsUsersType = Types.newParameterizedType(MutableList::class.java, ModelRewardUser::class.java)
        rewardsUsersAdapter = moshi.adapter(rewardsUsersType, emptySet(), "rewardsUsers")
    }

    override fun fromJson(reader: JsonReader): ModelTopicDetail {
        // Fields missing from the JSON keep the constructor defaults; present nulls are kept as null.
        var sub: ModelSub? = null
        var list: List<ModelTopicDetailList>? = null
        var timestamp: String? = ""
        var nextPage = false
        var rewardsUsers: List<ModelRewardUser>? = null
        var mangaId: String? = ""
        // Nullable here only to tell an absent key from a present one; a JSON null for code still
        // throws.
        var code: Int? = null
        var msg: String? = null
        // A flag is needed because a null msg is a valid value. For example, "msg": null sets msg
        // to null, while a missing msg key leaves the object's own value untouched.
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> sub = this.subAdapter.fromJson(reader)
                1 -> list = this.listAdapter.fromJson(reader)
                2 -> timestamp = this.stringAdapter.fromJson(reader)
                3 -> nextPage = this.booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nextPage", "nextPage", reader)
                4 -> rewardsUsers = this.rewardsUsersAdapter.fromJson(reader)
                5 -> mangaId = this.stringAdapter.fromJson(reader)
                6 -> code =
                    this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code", reader)
                7 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        val modelTopicDetail = ModelTopicDetail(
            sub = sub,
            list = list,
            timestamp = timestamp,
            nextPage = nextPage,
            rewardsUsers = rewardsUsers,
            mangaId = mangaId
        )
        // For example, "code": 200 makes code 200. If the key is absent, code keeps whatever value
        // the object already holds after construction.
        modelTopicDetail.code = code ?: modelTopicDetail.code
        if (msgSet) {
            modelTopicDetail.msg = msg
        }
        return modelTopicDetail
    }

    override fun toJson(writer: JsonWriter, value: ModelTopicDetail?) {
        // A null ModelTopicDetail is rejected here; callers wrap the adapter with nullSafe() to
        // write null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("sub")
        this.subAdapter.toJson(writer, value.sub)
        writer.name("list")
        this.listAdapter.toJson(writer, value.list)
        writer.name("timestamp")
        this.stringAdapter.toJson(writer, value.timestamp)
        writer.name("nextPage")
        this.booleanAdapter.toJson(writer, value.nextPage)
        writer.name("rewardsUsers")
        this.rewardsUsersAdapter.toJson(writer, value.rewardsUsers)
        writer.name("mangaId")
        this.stringAdapter.toJson(writer, value.mangaId)
        // code and msg are written even though they are not constructor fields, so a round trip
        // keeps them.
        writer.name("code")
        this.intAdapter.toJson(writer, value.code)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelTopicDetail)"
    }
}
