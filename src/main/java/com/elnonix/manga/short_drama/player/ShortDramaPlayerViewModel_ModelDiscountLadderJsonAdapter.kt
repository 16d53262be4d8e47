/*
 * Converts ModelDiscountLadder to and from a JSON object with min_pay_episode, max_pay_episode and
 * discount. There are no defaults, so fromJson requires all three keys. Any key that is not
 * recognised is skipped. toJson writes the three values back under the same names.
 */
package com.elnonix.manga.short_drama.player

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelDiscountLadder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class ShortDramaPlayerViewModel_ModelDiscountLadderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelDiscountLadder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("min_pay_episode", "max_pay_episode",
      "discount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "minPayEpisode")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "discount")

  public override fun toString(): String = buildString(67) {
          append("GeneratedJsonAdapter(").append("ShortDramaPlayerViewModel.ModelDiscountLadder")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): ModelDiscountLadder {
    // Nulls here mean "not seen yet"; after the loop they separate a missing key from a read
    // value.
    var minPayEpisode0: Int? = null
    var maxPayEpisode0: Int? = null
    var discount0: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index -1 means the key is not in options; both the name and its whole value, including any
      // nested structure, are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          minPayEpisode0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "minPayEpisode", "min_pay_episode", reader)
        }
        1 -> {
          maxPayEpisode0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "maxPayEpisode", "max_pay_episode", reader)
        }
        2 -> {
          // An explicit JSON null throws at once, which differs from the missing-key error raised
          // after the loop.
          discount0 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "discount", "discount", reader)
        }
      }
    }
    reader.endObject()
    // Each absent key throws a JsonDataException naming the property and JSON key; the first
    // missing one in declaration order is the one reported.
    return ModelDiscountLadder(
      minPayEpisode = minPayEpisode0 ?: throw Util.missingProperty("minPayEpisode",
          "min_pay_episode", reader),
      maxPayEpisode = maxPayEpisode0 ?: throw Util.missingProperty("maxPayEpisode",
          "max_pay_episode", reader),
      discount = discount0 ?: throw Util.missingProperty("discount", "discount",
          reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModelDiscountLadder?) {
    // A null value is rejected; nullable writing needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_pay_episode")
    intAdapter.toJson(writer, value_.minPayEpisode)
    writer.name("max_pay_episode")
    intAdapter.toJson(writer, value_.maxPayEpisode)
    writer.name("discount")
    doubleAdapter.toJson(writer, value_.discount)
    writer.endObject()
  }
}
