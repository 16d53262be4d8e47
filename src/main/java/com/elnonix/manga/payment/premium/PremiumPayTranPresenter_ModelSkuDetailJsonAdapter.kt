/*
 * Converts ModelSkuDetail values to and from JSON objects with a single required string field, id.
 * fromJson scans the object's names against a one-entry options table and reads a match through a
 * shared String adapter. toJson writes that one field back through the same adapter. A null id or
 * a missing id ends in an exception.
 */
package com.elnonix.manga.payment.premium

import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringBuilderUtils
import unnamed.StringOptions

/**
 * JsonAdapter for [PremiumPayTranPresenter.ModelSkuDetail].
 */
class PremiumPayTranPresenter_ModelSkuDetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<PremiumPayTranPresenter.ModelSkuDetail>() {

    /**
     * The only entry sits at index 0, which is the branch fromJson uses for id.
     */
    val options: StringOptions = StringOptions.of("id")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String =
        StringBuilderUtils.buildWithCapacity(60, "GeneratedJsonAdapter(PremiumPayTranPresenter.ModelSkuDetail)")

    override fun fromJson(reader: JsonReader2): PremiumPayTranPresenter.ModelSkuDetail {
        reader.beginObject()
        var id: String? = null

        while (reader.hasNext()) {
            // A result of -1 is handled as a name outside options.
            val acc = reader.selectName(options)
            when (acc) {
                -1 -> {
                    // Other keys are skipped, so {"id":"vip_month","price":1} parses to an id of
                    // "vip_month".
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // {"id":null} is rejected here, before the object is closed.
                    if (id == null) {
                        throw JsonDataExceptions.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()

        // An id still null after the loop was never present, so {} throws missingProperty.
        return when(id) {
            null -> {
                throw JsonDataExceptions.missingProperty("id", "id", reader)
            }
            else -> {
                PremiumPayTranPresenter.ModelSkuDetail(id)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PremiumPayTranPresenter.ModelSkuDetail?) {
        when {
            // A null value throws. Wrapping the adapter with nullSafe() lets nulls be written as
            // JSON null instead.
            value_ == null -> throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("id")
                stringAdapter.toJson(writer, value_.id)

                writer.endObject()
            }
        }
    }
}
