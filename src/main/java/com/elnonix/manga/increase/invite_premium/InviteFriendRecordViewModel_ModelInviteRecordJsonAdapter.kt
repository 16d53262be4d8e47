/*
 * Converts ModelInviteRecord to and from JSON with Moshi. It matches the four keys by their index
 * in options and hands each value to a String, Int or Long adapter. fromJson records which keys
 * appeared in the bit mask mask0. When all four keys appear, it calls the normal constructor.
 * Otherwise it calls Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef, so that missing keys take the data class defaults. toJson writes all four keys
 * in a fixed order.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.increase.invite_premium.InviteFriendRecordViewModel.ModelInviteRecord
import jsonutil.JsonUtil
import java.lang.reflect.Constructor

public class InviteFriendRecordViewModel_ModelInviteRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelInviteRecord>() {
    /**
     * The order of these names sets the indices 0 to 3 that the when block below matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nickName", "avatar", "rewards",
            "createTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "nickName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "rewards")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "createTime")

    @Volatile
    private var constructorRef: Constructor<ModelInviteRecord>? = null

    override fun fromJson(reader: JsonReader): ModelInviteRecord {
        var result: ModelInviteRecord
        reader.beginObject()
        var nickName: String? = null
        var avatar: String? = null
        var rewards: Int = 0
        var createTime: Long = 0L
        // -1 has every bit set. The bits 0x1, 0x2, 0x4 and 0x8 stand for nickName, avatar, rewards
        // and createTime, and a bit still set means that property takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default.
                    nickName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nickName",
                            "nickName", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("avatar", "avatar",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    rewards = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("rewards", "rewards",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("createTime",
                            "createTime", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used without defaults
        if (mask0 == 0xfffffff0.toInt()) {
            result = ModelInviteRecord(
                    nickName = nickName as String,
                    avatar = avatar as String,
                    rewards = rewards,
                    createTime = createTime
            )
        } else {
            val this_constructorRef = constructorRef
            val constructor = if (this_constructorRef == null) {
                // This signature is the four properties followed by an int mask and the marker
                // parameter.
                val localConstructor: Constructor<ModelInviteRecord> =
                        ModelInviteRecord::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
                localConstructor
            } else {
                this_constructorRef
            }
            // For example, if only nickName and rewards arrive, mask0 is 0xfffffffa. Bits 0x2 and
            // 0x8 are still set, so avatar becomes "" and createTime becomes 0L, while the null
            // avatar passed in is ignored.
            result = constructor.newInstance(
                    nickName,
                    avatar,
                    rewards,
                    createTime,
                    mask0,
                    null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelInviteRecord?) {
        // A null record is rejected outright. Writing null needs a nullSafe wrapper around this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                    )
        }
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("rewards")
        intAdapter.toJson(writer, value_.rewards)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }

    /**
     * The label is fixed, and 67 is only the starting capacity of the builder.
     */
    override fun toString(): String = buildString(67) {
            append("GeneratedJsonAdapter(").append("InviteFriendRecordViewModel.ModelInviteRecord").append(')')
         }
}
