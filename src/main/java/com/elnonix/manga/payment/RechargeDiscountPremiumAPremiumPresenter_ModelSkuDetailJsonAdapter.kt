/*
 * Converts ModelSkuDetail values to and from JSON through Moshi: fromJson reads one string field
 * into id, and toJson writes that id back out. Both directions share the options table and the
 * string adapter, which are built once from the Moshi instance when the adapter is constructed.
 */
package com.elnonix.manga.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RechargeDiscountPremiumAPremiumPresenter_ModelSkuDetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<RechargeDiscountPremiumAPremiumPresenter.ModelSkuDetail>() {

    val options: JsonReader.Options = JsonReader.Options.of("")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(), ""
        )

    /**
     * The capacity 77 is exactly the length of the built text (21 + 55 + 1 characters), so the
     * builder never has to grow.
     */
    override fun toString(): String = buildString(77) {
        append("GeneratedJsonAdapter(")
        append("RechargeDiscountPremiumAPremiumPresenter.ModelSkuDetail")
        append(')')
    }

    override fun fromJson(reader: JsonReader
                          ): RechargeDiscountPremiumAPremiumPresenter.ModelSkuDetail {
        // Stays null until option 0 is read, so a field that never appears leads to the throw at
        // the return instead of a default value.
        var __id: String? = null
        reader.f()
        while (reader.k()) {
            when (reader.U(options)) {
                // A decoded null for this field throws at once instead of being stored.
                0 -> __id = stringAdapter.fromJson(reader) ?: throw qd.b_2.l(
                    "", "", reader)
                -1 -> {
                    // Only index -1 takes this branch; any other index matches no branch and the
                    // loop simply continues.
                    reader.X()
                    reader.Y()
                }
            }
        }
        reader.h()
        // The id is required, so an object without it throws the result of this call instead of
        // being built.
        return RechargeDiscountPremiumAPremiumPresenter.ModelSkuDetail(
            __id ?: throw qd.b_2.g("", "", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_:
    RechargeDiscountPremiumAPremiumPresenter.ModelSkuDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.l("")
        stringAdapter.toJson(writer, value_.id)
        writer.i()
    }
}
