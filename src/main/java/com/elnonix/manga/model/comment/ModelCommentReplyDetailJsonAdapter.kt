/*
 * Converts ModelCommentReplyDetail to and from JSON with Moshi. Four delegate adapters (string,
 * int, boolean, long) are shared across its twelve constructor properties plus vipLevel. fromJson
 * reads keys in any order and clears one mask bit for each defaulted property it sees. If all ten
 * defaulted properties appeared, it builds the object with the primary constructor; otherwise it
 * uses a cached, reflected constructor that applies defaults for the missing ones. vipLevel is not
 * a constructor parameter, so it is assigned on the finished object in both paths. toJson writes
 * all thirteen keys, vipLevel included.
 */
package com.elnonix.manga.model.comment

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelCommentReplyDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCommentReplyDetail>() {

    /**
     * Positions 0–12 are the when branch numbers in fromJson. vipLevel, at 12, is the only name
     * with no constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "userNickName",
        "userCover",
        "userId",
        "userType",
        "toUserNickName",
        "content",
        "isLike",
        "hotCount",
        "timestamp",
        "plusIdentity",
        "isVip",
        "vipLevel"
    )

    /**
     * This one string adapter serves all six string properties. Likewise intAdapter serves
     * userType, plusIdentity and vipLevel, booleanAdapter serves isLike and isVip, and longAdapter
     * serves hotCount and timestamp.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "userType"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isLike"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType,
        emptySet(),
        "hotCount"
    )

    @Volatile
    private var constructorCache: Constructor<ModelCommentReplyDetail>? = null

    override fun fromJson(reader: JsonReader): ModelCommentReplyDetail? {
        reader.beginObject()
        var id: String? = null
        var userNickName: String? = null
        var userCover: String? = null
        var userId: String? = null
        var userType: Int? = 0
        var toUserNickName: String? = null
        var content: String? = null
        var isLike: Boolean? = false
        var hotCount: Long? = 0L
        // timestamp, plusIdentity and isVip start as copies of 0L, 0 and false. Like the other
        // placeholders, they are ignored while their mask bit remains set.
        var timestamp: Long? = hotCount
        var plusIdentity: Int? = userType
        var isVip: Boolean? = isLike
        var mask: Int = -1
        // Kept outside the mask because vipLevel is not passed to either constructor; it stays 0
        // when the key is missing.
        var vipLevel = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and userId clear no bit because they have no default, so a missing key simply
                // passes null for them.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null also clears the bit, so userNickName becomes null
                    // instead of its empty-string default.
                    userNickName = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userCover = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> userId = stringAdapter.fromJson(reader)
                4 -> {
                    // For non-null primitives such as userType, a JSON null throws through
                    // Util.unexpectedNull rather than using the default.
                    userType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userType", "userType", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    toUserNickName = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    isLike = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLike", "isLike", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    hotCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    plusIdentity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    isVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                    mask = mask and 2048.inv()
                }
                // Unlike the other primitives, a null vipLevel falls back to 0 instead of
                // throwing, and the mask is left untouched.
                12 -> vipLevel = intAdapter.fromJson(reader) ?: 0
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so the primary constructor can be called directly.
        return (if (mask == 0xfffff009.toInt()) {
            ModelCommentReplyDetail(
                id,
                userNickName,
                userCover,
                userId,
                userType!!,
                toUserNickName,
                content,
                isLike!!,
                hotCount!!,
                timestamp!!,
                plusIdentity!!,
                isVip!!
            )
        } else {
            // Example: JSON with only id, content and isLike clears bits 6 and 7, which leaves
            // 0xffffff3f, so this path runs and the other defaulted properties take their
            // defaults. Bits 0 and 3 stay set on both paths, but they belong to parameters without
            // defaults, so the constructor ignores them.
            val localConstructor: Constructor<ModelCommentReplyDetail>? = this.constructorCache
            (localConstructor ?: ModelCommentReplyDetail::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Caching the lookup means getDeclaredConstructor runs once rather than on every
                // partial object.
                this.constructorCache = it
            })
                .newInstance(
                    id,
                    userNickName,
                    userCover,
                    userId,
                    userType,
                    toUserNickName,
                    content,
                    isLike,
                    hotCount,
                    timestamp,
                    plusIdentity,
                    isVip,
                    mask, null
                )
        }).also { it.vipLevel = vipLevel }
    }

    /**
     * A null value is rejected. Every key is written, vipLevel included, so a read followed by a
     * write keeps the VIP level.
     */
    override fun toJson(writer: JsonWriter, value: ModelCommentReplyDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("userNickName")
        stringAdapter.toJson(writer, value.userNickName)
        writer.name("userCover")
        stringAdapter.toJson(writer, value.userCover)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userType")
        intAdapter.toJson(writer, value.userType)
        writer.name("toUserNickName")
        stringAdapter.toJson(writer, value.toUserNickName)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value.isLike)
        writer.name("hotCount")
        longAdapter.toJson(writer, value.hotCount)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("plusIdentity")
        intAdapter.toJson(writer, value.plusIdentity)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value.isVip)
        writer.name("vipLevel")
        intAdapter.toJson(writer, value.vipLevel)
        writer.endObject()
    }

    /**
     * The capacity 45 equals the length of the returned text.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(ModelCommentReplyDetail)") }
}
