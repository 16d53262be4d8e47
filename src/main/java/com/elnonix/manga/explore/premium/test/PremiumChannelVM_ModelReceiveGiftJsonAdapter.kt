/*
 * Reads and writes PremiumChannelVM.ModelReceiveGift as a JSON object with "gift" and "log" keys.
 * Each value is handed to the Moshi adapter for its own type. fromJson fills local slots by the
 * matched name index and builds the model only after endObject. toJson writes both keys in a fixed
 * order.
 */
package com.elnonix.manga.explore.premium.test

import com.beldelio.eventlog.EventLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.premium.ModelPremiumChannelGift

internal class PremiumChannelVM_ModelReceiveGiftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumChannelVM.ModelReceiveGift>() {
  /**
   * The index order here is what fromJson's when branches match on: 0 is "gift" and 1 is
   * "log".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gift", "log")

  private val giftAdapter: JsonAdapter<ModelPremiumChannelGift> =
      moshi.adapter<ModelPremiumChannelGift>(ModelPremiumChannelGift::class.java, emptySet(), "gift")

  private val logAdapter: JsonAdapter<EventLog> = moshi.adapter<EventLog>(EventLog::class.java,
      emptySet(), "log")

  override fun toString(): String = "GeneratedJsonAdapter(PremiumChannelVM.ModelReceiveGift)"

  /**
   * If a key appears twice, the last value wins. A JSON null under either key throws
   * unexpectedNull. A key that is absent altogether throws missingProperty, but only after the
   * whole object has been read. Unknown keys are skipped name and value together so that the
   * reader stays aligned on the next name.
   */
  override fun fromJson(reader: JsonReader): PremiumChannelVM.ModelReceiveGift {
    var gift: ModelPremiumChannelGift? = null
    var log: EventLog? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gift = giftAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gift", "gift",
            reader)
        1 -> log = logAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("log", "log", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PremiumChannelVM.ModelReceiveGift(
        gift = gift ?: throw Util.missingProperty("gift", "gift", reader),
        log = log ?: throw Util.missingProperty("log", "log", reader)
    )
  }

  /**
   * Null is refused rather than written as JSON null, so callers who want null output must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PremiumChannelVM.ModelReceiveGift?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gift")
    giftAdapter.toJson(writer, value_.gift)
    writer.name("log")
    logAdapter.toJson(writer, value_.log)
    writer.endObject()
  }
}
