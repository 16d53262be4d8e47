/*
 * Converts ModelDiscountGiftInfo to and from a JSON object with Moshi. fromJson collects the four
 * known keys in one pass through the options table and the delegate adapters, then builds the
 * model after endObject. toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.comics_reader.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelDiscountGiftInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelDiscountGiftInfo>() {

    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("show", "name", "costPrice", "price")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "show")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Capacity 43 is the exact length: 21 characters of prefix, 21 for the class name and one for
     * the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ModelDiscountGiftInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ModelDiscountGiftInfo {
        var show: Boolean? = null
        // An absent name stays empty while absent prices stay null, but a JSON null for name still
        // replaces the empty default.
        var name: String? = ""
        var costPrice: String? = null
        var price: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only show rejects a JSON null, while the string fields accept it.
                0 -> show = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("show", "show", reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> costPrice = stringAdapter.fromJson(reader)
                3 -> price = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, which keeps the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelDiscountGiftInfo(
            show = show ?: throw Util.missingProperty("show", "show", reader),
            name = name,
            costPrice = costPrice,
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelDiscountGiftInfo?) {
        // A null model is rejected here, so callers that need to write null must use nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("costPrice")
        stringAdapter.toJson(writer, value.costPrice)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.endObject()
    }
}
