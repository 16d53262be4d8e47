/*
 * Reads and writes ModelPremiumBookCfg as JSON through one shared int adapter. fromJson matches
 * names by index in options and throws on an explicit null for any field. It clears one mask bit
 * for each field it finds. When all four fields appear it calls the constructor directly;
 * otherwise it calls the cached synthetic defaults constructor with the mask, so missing fields
 * take their defaults. toJson always writes all four fields.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ModelPremiumBookCfgJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelPremiumBookCfg>() {
  private val options: JsonReader.Options = JsonReader.Options.of("days", "premiumMonth",
      "premiumSeason", "premiumYear")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "days")

  @Volatile
  private var constructorRef: Constructor<ModelPremiumBookCfg>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ModelPremiumBookCfg").append(')') }

  override fun fromJson(reader: JsonReader): ModelPremiumBookCfg {
    var days: Int = 0
    var premiumMonth: Int = 0
    var premiumSeason: Int = 0
    var premiumYear: Int = 0
    // Bits 0 to 3 map to days, premiumMonth, premiumSeason and premiumYear, and a bit still set
    // means that value was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          premiumMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumMonth",
              "premiumMonth", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          premiumSeason = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumSeason",
              "premiumSeason", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          premiumYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumYear",
              "premiumYear", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. For example, JSON with only days leaves
    // mask at 0xfffffffe, so the synthetic constructor supplies 0 for the three prices. That 0 is
    // the same value as the local placeholders.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ModelPremiumBookCfg(
        days = days,
        premiumMonth = premiumMonth,
        premiumSeason = premiumSeason,
        premiumYear = premiumYear
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ModelPremiumBookCfg::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The synthetic constructor takes five int parameters, the four fields followed by the mask,
      // with null for the marker argument.
      return localConstructor.newInstance(
          days,
          premiumMonth,
          premiumSeason,
          premiumYear,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelPremiumBookCfg?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("days")
    intAdapter.toJson(writer, value.days)
    writer.name("premiumMonth")
    intAdapter.toJson(writer, value.premiumMonth)
    writer.name("premiumSeason")
    intAdapter.toJson(writer, value.premiumSeason)
    writer.name("premiumYear")
    intAdapter.toJson(writer, value.premiumYear)
    writer.endObject()
  }
}
