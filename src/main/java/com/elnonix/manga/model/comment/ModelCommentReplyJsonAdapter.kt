/*
 * Converts ModelCommentReply to and from JSON with Moshi, using one string adapter for all three
 * properties. fromJson clears one mask bit for each key found. With all three present it calls the
 * primary constructor; otherwise a cached, reflected constructor fills missing properties with
 * their defaults. toJson always writes all three keys.
 */
package com.elnonix.manga.model.comment

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelCommentReplyJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCommentReply>() {

    /**
     * Indexes 0–2 here drive both the when branches and the mask values 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userNickName",
        "content",
        "toUserNickName"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "userNickName"
    )

    @Volatile
    private var constructorCache: Constructor<ModelCommentReply>? = null

    override fun fromJson(reader: JsonReader): ModelCommentReply? {
        reader.beginObject()
        var userNickName: String? = null
        var content: String? = null
        var toUserNickName: String? = null
        // Starts with every bit set; the later check against 0xfffffff8 asks whether bits 0–2 were
        // all cleared.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so the property becomes null rather than
                    // taking its default.
                    userNickName = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    toUserNickName = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // An unknown key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so the primary constructor can be called directly.
        return if (mask == 0xfffffff8.toInt()) {
            ModelCommentReply(userNickName, content, toUserNickName)
        } else {
            // Example: {"content":"hi"} leaves the mask at 0xfffffffd, so userNickName and
            // toUserNickName take their defaults through this constructor.
            val localConstructor: Constructor<ModelCommentReply>? = this.constructorCache
            (localConstructor ?: ModelCommentReply::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorCache = it
            })
                .newInstance(
                    userNickName, content, toUserNickName,
                    mask, null
                )
        }
    }

    /**
     * A null value is rejected. Otherwise all three keys are written in option order.
     */
    override fun toJson(writer: JsonWriter, value: ModelCommentReply?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNickName")
        stringAdapter.toJson(writer, value.userNickName)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("toUserNickName")
        stringAdapter.toJson(writer, value.toUserNickName)
        writer.endObject()
    }

    /**
     * The capacity 39 is the length of the returned text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(ModelCommentReply)") }
}
