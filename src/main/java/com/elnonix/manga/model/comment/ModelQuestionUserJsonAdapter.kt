/*
 * Converts ModelQuestionUser to and from JSON with Moshi through one string adapter. fromJson
 * records in bit 0 of a mask whether userNickName appeared. If it did, the primary constructor is
 * called; otherwise a cached, reflected constructor supplies the default. toJson writes the single
 * key.
 */
package com.elnonix.manga.model.comment

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelQuestionUserJsonAdapter(moshi: Moshi) : JsonAdapter<ModelQuestionUser>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "userNickName"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "userNickName"
    )

    @Volatile
    private var constructorCache: Constructor<ModelQuestionUser>? = null

    override fun fromJson(reader: JsonReader): ModelQuestionUser? {
        reader.beginObject()
        var userNickName: String? = null
        // Only bit 0 matters: the check against 0xfffffffe is true exactly when userNickName was
        // read.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null clears the bit, which produces a null nickname instead of
                    // the default.
                    userNickName = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaulted property was read, so the primary constructor can be called directly.
        return if (mask == 0xfffffffe.toInt()) {
            ModelQuestionUser(userNickName)
        } else {
            // When the key is missing, the mask stays -1 and this constructor applies the default.
            // The lookup is cached for later calls.
            val localConstructor: Constructor<ModelQuestionUser>? = this.constructorCache
            (localConstructor ?: ModelQuestionUser::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorCache = it
            })
                .newInstance(userNickName, mask, null)
        }
    }

    /**
     * Rejects a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ModelQuestionUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNickName")
        stringAdapter.toJson(writer, value.userNickName)
        writer.endObject()
    }

    /**
     * The capacity 39 equals the length of the returned text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(ModelQuestionUser)") }
}
