/*
 * Maps ModelCommunityComment to and from a twelve-key JSON object, sharing one adapter per value
 * type: longAdapter serves id, likeCount, sourceCommentId and timestamp, and booleanAdapter serves
 * isLike and isPublish. fromJson fills local variables while clearing bits in mask0 for the eight
 * properties that have Kotlin defaults. It throws if content, user or post is null or absent,
 * since those have neither a default nor a nullable type. When every defaulted key was seen, it
 * calls the constructor directly; otherwise the cached synthetic constructor fills in the
 * defaults. toJson writes all twelve keys in declaration order.
 */
package com.elnonix.manga.model.interaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.model.ModelUser
import java.lang.reflect.Constructor

class ModelCommunityCommentJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelCommunityComment>() {
    /**
     * Indices 0 to 11 here are the branch numbers in fromJson's when; adding or moving a key means
     * renumbering both the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "content", "user", "likeCount", "isLike", "type", "questionUsers", "sourceCommentId", "questionContent", "timestamp", "post", "isPublish")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    private val userAdapter: JsonAdapter<ModelUser> =
            moshi.adapter(ModelUser::class.java, emptySet(), "user")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isLike")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "type")

    private val questionUsersAdapter: JsonAdapter<List<ModelUser>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ModelUser::class.java),
            emptySet(), "questionUsers")

    /**
     * Typed as a nullable String because questionContent accepts JSON null, whereas
     * contentAdapter's results are checked with unexpectedNull instead.
     */
    private val questionContentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "questionContent")

    private val postAdapter: JsonAdapter<ModelPost> = moshi.adapter(ModelPost::class.java,
            emptySet(), "post")

    /**
     * Filled on the first read that lacks some defaulted key and reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelCommunityComment>? = null

    override fun fromJson(reader: JsonReader): ModelCommunityComment {
        // Primitive-typed locals start at placeholder values. On the direct-constructor path they
        // are always overwritten; on the reflective path, any local whose bit is still set is
        // ignored in favour of the default.
        var id: Long? = 0L
        var content: String? = null
        var user: ModelUser? = null
        var likeCount: Long? = 0L
        var isLike: Boolean? = false
        var type: Int? = 0
        var questionUsers: List<ModelUser>? = null
        var sourceCommentId: Long? = 0L
        var questionContent: String? = null
        var timestamp: Long? = 0L
        var post: ModelPost? = null
        var isPublish: Boolean? = false
        // Bit n stands for constructor parameter n. Only parameters with defaults ever have their
        // bit cleared, so bits 0x2, 0x4, 0x40 and 0x400 (content, user, questionUsers, post) stay
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                // content has no default, so no mask bit is cleared here; an absent key is caught
                // after the loop by missingProperty.
                1 -> {
                    content = contentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                }
                2 -> {
                    user = userAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("user", "user", reader)
                }
                3 -> {
                    likeCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("likeCount", "likeCount", reader)
                    mask0 = mask0 and 0x0000008.inv()
                }
                4 -> {
                    isLike = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLike", "isLike", reader)
                    mask0 = mask0 and 0x0000010.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x0000020.inv()
                }
                // questionUsers is nullable with no default: a JSON null and an absent key both
                // end as null, and no error is raised.
                6 -> {
                    questionUsers = questionUsersAdapter.fromJson(reader)
                }
                7 -> {
                    sourceCommentId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceCommentId", "sourceCommentId", reader)
                    mask0 = mask0 and 0x0000080.inv()
                }
                // An explicit null is stored as null and clears bit 0x100, whereas an absent key
                // leaves the bit set and yields the declared default.
                8 -> {
                    questionContent = questionContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000100.inv()
                }
                9 -> {
                    timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0x0000200.inv()
                }
                10 -> {
                    post = postAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("post", "post", reader)
                }
                11 -> {
                    isPublish = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPublish", "isPublish", reader)
                    mask0 = mask0 and 0x0000800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff446 has every bit set except the eight defaulted ones (0x1, 0x8, 0x10, 0x20,
        // 0x80, 0x100, 0x200, 0x800). If timestamp is missing, 0x200 stays set, mask0 becomes
        // 0xfffff646, and the reflective constructor supplies timestamp = 0L.
        if (mask0 == 0xfffff446.toInt()) {
            return ModelCommunityComment(
                    id = id as Long,
                    content = content ?: throw Util.missingProperty("content", "content", reader),
                    user = user ?: throw Util.missingProperty("user", "user", reader),
                    likeCount = likeCount as Long,
                    isLike = isLike as Boolean,
                    type = type as Int,
                    questionUsers = questionUsers,
                    sourceCommentId = sourceCommentId as Long,
                    questionContent = questionContent,
                    timestamp = timestamp as Long,
                    post = post ?: throw Util.missingProperty("post", "post", reader),
                    isPublish = isPublish as Boolean
                )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelCommunityComment> = this.constructorRef ?:
            ModelCommunityComment::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, ModelUser::class.java, Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                    ModelPost::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the property order, then mask0 and null for the
            // DefaultConstructorMarker. The required values get the same missingProperty checks as
            // on the direct path.
            return localConstructor.newInstance(
                    id,
                    content ?: throw Util.missingProperty("content", "content", reader),
                    user ?: throw Util.missingProperty("user", "user", reader),
                    likeCount,
                    isLike,
                    type,
                    questionUsers,
                    sourceCommentId,
                    questionContent,
                    timestamp,
                    post ?: throw Util.missingProperty("post", "post", reader),
                    isPublish,
                    mask0,
                    null
                )
        }
    }

    /**
     * A null value is rejected, so the caller must wrap the adapter with nullSafe to write JSON
     * null. The nullable fields questionUsers and questionContent are passed to their adapters as
     * they are.
     */
    override fun toJson(writer: JsonWriter, value: ModelCommunityComment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("content")
        contentAdapter.toJson(writer, value.content)

        writer.name("user")
        userAdapter.toJson(writer, value.user)

        writer.name("likeCount")
        longAdapter.toJson(writer, value.likeCount)

        writer.name("isLike")
        booleanAdapter.toJson(writer, value.isLike)

        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.name("questionUsers")
        questionUsersAdapter.toJson(writer, value.questionUsers)

        writer.name("sourceCommentId")
        longAdapter.toJson(writer, value.sourceCommentId)

        writer.name("questionContent")
        questionContentAdapter.toJson(writer, value.questionContent)

        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)

        writer.name("post")
        postAdapter.toJson(writer, value.post)

        writer.name("isPublish")
        booleanAdapter.toJson(writer, value.isPublish)

        writer.endObject()
    }

    /**
     * The capacity 43 equals the length of GeneratedJsonAdapter(ModelCommunityComment): 21 + 21 +
     * 1 characters.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ModelCommunityComment").append(')')
        }
}
