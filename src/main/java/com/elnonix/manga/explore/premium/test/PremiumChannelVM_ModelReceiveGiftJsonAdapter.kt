package com.elnonix.manga.explore.premium.test

import com.beldelio.eventlog.EventLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.premium.ModelPremiumPageGiftBag

internal class PremiumChannelVM_ModelReceiveGiftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumChannelVM.ModelReceiveGift>() {
  /**
   * The index order here is what fromJson's when branches match on: 0 is "item" and 1 is
   * "eventLog".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("item", "eventLog")

  private val itemAdapter: JsonAdapter<ModelPremiumPageGiftBag> =
      moshi.adapter<ModelPremiumPageGiftBag>(ModelPremiumPageGiftBag::class.java, emptySet(), "item")

  private val eventLogAdapter: JsonAdapter<EventLog> = moshi.adapter<EventLog>(EventLog::class.java,
      emptySet(), "eventLog")

  override fun toString(): String = "GeneratedJsonAdapter(PremiumChannelVM.ModelReceiveGift)"

  override fun fromJson(reader: JsonReader): PremiumChannelVM.ModelReceiveGift {
    var item: ModelPremiumPageGiftBag? = null
    var eventLog: EventLog? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws here instead of leaving the property
        // unset.
        0 -> item = itemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item",
            reader)
        1 -> eventLog = eventLogAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventLog", "eventLog", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required. A missing key throws only after the whole object has been
    // consumed.
    return PremiumChannelVM.ModelReceiveGift(
        item = item ?: throw Util.missingProperty("item", "item", reader),
        eventLog = eventLog ?: throw Util.missingProperty("eventLog", "eventLog", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PremiumChannelVM.ModelReceiveGift?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    itemAdapter.toJson(writer, value_.item)
    writer.name("eventLog")
    eventLogAdapter.toJson(writer, value_.eventLog)
    writer.endObject()
  }
}
