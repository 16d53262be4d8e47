/*
 * Converts ModelDiscountGift to and from JSON using child adapters taken from the Moshi instance.
 * fromJson reads each key once and matches it against a fixed option table. It keeps the values in
 * locals, builds the model, and only then sets msg and code on the built object. toJson writes all
 * four keys in a fixed order, including null values.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.payment.ModelProduct

/**
 * ************************************************************
 *
 * Tool: JsonClass
 *
 * Model: ModelDiscountGift
 *
 *************************************************************
 **/
class ModelDiscountGiftJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDiscountGift>() {
    /**
     * Option positions are the selectName results handled in fromJson: banner 0, list 1, msg 2,
     * code 3; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "list", "msg",
            "code")
    /**
     * Nullable adapter shared by banner and msg, so both fields accept JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "banner")
    private val listOfModelProductAdapter: JsonAdapter<List<ModelProduct>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelProduct::class.java),
            emptySet(), "list")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")

    override fun fromJson(reader: JsonReader): ModelDiscountGift {
        var banner: String? = null
        var list: List<ModelProduct>? = null
        var msg: String? = null
        // Tells an absent msg apart from an explicit null, so only a key that is present
        // overwrites msg.
        var isMsgSet: Boolean = false
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> banner = stringAdapter.fromJson(reader)
                // A list that is present but null fails here; a list that is missing fails later,
                // when the model is built after endObject.
                1 -> list = listOfModelProductAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("list", "list", reader)
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    isMsgSet = true
                }
                3 -> code = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelDiscountGift(
                banner = banner,
        list = list ?: throw Util.missingProperty("list", "list", reader)
        ).apply {
            if (isMsgSet) {
                this.msg = msg
            }
            // An absent code keeps the object's existing value instead of clearing it.
            this.code = code ?: this.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelDiscountGift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        stringAdapter.toJson(writer, value.banner)
        writer.name("list")
        listOfModelProductAdapter.toJson(writer, value.list)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact result length: 21 prefix characters, 17 for the model name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ModelDiscountGift").append(')') }
}
