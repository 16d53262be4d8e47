/*
 * Converts ModelPremiumBookCfg to and from a JSON object with four integer fields. fromJson
 * records in a bit mask which keys it saw. When all four appear it calls the public constructor;
 * otherwise it passes the mask to Kotlin's synthetic defaults constructor, which is looked up once
 * by reflection and cached, so absent fields take their zero defaults. toJson always writes all
 * four keys.
 */
package com.elnonix.manga.payment.premium.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumBookCfgJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumBookCfg>() {
    /**
     * selectName returns a key's index in this list, so this order fixes the when branches and
     * mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("days", "premiumMonth", "premiumSeason", "premiumYear")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "days")

    /**
     * Cached synthetic constructor. It is volatile so a constructor stored by one thread is
     * visible to others; concurrent first calls just repeat the lookup and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ModelPremiumBookCfg>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumBookCfg {
        // Bit i stays set while the parameter at position i is missing. The locals start at 0 so
        // that unset fields can still be passed as primitive ints.
        var mask0 = 0xffffffff.toInt()
        var days: Int? = 0
        var premiumMonth: Int? = 0
        var premiumSeason: Int? = 0
        var premiumYear: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    days = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced by the default.
                    if (days == null) {
                        throw Util.unexpectedNull("days", "days", reader)
                    }

                    // Clears bit 0. A repeated key overwrites the value and clears the same bit
                    // again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    premiumMonth = intAdapter.fromJson(reader)
                    if (premiumMonth == null) {
                        throw Util.unexpectedNull("premiumMonth", "premiumMonth", reader)
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    premiumSeason = intAdapter.fromJson(reader)
                    if (premiumSeason == null) {
                        throw Util.unexpectedNull("premiumSeason", "premiumSeason", reader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    premiumYear = intAdapter.fromJson(reader)
                    if (premiumYear == null) {
                        throw Util.unexpectedNull("premiumYear", "premiumYear", reader)
                    }

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is reached only when every key was read. Example: JSON with only days and
        // premiumYear leaves 0xfffffff6, so bits 1 and 2 make premiumMonth and premiumSeason use
        // their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelPremiumBookCfg(
                days = days!!,
                premiumMonth = premiumMonth!!,
                premiumSeason = premiumSeason!!,
                premiumYear = premiumYear!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: java.lang.reflect.Constructor<ModelPremiumBookCfg> = this.constructorRef ?:
                ModelPremiumBookCfg::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Argument order matches the lookup: the four values, then the mask, then null for the
            // marker.
            return localConstructor.newInstance(days, premiumMonth, premiumSeason, premiumYear, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPremiumBookCfg?) {
        if (value_ == null) {
            // Null values are refused; callers must wrap the adapter with nullSafe to handle them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("days")
        intAdapter.toJson(writer, value_.days)

        writer.name("premiumMonth")
        intAdapter.toJson(writer, value_.premiumMonth)

        writer.name("premiumSeason")
        intAdapter.toJson(writer, value_.premiumSeason)

        writer.name("premiumYear")
        intAdapter.toJson(writer, value_.premiumYear)

        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ModelPremiumBookCfg)") }
}
