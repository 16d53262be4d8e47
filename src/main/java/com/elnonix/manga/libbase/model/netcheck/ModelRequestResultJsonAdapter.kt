/*
 * Converts between JSON objects and ModelRequestResult for Moshi. Only url goes through the
 * constructor, and bit 0 of mask0 records whether it appeared. msg and code are not constructor
 * parameters, so fromJson builds the object first and assigns them afterwards. toJson writes url,
 * msg and code in that order. The cached reflective constructor is the only state kept across
 * calls.
 */
package com.elnonix.manga.libbase.model.netcheck

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * Generated JSON adapter for [ModelRequestResult].
 */
internal class ModelRequestResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelRequestResult>() {
    /**
     * Indexes 0, 1 and 2 select the url, msg and code branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "msg", "code")
    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "url")
    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
        "code")

    @Volatile
    private var constructorRef: Constructor<ModelRequestResult>? = null

    override fun fromJson(reader: JsonReader): ModelRequestResult {
        var url: String? = null
        var msg: String? = null
        var code: Int? = null
        // Separates an absent msg from an explicit JSON null: both leave the local msg null, but
        // only a present key overwrites the built object's msg.
        var msg_set = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    msg_set = true
                }

                // code has no mask bit; JSON null throws, and an absent key leaves the local code
                // null.
                2 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ModelRequestResult
        // -2 means only bit 0 was cleared, so url appeared with a non-null value.
        if (mask0 == -2) {
            result = ModelRequestResult(url = url as String)
        } else {
            // "url" was absent, so the default-arguments constructor fills it in.
            val localConstructor: Constructor<ModelRequestResult> = this.constructorRef
                ?: ModelRequestResult::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With url absent, mask0 stays -1 and url is null, so the declared default empty
            // string is used.
            result = localConstructor.newInstance(url, mask0, null)
        }
        if (msg_set) {
            result.msg = msg
        }
        // When code was absent, the value the constructed object already holds is kept.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelRequestResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    /**
     * Capacity 40 is 21 for the prefix, 18 for ModelRequestResult and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ModelRequestResult").append(')') }
}
