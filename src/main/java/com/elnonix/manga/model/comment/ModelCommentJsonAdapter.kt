/*
 * Turns JSON objects into ModelComment instances and back with Moshi, using one shared delegate
 * adapter for each value type. fromJson reads keys in any order through an index table. It tracks
 * in a bitmask which defaulted constructor arguments appeared, then calls either the plain
 * constructor or a reflected defaults constructor that fills in the missing ones. Four properties
 * outside the constructor (expireTime, msg, code, vipLevel) are assigned on the built instance
 * afterwards. toJson writes every property by name, including those four.
 */
package com.elnonix.manga.model.comment

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ModelComment].
 */
class ModelCommentJsonAdapter(moshi: Moshi) : JsonAdapter<ModelComment>() {
    /**
     * Each delegate serves every property of its type, not only the one named in its last
     * argument.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "userType")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isVip")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "hotCount")
    /**
     * Builds the generic type List<ModelCommentReply> so the delegate decodes each element as a
     * ModelCommentReply.
     */
    private val listAdapter = moshi.adapter<List<ModelCommentReply>>(
        Types.newParameterizedType(List::class.java, ModelCommentReply::class.java), emptySet(), "replyList"
    )

    /**
     * The capacity 34 is exactly the length of the fixed text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ModelComment)") }

    /**
     * Caches the reflected defaults constructor after its first lookup. Two threads may both look
     * it up, and either stored result works because both are the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelComment>? = null
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson must keep this exact order. Adding a key means adding a branch with the matching
     * number.
     */
    private val options = JsonReader.Options.of(
        "id",
        "mangaId",
        "mangaName",
        "mangaCover",
        "mangaPic",
        "chapterId",
        "mangaChapterName",
        "userId",
        "userNickName",
        "userCover",
        "userType",
        "isVip",
        "plusIdentity",
        "type",
        "content",
        "isLike",
        "hotCount",
        "timestamp",
        "replyList",
        "replyCount",
        "isGood",
        "isRecommend",
        "recommendType",
        "expireTime",
        "msg",
        "code",
        "vipLevel"
    )

