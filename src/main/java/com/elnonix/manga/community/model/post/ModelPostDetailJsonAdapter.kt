/*
 * Converts ModelPostDetail to and from JSON objects through Moshi. Each of its fourteen keys is
 * read with a child adapter built once in the constructor. fromJson collects values into local
 * nullables and rejects a null or absent value for any field the model requires. It then builds
 * the object one of two ways. If isPublish appeared, the plain constructor runs; if not, a
 * reflected default-arguments constructor cached in constructorRef fills isPublish from its
 * declared default. toJson writes every field back under the same key names that fromJson reads.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.model.ModelUser
import java.lang.reflect.Constructor

public class ModelPostDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPostDetail>() {
    /**
     * Key order here fixes the index selectName returns (id is 0, isPublish is 13), and the when
     * branches in fromJson use those indices, so adding or reordering a key means renumbering the
     * branches; names not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user",
            "title", "subs", "content", "coverType", "imgType", "isLike", "timestamp",
            "commentCount", "likeCount", "hotCount", "likeUsers", "isPublish")

    /**
     * Shared by id, timestamp, commentCount, likeCount and hotCount.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val userAdapter: JsonAdapter<ModelUser> = moshi.adapter(ModelUser::class.java,
            emptySet(), "user")

    /**
     * Nullable adapter shared by title, coverType and imgType, the text fields the model accepts
     * as null or absent.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Reads subs as a List<ModelPostTopic>, handing each element to the adapter Moshi resolves for
     * ModelPostTopic.
     */
    private val topicListAdapter: JsonAdapter<List<ModelPostTopic>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelPostTopic::class.java),
            emptySet(), "subs")

    private val contentListAdapter: JsonAdapter<List<ModelPostContent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelPostContent::class.java),
            emptySet(), "content")

    /**
     * Shared by isLike and isPublish.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isLike")

    /**
     * Typed nullable, so a JSON null for likeUsers is kept rather than rejected.
     */
    private val userListAdapter: JsonAdapter<List<ModelUser>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelUser::class.java),
            emptySet(), "likeUsers")

    @Volatile
    private var constructorRef: Constructor<ModelPostDetail>? = null

    /**
     * Required fields throw JsonDataException in two cases: through Util.unexpectedNull when the
     * JSON value is null, and through Util.missingProperty when the key is absent. A key seen
     * twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ModelPostDetail {
        var id: Long? = null
        var user: ModelUser? = null
        var title: String? = null
        var subs: List<ModelPostTopic>? = null
        var content: List<ModelPostContent>? = null
        var coverType: String? = null
        var imgType: String? = null
        var isLike: Boolean? = null
        var timestamp: Long? = null
        // cnt holds the commentCount key; likeCnt and hotCnt hold likeCount and hotCount.
        var cnt: Long? = null
        var likeCnt: Long? = null
        var hotCnt: Long? = null
        var likeUsers: List<ModelUser>? = null
        // Starts as false rather than null because, on the defaults path, this value goes by
        // reflection into a primitive boolean parameter, where null would make newInstance throw
        // IllegalArgumentException; the constructor then discards it because bit 13 of the mask is
        // set.
        var isPublish: Boolean? = false
        // Mask of parameters to default: -1 sets every bit, and only bit 13 (isPublish) is ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id",
                                    reader)

                }
                1 -> {
                    user = userAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("user", "user",
                                    reader)

                }
                2 -> {
                    // No null check, since title may be null.
                    title = stringAdapter.fromJson(reader)
                }
                3 -> {
                    subs = topicListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subs", "subs",
                                    reader)

                }
                4 -> {
                    content = contentListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content",
                                    reader)

                }
                5 -> {
                    coverType = stringAdapter.fromJson(reader)
                }
                6 -> {
                    imgType = stringAdapter.fromJson(reader)
                }
                7 -> {
                    isLike = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isLike", "isLike",
                                    reader)

                }
                8 -> {
                    timestamp = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp",
                                    reader)
                }
                9 -> {
                    cnt = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("commentCount", "commentCount",
                                    reader)
                }
                10 -> {
                    likeCnt = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("likeCount", "likeCount",
                                    reader)
                }
                11 -> {
                    hotCnt = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hotCount", "hotCount",
                                    reader)
                }
                12 -> {
                    // No null check, so likeUsers stays null when the key is absent or null.
                    likeUsers = userListAdapter.fromJson(reader)
                }
                13 -> {
                    isPublish = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPublish", "isPublish",
                                    reader)
                    // isPublish was present, so its default value is not needed
                    mask0 = mask0 and (1 shl 13).inv()
                }
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so skipName and then skipValue
                    // drop both halves of the pair and keep the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 1 shl 13 is 8192, so this compares mask0 with -8193; it matches only when case 13
        // cleared that bit, i.e. isPublish arrived, while an untouched mask stays -1 and takes the
        // else branch.
        if (mask0 == (1 shl 13).inv()) {
            // Arguments are evaluated in the order written, so the first missing required key in
            // that order (id, then user, and so on) is the one reported.
            return ModelPostDetail(
                id = id
                    ?: throw Util.missingProperty("id", "id",
                            reader),
                user = user
                    ?: throw Util.missingProperty("user", "user",
                            reader),
                title = title,
                subs = subs
                    ?: throw Util.missingProperty("subs", "subs",
                            reader),
                content = content
                    ?: throw Util.missingProperty("content",
                            "content", reader),
                coverType = coverType,
                imgType = imgType,
                isLike = isLike ?: throw Util.missingProperty("isLike", "isLike",
                        reader),
                timestamp = timestamp
                    ?: throw Util.missingProperty("timestamp",
                            "timestamp", reader),
                commentCount = cnt
                    ?: throw Util.missingProperty("commentCount",
                            "commentCount", reader),
                likeCount = likeCnt
                    ?: throw Util.missingProperty("likeCount",
                            "likeCount", reader),
                hotCount = hotCnt
                    ?: throw Util.missingProperty("hotCount", "hotCount",
                            reader),
                likeUsers = likeUsers,
                isPublish = isPublish ?: false
            )
        } else {
            // isPublish was absent: let the default-arguments constructor supply it
            val localConstructor: Constructor<ModelPostDetail> = this.constructorRef
                    ?: ModelPostDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    ModelUser::class.java, String::class.java, List::class.java, List::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, List::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are positional and must follow the declared parameter order, then the mask
            // (still -1 here) and null for the DEFAULT_CONSTRUCTOR_MARKER slot. The type list
            // given to getDeclaredConstructor lists the fourteen model parameters plus int and
            // marker. Changing ModelPostDetail's constructor without updating both lists makes the
            // lookup or this call fail.
            return localConstructor.newInstance(
                id
                    ?: throw Util.missingProperty("id", "id",
                            reader),
                user
                    ?: throw Util.missingProperty("user", "user",
                            reader),
                title,
                subs
                    ?: throw Util.missingProperty("subs", "subs",
                            reader),
                content
                    ?: throw Util.missingProperty("content",
                            "content", reader),
                coverType,
                imgType,
                isLike ?: throw Util.missingProperty("isLike", "isLike",
                        reader),
                timestamp
                    ?: throw Util.missingProperty("timestamp",
                            "timestamp", reader),
                cnt
                    ?: throw Util.missingProperty("commentCount",
                            "commentCount", reader),
                likeCnt
                    ?: throw Util.missingProperty("likeCount",
                            "likeCount", reader),
                hotCnt
                    ?: throw Util.missingProperty("hotCount", "hotCount",
                            reader),
                likeUsers,
                isPublish,
                mask0,
                null
            )
        }
    }

    /**
     * Keys are written in the same order as options. A null ModelPostDetail is refused with
     * NullPointerException, so callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModelPostDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subs")
        topicListAdapter.toJson(writer, value_.subs)
        writer.name("content")
        contentListAdapter.toJson(writer, value_.content)
        writer.name("coverType")
        stringAdapter.toJson(writer, value_.coverType)
        writer.name("imgType")
        stringAdapter.toJson(writer, value_.imgType)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value_.isLike)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("commentCount")
        longAdapter.toJson(writer, value_.commentCount)
        writer.name("likeCount")
        longAdapter.toJson(writer, value_.likeCount)
        writer.name("hotCount")
        longAdapter.toJson(writer, value_.hotCount)
        writer.name("likeUsers")
        // title, coverType, imgType and likeUsers may be null here, and their nullable adapters
        // pass that null to the writer instead of throwing.
        userListAdapter.toJson(writer, value_.likeUsers)
        writer.name("isPublish")
        booleanAdapter.toJson(writer, value_.isPublish)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelPostDetail)"
}
