/*
 * Converts ModelCommentDetail to and from JSON with Moshi. fromJson reads each field into a
 * nullable local by its position in options. It records in mask0 which of the two defaulted
 * parameters, type and isPublish, were present. It then builds the object through the plain
 * constructor or through the cached synthetic defaults constructor. toJson writes every property
 * in a fixed order, and both directions share the per-type adapters resolved from the Moshi
 * instance at construction.
 */
package com.elnonix.manga.community.model.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.libbase.model.ModelUser
import com.squareup.moshi.internal.Util as JsonAdapterSupport
import java.lang.reflect.Constructor

@Suppress("KotlinConstantConditions")
class ModelCommentDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelCommentDetail>() {
    /**
     * The synthetic defaults constructor is looked up on first need and reused; two threads racing
     * on first use may both look it up, and either result is kept.
     */
    @Volatile
    private var _constructor: Constructor<ModelCommentDetail>? = null

    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches below (0 = id through 8 = isPublish).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "content",
        "user", "toNickName", "type", "likeCount",
        "isLike", "timestamp", "isPublish")

    /**
     * One adapter serves id, likeCount and timestamp alike.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "content")

    private val userAdapter: JsonAdapter<ModelUser> = moshi.adapter(ModelUser::class.java,
        emptySet(), "user")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "toNickName")

    /**
     * The boxed Int type lets a JSON null for type decode to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isLike")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ModelCommentDetail").append(')') }

    override fun fromJson(reader: JsonReader): ModelCommentDetail {
        var id: Long? = null
        var content: String? = null
        var user: ModelUser? = null
        var toNickName: String? = null
        var type: Int? = null
        var likeCount: Long? = null
        var isLike: Boolean? = null
        var timestamp: Long? = null
        // It starts false, but if isPublish is absent its mask bit stays set and the defaults
        // constructor ignores this value, so the result gets the declared default true.
        var isPublish: Boolean? = false
        // Each bit stands for a constructor parameter by position, and a set bit means "use that
        // parameter's default". All bits start set, and only bit 4 (type) and bit 8 (isPublish)
        // are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // must be skipped to keep the reader on the next field.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here with unexpectedNull; a
                // field that is absent fails only after the loop, with missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("id",
                            "id", reader)
                1 -> content = stringAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("content", "content", reader)
                2 -> user = userAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("user", "user", reader)
                // toNickName has no default and accepts null, so if it is absent it stays null and
                // no mask bit is involved.
                3 -> toNickName = nullableStringAdapter.fromJson(reader)
                4 -> {
                    // Presence clears the bit, not a non-null value: "type": null yields null
                    // rather than the default 1.
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> likeCount = longAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("likeCount",
                            "likeCount", reader)
                6 -> isLike = booleanAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("isLike", "isLike", reader)
                7 -> timestamp = longAdapter.fromJson(reader) ?:
                        throw JsonAdapterSupport.unexpectedNull("timestamp", "timestamp", reader)
                8 -> {
                    isPublish = booleanAdapter.fromJson(reader) ?:
                            throw JsonAdapterSupport.unexpectedNull("isPublish", "isPublish", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffeef is -1 with bits 4 and 8 cleared, meaning both type and isPublish were read.
        // For example, JSON with type but no isPublish leaves mask0 at 0xffffffef, so the
        // reflective branch runs and isPublish becomes true.
        if (mask0 == 0xfffffeef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelCommentDetail(
                id = id ?: throw JsonAdapterSupport.missingProperty("id", "id",
                    reader),
                content = content ?: throw JsonAdapterSupport.missingProperty("content", "content", reader),
                user = user ?: throw JsonAdapterSupport.missingProperty("user", "user", reader),
                toNickName = toNickName,
                type = type,
                likeCount = likeCount ?: throw JsonAdapterSupport.missingProperty("likeCount", "likeCount", reader),
                isLike = isLike ?: throw JsonAdapterSupport.missingProperty("isLike", "isLike",
                    reader),
                timestamp = timestamp ?: throw JsonAdapterSupport.missingProperty("timestamp",
                    "timestamp", reader),
                isPublish = isPublish!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelCommentDetail> =
                this._constructor ?: ModelCommentDetail::class.java.getDeclaredConstructor(Long::class.java,
                    String::class.java, ModelUser::class.java, String::class.java, Int::class.javaObjectType,
                    Long::class.java, Boolean::class.java, Long::class.java, Boolean::class.java, Int::class.java,
                    JsonAdapterSupport.DEFAULT_CONSTRUCTOR_MARKER).also { this._constructor = it }
            // The arguments follow the looked-up parameter types: the nine properties, then mask0,
            // then null for the marker parameter. Required fields are still checked here because
            // the mask covers only defaulted parameters.
            return localConstructor.newInstance(
                id ?: throw JsonAdapterSupport.missingProperty("id", "id", reader),
                content ?: throw JsonAdapterSupport.missingProperty("content", "content", reader),
                user ?: throw JsonAdapterSupport.missingProperty("user", "user", reader),
                toNickName,
                type,
                likeCount ?: throw JsonAdapterSupport.missingProperty("likeCount", "likeCount", reader),
                isLike ?: throw JsonAdapterSupport.missingProperty("isLike", "isLike", reader),
                timestamp ?: throw JsonAdapterSupport.missingProperty("timestamp", "timestamp", reader),
                isPublish,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all nine properties in declaration order, including the nullable toNickName and type.
     * A null top-level value throws, so callers that need null must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModelCommentDetail?) {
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
        writer.name("toNickName")
        nullableStringAdapter.toJson(writer, value_.toNickName)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("likeCount")
        longAdapter.toJson(writer, value_.likeCount)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value_.isLike)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("isPublish")
        booleanAdapter.toJson(writer, value_.isPublish)
        writer.endObject()
    }
}
