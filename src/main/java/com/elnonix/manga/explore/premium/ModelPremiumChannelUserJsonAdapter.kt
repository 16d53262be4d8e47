/*
 * Reads and writes the user block of the Premium channel page. nickName and avatar may be absent
 * or null. premiumType and expireTime fall back to 0 when absent, but a JSON null for either one
 * throws. Keys are matched by their index in the options list, and unknown keys are skipped with
 * their values. toJson always writes all four keys.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** JSON adapter for [ModelPremiumChannelUser]: an absent key keeps its default; null is refused for non-null fields. */
class ModelPremiumChannelUserJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumChannelUser>() {

    /**
     * The indexes 0 to 3 of these names are the branch numbers in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nickName", "avatar", "premiumType", "expireTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
    /**
     * expireTime goes through a Long adapter, so a value beyond the Int range, such as
     * 4102444800000, is read whole.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java)

    override fun fromJson(reader: JsonReader): ModelPremiumChannelUser {
        var nickName: String? = null
        var avatar: String? = null
        var premiumType: Int = 0
        var expireTime: Long = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nickName = stringAdapter.fromJson(reader)
                1 -> avatar = stringAdapter.fromJson(reader)
                // An absent premiumType or expireTime keeps 0; an explicit null throws with the
                // key and path.
                2 -> premiumType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumType", "premiumType", reader)
                3 -> expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                -1 -> {
                    reader.skipName()
                    // Skips the value of an unknown key, even an object or array, so the reader
                    // stays on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is built only after endObject, because the keys can arrive in any order.
        return ModelPremiumChannelUser(nickName = nickName, avatar = avatar, premiumType = premiumType, expireTime = expireTime)
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumChannelUser?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("nickName")
        // nullSafe writes JSON null for a missing nickName or avatar, so both keys are always
        // present.
        stringAdapter.nullSafe().toJson(writer, value.nickName)
        writer.name("avatar")
        stringAdapter.nullSafe().toJson(writer, value.avatar)
        writer.name("premiumType")
        intAdapter.toJson(writer, value.premiumType)
        writer.name("expireTime")
        longAdapter.toJson(writer, value.expireTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumChannelUser)"
}
