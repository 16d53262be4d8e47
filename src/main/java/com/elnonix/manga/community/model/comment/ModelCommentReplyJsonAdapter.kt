/*
 * Converts ModelCommentReply to and from a JSON object with the keys nickName, toNickName, content
 * and type, using Moshi. fromJson reads each known key into a nullable local and skips unknown
 * keys. It uses mask0 to record whether toNickName, the only property with a default, was seen. It
 * then builds the object through either the plain constructor or the reflected Kotlin
 * default-argument constructor, which it caches in constructorCache. toJson writes the same four
 * keys in a fixed order.
 */
package com.elnonix.manga.community.model.comment

import com.squareup.moshi.internal.Util as AdapterSupport
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ModelCommentReplyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelCommentReply>() {

    /**
     * selectName returns the position of a key in this list, so the order here fixes the case
     * numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nickName",
        "toNickName", "content", "type"
    )

    private val nickNameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "nickName"
    )

    /**
     * Also used for content, since both are nullable strings.
     */
    private val toNickNameAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "toNickName"
    )

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "type"
    )

    /**
     * Holds the reflected constructor so the lookup runs once; two threads racing on the first
     * call each store an equivalent constructor.
     */
    @Volatile
    private var constructorCache: Constructor<ModelCommentReply>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelCommentReply)"
    }

    override fun fromJson(reader: JsonReader): ModelCommentReply {
        var nickName: String? = null
        var toNickName: String? = null
        var content: String? = null
        var type: Int? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nickName = nickNameAdapter.fromJson(reader)
                        ?: throw AdapterSupport.unexpectedNull(
                            "nickName",
                            "nickName", reader
                        )
                }
                1 -> {
                    toNickName = toNickNameAdapter.fromJson(reader)
                    // Clearing bit 1 (value 2) records that toNickName came from the JSON, even as
                    // an explicit null, which then stays null instead of defaulting to an empty
                    // string.
                    mask0 = mask0 and -3
                }
                2 -> content = toNickNameAdapter.fromJson(reader)
                3 -> type = typeAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull(
                        "type", "type",
                        reader
                    )
                -1 -> {
                    // selectName returned -1 for an unknown key, so both its name and its value
                    // are skipped to keep the reader aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals -3 only when toNickName was present, so the plain constructor gets every
        // value; a missing nickName or type throws missingProperty, while an explicit null for
        // either already threw unexpectedNull.
        return if (mask0 == -3) {
            ModelCommentReply(
                nickName = nickName
                    ?: throw AdapterSupport.missingProperty(
                        "nickName",
                        "nickName", reader
                    ),
                toNickName = toNickName,
                content = content,
                type = type
                    ?: throw AdapterSupport.missingProperty(
                        "type", "type",
                        reader
                    )
            )
        } else {
            // When toNickName is absent, mask0 stays -1; passing it to the default-argument
            // constructor (four parameters, the mask int, then the marker) makes Kotlin fill
            // toNickName with its empty-string default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: (ModelCommentReply::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER)
            ).also { this.constructorCache = it }
            localConstructor.newInstance(nickName
                    ?: throw AdapterSupport.missingProperty(
                        "nickName",
                        "nickName", reader
                    ),
                toNickName,
                content,
                type
                    ?: throw AdapterSupport.missingProperty(
                        "type", "type",
                        reader
                    ),
                mask0,
                null
            )
        }
    }

    /**
     * Writes the four keys in declaration order; callers with nullable values must wrap the
     * adapter, as the thrown message says.
     */
    override fun toJson(writer: JsonWriter, value: ModelCommentReply?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickName")
        nickNameAdapter.toJson(writer, value.nickName)
        writer.name("toNickName")
        toNickNameAdapter.toJson(writer, value.toNickName)
        writer.name("content")
        toNickNameAdapter.toJson(writer, value.content)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
