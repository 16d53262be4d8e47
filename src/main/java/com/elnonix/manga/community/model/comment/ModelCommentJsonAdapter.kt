/*
 * Converts ModelComment to and from JSON with Moshi. fromJson reads fields by their index in
 * options. It tracks in mask0 which of the four defaulted parameters (replyCount, timestamp,
 * likeCount, isLike) appeared, then calls the plain constructor when all four did and the cached
 * synthetic defaults constructor otherwise. toJson writes every property back in declaration
 * order, using the same adapters.
 */
package com.elnonix.manga.community.model.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelUser
import com.squareup.moshi.internal.Util as JsonAdapterSupport
import java.lang.reflect.Constructor

@Suppress("KotlinConstantConditions")
class ModelCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelComment>() {
    /**
     * The defaults constructor is cached after its first reflective lookup; a first-use race can
     * look it up twice, and either result is stored.
     */
    @Volatile
    private var _constructor: Constructor<ModelComment>? = null

    /**
     * The position of each name is the index selectName returns, so this order must stay in step
     * with the when branches (0 = id through 7 = isLike).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "content",
        "user", "replyList", "replyCount", "timestamp", "likeCount", "isLike")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "content")

    private val userAdapter: JsonAdapter<ModelUser> = moshi.adapter(ModelUser::class.java,
        emptySet(), "user")

    /**
     * Adapter for List<ModelCommentReply>; the reflective constructor lookup below uses the raw
     * List class because the element type is erased.
     */
    private val replyListAdapter: JsonAdapter<List<ModelCommentReply>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelCommentReply::class.java),
            emptySet(), "replyList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isLike")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ModelComment").append(')')
        }

    override fun fromJson(reader: JsonReader): ModelComment {
        var id: Long? = null
        var content: String? = null
        var user: ModelUser? = null
        var replyList: List<ModelCommentReply>? = null
        // These four start at the same values as their declared defaults, and while their mask bit
        // stays set the defaults constructor ignores them and applies its own defaults.
        var replyCount: Long = 0
        var timestamp: Long = 0
        var likeCount: Long = 0
        var isLike = false
        // Bits 4 to 7 stand for replyCount, timestamp, likeCount and isLike, matching their
        // constructor positions; a bit is cleared once that field has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("id", "id", reader)
                1 -> content = stringAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("content", "content", reader)
                2 -> user = userAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("user", "user", reader)
                // Unlike the count fields, replyList has no default, so it must be present and
                // non-null.
                3 -> replyList = replyListAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("replyList", "replyList", reader)
                4 -> {
                    // An explicit null throws instead of falling back to the default 0; the same
                    // holds for the other defaulted fields.
                    replyCount = longAdapter.fromJson(reader) ?: throw JsonAdapterSupport.unexpectedNull("replyCount",
                        "replyCount", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    timestamp = longAdapter.fromJson(reader) ?:
                            throw JsonAdapterSupport.unexpectedNull("timestamp", "timestamp",
                        reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    likeCount = longAdapter.fromJson(reader) ?:
                            throw JsonAdapterSupport.unexpectedNull("likeCount", "likeCount", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    isLike = booleanAdapter.fromJson(reader) ?:
                            throw JsonAdapterSupport.unexpectedNull("isLike", "isLike", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff0f is -1 with bits 4 to 7 cleared, so all four defaulted fields were present.
        // For example, JSON with only id, content, user, replyList and likeCount gives mask0 =
        // 0xffffffbf, so the defaults constructor fills in replyCount, timestamp and isLike.
        if (mask0 == 0xffffff0f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelComment(
                id = id ?: throw JsonAdapterSupport.missingProperty("id", "id", reader),
                content = content ?: throw JsonAdapterSupport.missingProperty("content", "content", reader),
                user = user ?: throw JsonAdapterSupport.missingProperty("user", "user", reader),
                replyList = replyList ?: throw JsonAdapterSupport.missingProperty("replyList",
                    "replyList", reader),
                replyCount = replyCount,
                timestamp = timestamp,
                likeCount = likeCount,
                isLike = isLike
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelComment> =
                this._constructor ?: ModelComment::class.java.getDeclaredConstructor(Long::class.java,
                    String::class.java, ModelUser::class.java, List::class.java, Long::class.java, Long::class.java,
                    Long::class.java, Boolean::class.java, Int::class.java,
                    JsonAdapterSupport.DEFAULT_CONSTRUCTOR_MARKER).also { this._constructor = it }
            // Arguments follow the parameter list found above: eight properties, then mask0, then
            // null for the marker. Required fields are still checked because the mask covers only
            // defaulted parameters.
            return localConstructor.newInstance(
                id ?: throw JsonAdapterSupport.missingProperty("id", "id", reader),
                content ?: throw JsonAdapterSupport.missingProperty("content", "content", reader),
                user ?: throw JsonAdapterSupport.missingProperty("user", "user", reader),
                replyList ?: throw JsonAdapterSupport.missingProperty("replyList", "replyList", reader),
                replyCount,
                timestamp,
                likeCount,
                isLike,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eight properties in declaration order. A null value throws, so nullable use needs
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModelComment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("replyList")
        replyListAdapter.toJson(writer, value_.replyList)
        writer.name("replyCount")
        longAdapter.toJson(writer, value_.replyCount)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("likeCount")
        longAdapter.toJson(writer, value_.likeCount)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value_.isLike)
        writer.endObject()
    }
}