    override fun fromJson(reader: JsonReader): ModelComment? {
        reader.beginObject()
        // Bit n stands for constructor argument n. Starting with every bit set means "use the
        // default" until a key clears its bit. id and mangaId have no defaults, so bits 0 and 1
        // are never cleared.
        var mask = -1
        var id: String? = null
        var mangaId: String? = null
        var mangaName: String? = null
        var mangaCover: String? = null
        var mangaPic: String? = null
        var chapterId: String? = null
        var mangaChapterName: String? = null
        var userId: String? = null
        var userNickName: String? = null
        var userCover: String? = null
        var userType = 0
        var isVip = false
        // These locals are nullable so that the end of fromJson can tell an absent key apart from
        // a value that was read.
        var vipLevel: Int? = null
        var plusIdentity = 0
        var type = 0
        var content: String? = null
        var isLike = false
        var hotCount = 0L
        var timestamp = 0L
        var replyList: List<ModelCommentReply>? = null
        var replyCount = 0L
        var isGood = false
        var isRecommend = false
        var recommendType = 0
        var expireTime: Long? = null
        var msg: String? = null
        // msg may legitimately be read as JSON null, so a separate flag records whether the key
        // appeared at all.
        var msgSet = 0
        var code: Int? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order. A repeated key overwrites the earlier value, and its
            // mask bit stays cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the JSON never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> mangaId = stringAdapter.fromJson(reader)
                2 -> {
                    mangaName = stringAdapter.fromJson(reader)
                    // Clears bit 2, mangaName's position. An explicit JSON null here still clears
                    // the bit, so the result is null rather than the default empty string.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    mangaCover = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    mangaPic = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    chapterId = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    mangaChapterName = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    userNickName = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    userCover = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    // Non-null primitive properties reject an explicit JSON null with an exception
                    // naming the property, instead of silently using 0 or false.
                    userType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userType", "userType", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    isVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    plusIdentity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    isLike = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLike", "isLike", reader)
                    mask = mask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    hotCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)
                    mask = mask and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    replyList = listAdapter.fromJson(reader)
                    mask = mask and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    replyCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("replyCount", "replyCount", reader)
                    mask = mask and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    isGood = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGood", "isGood", reader)
                    // -0x100001 is the same kind of mask written as a negative number; it clears
                    // bit 20 for isGood.
                    mask = mask and -0x100001
                }
                21 -> {
                    isRecommend = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isRecommend", "isRecommend",
                            reader
                        )
                    mask = mask and -0x200001
                }
                22 -> {
                    recommendType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "recommendType", "recommendType",
                            reader
                        )
                    mask = mask and -0x400001
                }
                // expireTime is not a constructor argument, so it has no mask bit. The value is
                // kept aside and assigned after construction.
                23 -> expireTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "expireTime", "expireTime",
                        reader
                    )
                24 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = 1
                }
                25 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                // Unlike expireTime and code, a JSON null for vipLevel is accepted and simply
                // leaves the property's initial value.
                26 -> vipLevel = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val instance: ModelComment
        // Every optional property was read, so no constructor defaults are needed.
        if (mask == 0xFF800003.toInt()) {
            instance = ModelComment(
                id = id,
                mangaId = mangaId,
                mangaName = mangaName,
                mangaCover = mangaCover,
                mangaPic = mangaPic,
                chapterId = chapterId,
                mangaChapterName = mangaChapterName,
                userId = userId,
                userNickName = userNickName,
                userCover = userCover,
                userType = userType,
                isVip = isVip,
                plusIdentity = plusIdentity,
                type = type,
                content = content,
                isLike = isLike,
                hotCount = hotCount,
                timestamp = timestamp,
                replyList = replyList,
                replyCount = replyCount,
                isGood = isGood,
                isRecommend = isRecommend,
                recommendType = recommendType
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the 23 declared arguments, then an int
            // mask and a marker. A set bit makes it substitute that argument's default for
            // whatever value is passed.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ModelComment::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                List::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Example: an object with only id, mangaId and content clears just bit 14. content is
            // used as read, while mangaName and the other skipped strings become "" and replyList
            // becomes an empty list, ignoring the null or zero locals passed here. The trailing
            // null fills the marker slot.
            instance = localConstructor.newInstance(
                id,
                mangaId,
                mangaName,
                mangaCover,
                mangaPic,
                chapterId,
                mangaChapterName,
                userId,
                userNickName,
                userCover,
                userType,
                isVip,
                plusIdentity,
                type,
                content,
                isLike,
                hotCount,
                timestamp,
                replyList,
                replyCount,
                isGood,
                isRecommend,
                recommendType,
                mask,
                null
            )
        }
        // An absent expireTime or code keeps whatever the instance already holds instead of being
        // reset.
        instance.expireTime = expireTime ?: instance.expireTime
        // Because of msgSet, an explicit JSON null does overwrite msg, while a missing key leaves
        // it untouched.
        if (msgSet != 0) {
            instance.msg = msg
        }
        instance.code = code ?: instance.code
        instance.vipLevel = vipLevel ?: instance.vipLevel
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ModelComment?) {
        // A null value is only logged through ErrorLogger; nothing is written for it.
        if (value == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are written in constructor order, followed by the four properties set after
            // construction, so fromJson can read this output back.
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value.id)
            writer.name("mangaId")
            stringAdapter.toJson(writer, value.mangaId)
            writer.name("mangaName")
            stringAdapter.toJson(writer, value.mangaName)
            writer.name("mangaCover")
            stringAdapter.toJson(writer, value.mangaCover)
            writer.name("mangaPic")
            stringAdapter.toJson(writer, value.mangaPic)
            writer.name("chapterId")
            stringAdapter.toJson(writer, value.chapterId)
            writer.name("mangaChapterName")
            stringAdapter.toJson(writer, value.mangaChapterName)
            writer.name("userId")
            stringAdapter.toJson(writer, value.userId)
            writer.name("userNickName")
            stringAdapter.toJson(writer, value.userNickName)
            writer.name("userCover")
            stringAdapter.toJson(writer, value.userCover)
            writer.name("userType")
            intAdapter.toJson(writer, value.userType)
            writer.name("isVip")
            booleanAdapter.toJson(writer, value.isVip)
            writer.name("plusIdentity")
            intAdapter.toJson(writer, value.plusIdentity)
            writer.name("type")
            intAdapter.toJson(writer, value.type)
            writer.name("content")
            stringAdapter.toJson(writer, value.content)
            writer.name("isLike")
            booleanAdapter.toJson(writer, value.isLike)
            writer.name("hotCount")
            longAdapter.toJson(writer, value.hotCount)
            writer.name("timestamp")
            longAdapter.toJson(writer, value.timestamp)
            writer.name("replyList")
            listAdapter.toJson(writer, value.replyList)
            writer.name("replyCount")
            longAdapter.toJson(writer, value.replyCount)
            writer.name("isGood")
            booleanAdapter.toJson(writer, value.isGood)
            writer.name("isRecommend")
            booleanAdapter.toJson(writer, value.isRecommend)
            writer.name("recommendType")
            intAdapter.toJson(writer, value.recommendType)
            writer.name("expireTime")
            longAdapter.toJson(writer, value.expireTime)
            writer.name("msg")
            stringAdapter.toJson(writer, value.msg)
            writer.name("code")
            intAdapter.toJson(writer, value.code)
            writer.name("vipLevel")
            intAdapter.toJson(writer, value.vipLevel)
            writer.endObject()
        }
    }
}
