/*
 * Converts ModelHomePart2 to and from a JSON object with Moshi. The constructor gets one delegate
 * adapter per field type from the given Moshi. fromJson matches keys through a prebuilt options
 * table, fills local variables, and records in a bitmask which of six tracked fields appeared.
 * After the object closes, that mask decides between the plain constructor and a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes every field back
 * under the same names.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.libbase.model.ModelUser
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelHomePart2JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelHomePart2>() {
    /**
     * The order of these keys fixes the indexes selectName returns, from 0 for "id" to 8 for
     * "coverType", and the when branches in fromJson depend on them. Reordering one side without
     * the other reads values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "content",
        "cover",
        "user",
        "isLike",
        "likeCount",
        "sub",
        "recommendType",
        "coverType",
    )

    /**
     * A single Long adapter is shared by id and likeCount, for both reading and writing.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * This nullable String adapter is shared by content and coverType.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "content",
    )

    private val coverAdapter: JsonAdapter<ModelPostContent?> = moshi.adapter(
        ModelPostContent::class.java,
        emptySet(),
        "cover",
    )

    private val userAdapter: JsonAdapter<ModelUser?> = moshi.adapter(
        ModelUser::class.java,
        emptySet(),
        "user",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isLike",
    )

    private val subAdapter: JsonAdapter<ModelSub?> = moshi.adapter(
        ModelSub::class.java,
        emptySet(),
        "sub",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "recommendType",
    )

    @Volatile
    private var constructorRef: Constructor<ModelHomePart2>? = null

    override fun fromJson(reader: JsonReader): ModelHomePart2 {
        // The non-null starting values for the primitive fields are placeholders only. When a key
        // is absent its mask bit stays set, and the defaults constructor ignores the value passed
        // for a set bit.
        var id: Long? = 0L
        var content: String? = null
        var cover: ModelPostContent? = null
        var user: ModelUser? = null
        var isLike: Boolean? = false
        var likeCount: Long? = 0L
        var sub: ModelSub? = null
        var recommendType: Int? = 0
        var coverType: String? = null

        reader.beginObject()
        // The mask starts with every bit set. id, content, isLike, likeCount, recommendType and
        // coverType each clear their own bit: 0, 1, 4, 5, 7 and 8, matching their positions in the
        // constructor's parameter list. cover, user and sub never change the mask.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not stop the decode.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        // A null result for a non-null field stops the decode with an error that
                        // names the property, before any constructor is reached.
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // cover, user and sub are plain nullable assignments. If the key is absent,
                    // the field stays null and no mask bit changes.
                    cover = coverAdapter.fromJson(reader)
                }

                3 -> {
                    user = userAdapter.fromJson(reader)
                }

                4 -> {
                    isLike = booleanAdapter.fromJson(reader)
                    if (isLike == null) {
                        throw Util.unexpectedNull(
                            "isLike",
                            "isLike",
                            reader,
                        )
                    }
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    // likeCount reuses the Long adapter built for id.
                    likeCount = idAdapter.fromJson(reader)
                    if (likeCount == null) {
                        throw Util.unexpectedNull(
                            "likeCount",
                            "likeCount",
                            reader,
                        )
                    }
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    sub = subAdapter.fromJson(reader)
                }

                7 -> {
                    recommendType = intAdapter.fromJson(reader)
                    if (recommendType == null) {
                        throw Util.unexpectedNull(
                            "recommendType",
                            "recommendType",
                            reader,
                        )
                    }
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    coverType = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: JSON that holds all six tracked keys clears bits 0, 1, 4, 5, 7 and 8 of -1,
        // which gives 0xfffffe4c. If only id and content arrive, the mask is 0xfffffffc, which is
        // not equal. The reflective path then runs, and the set bits 4, 5, 7 and 8 make that
        // constructor supply isLike, likeCount, recommendType and coverType itself.
        if (mask == 0xfffffe4c.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelHomePart2(
                id = id!!,
                content = content,
                cover = cover,
                user = user,
                isLike = isLike!!,
                likeCount = likeCount!!,
                sub = sub,
                recommendType = recommendType!!,
                coverType = coverType,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes default-constructor marker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelHomePart2> = constructorRef ?: ModelHomePart2::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                ModelPostContent::class.java,
                ModelUser::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                ModelSub::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The argument order must match the getDeclaredConstructor list: nine field values,
            // then the mask, then null for the marker parameter. Placeholders for absent keys are
            // passed here, but their set bits cause them to be discarded.
            return localConstructor.newInstance(
                id,
                content,
                cover,
                user,
                isLike,
                likeCount,
                sub,
                recommendType,
                coverType,
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null, so nullable use must go through a
     * null-safe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ModelHomePart2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in the same order as the options table, nullable ones
        // included, and each goes through the same adapter that reads it.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("cover")
        coverAdapter.toJson(writer, value_.cover)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value_.isLike)
        writer.name("likeCount")
        idAdapter.toJson(writer, value_.likeCount)
        writer.name("sub")
        subAdapter.toJson(writer, value_.sub)
        writer.name("recommendType")
        intAdapter.toJson(writer, value_.recommendType)
        writer.name("coverType")
        stringAdapter.toJson(writer, value_.coverType)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length of the result: 21 characters for the prefix, 14 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ModelHomePart2").append(')')
    }
}
