/*
 * Converts a ModelFollowingDetail to and from a JSON object with Moshi, handing each field to an
 * adapter built once in the constructor. fromJson reads keys in any order, rejects JSON null for
 * non-nullable fields as it reads them, and records in a bit mask which defaulted parameters
 * appeared. After the object closes it checks the required fields. It then calls the primary
 * constructor when every defaulted field was present, or else the cached Kotlin defaults
 * constructor, so absent fields get their declared defaults; toJson writes all fifteen fields in a
 * fixed order.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.libbase.model.ModelUser
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Adapters are shared between properties of the same type, such as longAdapter for timestamp,
 * commentCount, likeCount and id.
 */
class ModelFollowingDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFollowingDetail>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so inserting or
     * reordering a name shifts every branch of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLike",
        "timestamp", "commentCount", "likeCount", "user", "sub", "id", "title", "content",
        "simpleContent", "covers", "coverType", "coverCount", "commentList", "recommendType")

    private val isLikeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isLike")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")

    private val userAdapter: JsonAdapter<ModelUser> = moshi.adapter(ModelUser::class.java,
        emptySet(), "user")

    private val subAdapter: JsonAdapter<ModelSub> = moshi.adapter(ModelSub::class.java, emptySet(),
        "sub")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * A second String adapter serves content, which is read with a null check, while stringAdapter
     * reads the nullable title, simpleContent and coverType.
     */
    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "content")

    private val coversAdapter: JsonAdapter<List<ModelPostContent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelPostContent::class.java),
        emptySet(), "covers")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "coverCount")

    private val commentListAdapter: JsonAdapter<List<ModelCommentReply>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelCommentReply::class.java),
        emptySet(), "commentList")

    @Volatile
    private var constructorCache: Constructor<ModelFollowingDetail>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelFollowingDetail)"

    override fun fromJson(reader: JsonReader): ModelFollowingDetail {
        // Starting values of defaulted fields are placeholders that the defaults constructor
        // ignores when their mask bit is still set, while required fields start null so that an
        // absent key can be detected.
        var isLike: Boolean? = false
        var timestamp: Long? = 0L
        var commentCount: Long? = 0L
        var likeCount: Long? = 0L
        var user: ModelUser? = null
        var sub: ModelSub? = null
        var id: Long? = null
        var title: String? = null
        var content: String? = null
        var simpleContent: String? = null
        var covers: List<ModelPostContent>? = null
        var coverType: String? = null
        var coverCount: Int? = 0
        var commentList: List<ModelCommentReply>? = null
        var recommendType: Int? = 0
        // Bit n stays set while the n-th constructor parameter is unread; only parameters with
        // defaults clear their bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isLike = isLikeAdapter.fromJson(reader) ?: throw unexpectedNull("isLike",
                        "isLike", reader)
                    // Each defaulted branch clears the bit for its parameter index, e.g. 128 is
                    // bit 7 for title.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                        "timestamp", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    commentCount = longAdapter.fromJson(reader) ?: throw unexpectedNull("commentCount",
                        "commentCount", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    likeCount = longAdapter.fromJson(reader) ?: throw unexpectedNull("likeCount",
                        "likeCount", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // user has no default and clears no bit; a JSON null fails here, and an absent
                    // key fails after endObject through missingProperty.
                    user = userAdapter.fromJson(reader) ?: throw unexpectedNull("user", "user",
                        reader)
                }
                5 -> {
                    sub = subAdapter.fromJson(reader) ?: throw unexpectedNull("sub", "sub", reader)
                }
                6 -> {
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                7 -> {
                    // title accepts JSON null but still clears its bit, so an explicit null
                    // replaces the default instead of triggering it.
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    content = contentAdapter.fromJson(reader) ?: throw unexpectedNull("content",
                        "content", reader)
                }
                9 -> {
                    simpleContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                // covers and commentList are nullable with no mask bit, so an absent key leaves
                // them null.
                10 -> covers = coversAdapter.fromJson(reader)
                11 -> {
                    coverType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    coverCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("coverCount",
                        "coverCount", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> commentList = commentListAdapter.fromJson(reader)
                14 -> {
                    recommendType = intAdapter.fromJson(reader) ?:
                            throw unexpectedNull("recommendType", "recommendType", reader)
                    mask0 = mask0 and 16384.inv()
                }
            }
        }
        reader.endObject()
        // -23184 is -1 with bits 0,1,2,3,7,9,11,12,14 cleared, i.e. -1 minus 23183
        // (1+2+4+8+128+512+2048+4096+16384); a match means each defaulted field was read, so the
        // !! calls below can't fail.
        if (mask0 == -23184) {
            // Every parameter with a default was read, so call the constructor directly
            return ModelFollowingDetail (
                isLike = isLike!!,
                timestamp = timestamp!!,
                commentCount = commentCount!!,
                likeCount = likeCount!!,
                user = user ?: throw missingProperty("user", "user", reader),
                sub = sub ?: throw missingProperty("sub", "sub", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                title = title,
                content = content ?: throw missingProperty("content", "content", reader),
                simpleContent = simpleContent,
                covers = covers,
                coverType = coverType,
                coverCount = coverCount!!,
                commentList = commentList,
                recommendType = recommendType!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then return the instance
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: ModelFollowingDetail::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                ModelUser::class.java,
                ModelSub::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // Arguments follow parameter order, then mask0 tells the defaults constructor which
            // parameters to replace and null fills the marker slot; for example, JSON missing only
            // coverCount leaves bit 12 set, so the placeholder 0 gives way to the declared
            // default.
            return localConstructor.newInstance(
                isLike,
                timestamp,
                commentCount,
                likeCount,
                user ?: throw missingProperty("user", "user", reader),
                sub ?: throw missingProperty("sub", "sub", reader),
                id ?: throw missingProperty("id", "id", reader),
                title,
                content ?: throw missingProperty("content", "content", reader),
                simpleContent,
                covers,
                coverType,
                coverCount,
                commentList,
                recommendType,
                mask0,
                null
            )
        }
    }

    /**
     * Without nullSafe() a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ModelFollowingDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in the same order as options, whether or not it was present
        // when read.
        writer.beginObject()
        writer.name("isLike")
        isLikeAdapter.toJson(writer, value.isLike)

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

        writer.name("simpleContent")
        stringAdapter.toJson(writer, value.simpleContent)

        writer.name("covers")
        coversAdapter.toJson(writer, value.covers)

        writer.name("coverType")
        stringAdapter.toJson(writer, value.coverType)

        writer.name("coverCount")
        intAdapter.toJson(writer, value.coverCount)

        writer.name("commentList")
        commentListAdapter.toJson(writer, value.commentList)

        writer.name("recommendType")
        intAdapter.toJson(writer, value.recommendType)

        writer.endObject()
    }
}
