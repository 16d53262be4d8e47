/*
 * Converts the invite-user JSON object to InviteFriend2GetPremiumViewModel.ModelInviteUser and
 * back. fromJson reads nickName, rewards, avatar and createTime through String, Int and Long
 * adapters, rejects JSON null for any of them, and tracks in a bitmask which ones appeared. When
 * all four are present the plain constructor is called. Otherwise a cached reflective constructor
 * receives the mask, so the missing fields take their declared defaults.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.JsonUtil

class InviteFriend2GetPremiumViewModel_ModelInviteUserJsonAdapter (moshi: Moshi):
  JsonAdapter<InviteFriend2GetPremiumViewModel.ModelInviteUser>() {
    /**
     * Option indexes 0 to 3 match both the when branches and the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nickName", "rewards", "avatar",
      "createTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nickName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rewards")

    /**
     * createTime is read as a primitive long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "createTime")

    @Volatile
    private var constructorRef:
        Constructor<InviteFriend2GetPremiumViewModel.ModelInviteUser>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(InviteFriend2GetPremiumViewModel.ModelInviteUser)"

    override fun fromJson(reader: JsonReader):
        InviteFriend2GetPremiumViewModel.ModelInviteUser {
        // rewards and createTime start at 0 only to be non-null; a missing key leaves its mask bit
        // set and the default applies instead.
        var nickName: String? = null
        var rewards: Int? = 0
        var avatar: String? = null
        var createTime: Long? = 0L
        // Bit i stays set until option i has been read; -1 starts with all bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nickName = stringAdapter.fromJson(reader)
                    // Every field here is non-null, so a JSON null throws with the field name
                    // instead of building the object.
                    if (nickName == null) {
                        throw JsonUtil.unexpectedNull("nickName", "nickName",
                          reader)
                    }
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    rewards = intAdapter.fromJson(reader)
                    if (rewards == null) {
                        throw JsonUtil.unexpectedNull("rewards", "rewards", reader)
                    }
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    avatar = stringAdapter.fromJson(reader)
                    if (avatar == null) {
                        throw JsonUtil.unexpectedNull("avatar", "avatar", reader)
                    }
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw JsonUtil.unexpectedNull("createTime", "createTime", reader)
                    }
                    // Clears bit 3; 0xfffffff7 is every bit except that one.
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
            }
        }
        reader.endObject()
        val result2: InviteFriend2GetPremiumViewModel.ModelInviteUser
        // 0xfffffff0 means bits 0 to 3 were cleared, so all four fields were read and the casts
        // cannot fail.
        if (mask0 == (0xfffffff0).toInt()) {
            result2 = InviteFriend2GetPremiumViewModel.ModelInviteUser(nickName as String,
              rewards as Int, avatar as String, createTime as Long)
        } else {
            // Example: without avatar, mask0 is -1 & ~1 & ~2 & ~8 = 0xfffffff4; bit 2 remains set,
            // so the constructor uses avatar's default while the other three values come from
            // JSON.
            val localConstructorRef = constructorRef
            val result = if (localConstructorRef == null) {
                val constructorRef1: Constructor<InviteFriend2GetPremiumViewModel.ModelInviteUser>
                        = InviteFriend2GetPremiumViewModel.ModelInviteUser::class.java.getDeclaredConstructor(String::class.java,
                  Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                // Cached in the volatile field so later partial objects skip the reflective
                // lookup; two threads may both store it, and either result works.
                constructorRef = constructorRef1
                constructorRef1
            } else {
                localConstructorRef
            }
            // The final null fills the marker parameter of the defaults constructor.
            result2 = result.newInstance(nickName, rewards, avatar, createTime, mask0, null)
        }
        return result2
    }

    override fun toJson(writer: JsonWriter,
                        modelInviteUser: InviteFriend2GetPremiumViewModel.ModelInviteUser?) {
        // Null is rejected; wrap the adapter with nullSafe() to write null values.
        if (modelInviteUser == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, modelInviteUser.nickName)
        writer.name("rewards")
        intAdapter.toJson(writer, modelInviteUser.rewards)
        writer.name("avatar")
        stringAdapter.toJson(writer, modelInviteUser.avatar)
        writer.name("createTime")
        longAdapter.toJson(writer, modelInviteUser.createTime)
        writer.endObject()
    }
}
