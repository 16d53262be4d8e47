/*
 * Converts ModelPurchaseRecord to and from a JSON object with Moshi. fromJson reads the five known
 * keys in any order into nullable locals and skips every other key. After the object closes, it
 * rejects absent fields before building the record. Explicit JSON nulls are rejected as soon as
 * they are read. toJson writes the same five keys in a fixed order, delegating each value to a
 * per-type adapter.
 */
package com.elnonix.manga.wallet.purchaserecords

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelPurchaseRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPurchaseRecord>() {

    /**
     * selectName returns an index into this list, so the order here must match branches 0 to 4 in
     * fromJson; reordering the names would store values in the wrong fields.
     */
    val options = JsonReader.Options.of("currency", "goodsTitle", "orderStatus", "notes", "createTime")

    /**
     * Primitive float type, so the delegate never yields a boxed null from a well-formed number.
     */
    val floatAdapter = moshi.adapter<Float>(java.lang.Float.TYPE, emptySet(), "currency")

    /**
     * Shared by both String fields, goodsTitle and notes.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "goodsTitle")

    val intAdapter = moshi.adapter<Int>(java.lang.Integer.TYPE, emptySet(), "orderStatus")

    val longAdapter = moshi.adapter<Long>(java.lang.Long.TYPE, emptySet(), "createTime")

    override fun toString(): String = "GeneratedJsonAdapter(ModelPurchaseRecord)"

    override fun fromJson(reader: JsonReader): ModelPurchaseRecord {
        // Provide variables for all parameters
        var currency: Float? = null
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared.
        var goodsTitle: String? = null
        var orderStatus: Int? = null
        var notes: String? = null
        var createTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name is not in options; both the name and its value must be
                    // consumed so the next hasNext/selectName starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    currency = floatAdapter.fromJson(reader)
                    if (currency == null) {
                        // An explicit JSON null fails here with unexpectedNull, as distinct from
                        // an absent key, which fails after the loop with missingProperty.
                        throw Util.unexpectedNull("currency", "currency", reader)
                    }
                }
                1 -> {
                    goodsTitle = stringAdapter.fromJson(reader)
                    if (goodsTitle == null) {
                        throw Util.unexpectedNull("goodsTitle", "goodsTitle", reader)
                    }
                }
                2 -> {
                    orderStatus = intAdapter.fromJson(reader)
                    if (orderStatus == null) {
                        throw Util.unexpectedNull("orderStatus", "orderStatus", reader)
                    }
                }
                3 -> {
                    notes = stringAdapter.fromJson(reader)
                    if (notes == null) {
                        throw Util.unexpectedNull("notes", "notes", reader)
                    }
                }
                4 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Check for missing required properties
        if (currency == null) {
            // Checks run in field order, so for {"currency":1.5} alone the first error raised
            // names goodsTitle.
            throw Util.missingProperty("currency", "currency", reader)
        }
        if (goodsTitle == null) {
            throw Util.missingProperty("goodsTitle", "goodsTitle", reader)
        }
        if (orderStatus == null) {
            throw Util.missingProperty("orderStatus", "orderStatus", reader)
        }
        if (notes == null) {
            throw Util.missingProperty("notes", "notes", reader)
        }
        if (createTime == null) {
            throw Util.missingProperty("createTime", "createTime", reader)
        }

        // Every field has passed a null check, so all five values are non-null here.
        return ModelPurchaseRecord(currency, goodsTitle, orderStatus, notes, createTime)
    }

    override fun toJson(writer: JsonWriter, value_: ModelPurchaseRecord?) {
        // A null record is reported through ErrorLogger.fail and, if that call returns, nothing is
        // written.
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        // Keys are written in the same order as options, and every field is always emitted.
        writer.beginObject()
        writer.name("currency")
        floatAdapter.toJson(writer, value_.currency)
        writer.name("goodsTitle")
        stringAdapter.toJson(writer, value_.goodsTitle)
        writer.name("orderStatus")
        intAdapter.toJson(writer, value_.orderStatus)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }
}
