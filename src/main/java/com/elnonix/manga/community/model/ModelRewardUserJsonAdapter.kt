/*
 * Converts ModelRewardUser to and from JSON with Moshi, and all three fields share one nullable
 * String adapter. fromJson clears one mask bit for each key it meets. After the object closes, it
 * calls the constructor directly if all three keys appeared. Otherwise it looks up the defaults
 * constructor once, caches it in constructorRef, and lets the mask choose which fields take their
 * defaults. toJson writes the three fields under the same keys.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelRewardUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelRewardUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nickName", "cover", "content")

    /**
     * This single adapter is shared by nickName, cover and content.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "nickName",
    )

    @Volatile
    private var constructorRef: Constructor<ModelRewardUser>? = null

    override fun fromJson(reader: JsonReader): ModelRewardUser {
        var nickName: String? = null
        var cover: String? = null
        var content: String? = null

        reader.beginObject()
        // Bits 0, 1 and 2 track nickName, cover and content. Each bit starts set, which tells the
        // defaults constructor to use that field's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    nickName = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only nickName is present, the mask is 0xfffffffe. Bits 1 and 2 are still
        // set, so the reflective path fills cover and content with their defaults, while nickName
        // keeps the decoded value, even when that value was null.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelRewardUser(
                nickName = nickName,
                cover = cover,
                content = content,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes default-constructor marker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelRewardUser> =
                constructorRef ?: ModelRewardUser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The arguments follow the looked-up signature: three strings, then the mask, then
            // null for the marker.
            return localConstructor.newInstance(
                nickName,
                cover,
                content,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelRewardUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact length of the result: a 21-character prefix, a 15-character
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ModelRewardUser").append(')')
    }
}
