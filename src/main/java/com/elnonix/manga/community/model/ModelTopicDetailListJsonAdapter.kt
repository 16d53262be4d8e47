/*
 * Converts ModelTopicDetailList to and from JSON with Moshi. fromJson matches each key to its
 * position in `options` and hands the value to a per-type adapter; these adapters are fetched once
 * from the Moshi instance when this adapter is built. While it reads, it keeps a bitmask of which
 * defaulted parameters were present. If every defaulted parameter was present, it calls the
 * constructor directly. Otherwise it calls the defaults-aware constructor by reflection and caches
 * that constructor in constructorRef. toJson writes all fourteen keys in one fixed order.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.libbase.model.ModelUser
import java.lang.reflect.Constructor

class ModelTopicDetailListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTopicDetailList>() {
    /**
     * selectName returns a key's index in this list, so the order must match the when branches in
     * fromJson: 0 is isLike and 13 is recommendType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLike", "timestamp",
        "commentCount", "likeCount", "user", "sub", "id", "title", "content", "covers",
        "coverType", "coverCount", "replyList", "recommendType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isLike")
    /**
     * This one adapter is shared by timestamp, commentCount, likeCount and id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")
    private val userAdapter: JsonAdapter<ModelUser> = moshi.adapter(ModelUser::class.java,
        emptySet(), "user")
    private val subAdapter: JsonAdapter<ModelSub> = moshi.adapter(ModelSub::class.java, emptySet(),
        "sub")
    /**
     * Shared by title and coverType, while content has its own adapter of the same type below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")
    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "content")
    /**
     * Built from a parameterized List type so that Moshi knows the element type; the same is done
     * for replyList below.
     */
    private val postContentListAdapter: JsonAdapter<List<ModelPostContent>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelPostContent::class.java),
        emptySet(), "covers")
    /**
     * Shared by coverCount and recommendType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "coverCount")
    private val replyListAdapter: JsonAdapter<List<ModelCommentReply>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelCommentReply::class.java),
        emptySet(), "replyList")

    @Volatile
    private var constructorRef: Constructor<ModelTopicDetailList>? = null

    /**
     * Reads one JSON object and skips unknown keys. A JSON null for any non-null property throws,
     * and a missing required key throws after the object is closed.
     */
    override fun fromJson(reader: JsonReader): ModelTopicDetailList {
        // Locals for primitive parameters start at zero values rather than null. An absent key
        // therefore still passes a value that can be unboxed into the reflective constructor's
        // primitive parameter, while its still-set mask bit makes that constructor use the Kotlin
        // default instead.
        var isLike: Boolean? = false
        var timestamp: Long? = 0
        var commentCount: Long? = 0
        var likeCount: Long? = 0
        var user: ModelUser? = null
        var sub: ModelSub? = null
        var id: Long? = null
        var title: String? = null
        var content: String? = null
        var covers: List<ModelPostContent>? = null
        var coverType: String? = null
        var coverCount: Int? = 0
        var replyList: List<ModelCommentReply>? = null
        var recommendType: Int? = 0
        // All bits start set. Bit i is cleared when the defaulted parameter at position i is read,
        // and any bit left set tells the defaults-aware constructor to substitute that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "isLike": null throws here instead of falling back to false.
                    // Only an absent key gets the default.
                    isLike = booleanAdapter.fromJson(reader)
                    if (isLike == null) {
                        throw Util.unexpectedNull("isLike", "isLike", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    commentCount = longAdapter.fromJson(reader)
                    if (commentCount == null) {
                        throw Util.unexpectedNull("commentCount", "commentCount",
                            reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    likeCount = longAdapter.fromJson(reader)
                    if (likeCount == null) {
                        throw Util.unexpectedNull("likeCount", "likeCount", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                // The user, sub, id and content parameters have no default and no mask bit. A null
                // value throws here, and an absent key throws later through missingProperty.
                4 -> {
                    user = userAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "user", reader)
                    }
                }
                5 -> {
                    sub = subAdapter.fromJson(reader)
                    if (sub == null) {
                        throw Util.unexpectedNull("sub", "sub", reader)
                    }
                }
                6 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // No null check is made, and bit 7 is still cleared. So "title": null yields null,
                // while an absent title key yields the "" default.
                7 -> {
                    title = stringAdapter.fromJson(reader)
                    // title is nullable, explicitly unset the mask
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    content = contentAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                9 -> {
                    covers = postContentListAdapter.fromJson(reader)
                    // covers is nullable, explicitly unset the mask
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    coverType = stringAdapter.fromJson(reader)
                    // coverType is nullable, explicitly unset the mask
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    coverCount = intAdapter.fromJson(reader)
                    if (coverCount == null) {
                        throw Util.unexpectedNull("coverCount", "coverCount",
                            reader)
                    }
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    replyList = replyListAdapter.fromJson(reader)
                    // replyList is nullable, explicitly unset the mask
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    recommendType = intAdapter.fromJson(reader)
                    if (recommendType == null) {
                        throw Util.unexpectedNull("recommendType", "recommendType", reader)
                    }
                    mask0 = mask0 and (1 shl 13).inv()
                }
            }
        }
        reader.endObject()
        // Bits 0–3, 7 and 9–13 are cleared when all defaulted keys are read, which clears 0x3E8F.
        // Starting from -1, that leaves exactly 0xFFFFC170. The `!!` below cannot fail because
        // those locals start non-null and any null read has already thrown.
        if (mask0 == 0xFFFFC170.toInt()) {
            // Every parameter with a default was read, so the constructor can be called directly.
            return ModelTopicDetailList(
                isLike = isLike!!,
                timestamp = timestamp!!,
                commentCount = commentCount!!,
                likeCount = likeCount!!,
                user = user ?: throw Util.missingProperty("user", "user", reader),
                sub = sub ?: throw Util.missingProperty("sub", "sub", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                covers = covers,
                coverType = coverType,
                coverCount = coverCount!!,
                replyList = replyList,
                recommendType = recommendType!!
            )
        }
        // Reflection constructor we either cached or have not been able to cache yet. Keep in mind
        // that this could still be running in parallel to itself, too, but we're fine with either
        // winning. Either we re-calculate it based on another thread's `constructorRef` result,
        // or we re-calculate it because we didn't have one cached yet.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ModelTopicDetailList::class.java.getDeclaredConstructor(Boolean::class.java,
            Long::class.java, Long::class.java, Long::class.java, ModelUser::class.java,
            ModelSub::class.java, Long::class.java, String::class.java, String::class.java,
            List::class.java, String::class.java, Int::class.java, List::class.java,
            Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow declaration order, then mask0 for the Int parameter and null for the
        // marker parameter. For example, with every key present except coverCount, bit 11 stays
        // set, mask0 is 0xFFFFC970, and the constructor uses coverCount's default of 0.
        return localConstructor.newInstance(
            isLike,
            timestamp,
            commentCount,
            likeCount,
            user ?: throw Util.missingProperty("user", "user", reader),
            sub ?: throw Util.missingProperty("sub", "sub", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            title,
            content ?: throw Util.missingProperty("content", "content", reader),
            covers,
            coverType,
            coverCount,
            replyList,
            recommendType,
            mask0,
            null
        )
    }

    /**
     * Writes every key, including nullable ones whose value is null. Whether such a key appears in
     * the output as null is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ModelTopicDetailList?) {
        // A null top-level value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order here matches `options`, so output read back by fromJson maps each key to
        // the same branch.
        writer.beginObject()
        writer.name("isLike")
        booleanAdapter.toJson(writer, value.isLike)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("commentCount")
        longAdapter.toJson(writer, value.commentCount)
        writer.name("likeCount")
        longAdapter.toJson(writer, value.likeCount)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("sub")
        subAdapter.toJson(writer, value.sub)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("covers")
        postContentListAdapter.toJson(writer, value.covers)
        writer.name("coverType")
        stringAdapter.toJson(writer, value.coverType)
        writer.name("coverCount")
        intAdapter.toJson(writer, value.coverCount)
        writer.name("replyList")
        replyListAdapter.toJson(writer, value.replyList)
        writer.name("recommendType")
        intAdapter.toJson(writer, value.recommendType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelTopicDetailList)"
}
