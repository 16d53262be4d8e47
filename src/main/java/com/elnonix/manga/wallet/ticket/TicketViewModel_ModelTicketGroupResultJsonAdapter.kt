/*
 * Converts ModelTicketGroupResult to and from JSON through Moshi, handing each field to a per-type
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order and
 * keeps a value plus a set flag for each field, so a missing key falls back to the data class
 * default rather than the local starting value. The six constructor fields go into the
 * constructor. msg and code are assigned on the built object afterwards, and only when their keys
 * are present. toJson writes all eight keys in a fixed order.
 */
package com.elnonix.manga.wallet.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TicketViewModel_ModelTicketGroupResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<TicketViewModel.ModelTicketGroupResult>() {
  /**
   * The position of each name is the index that selectName returns, so the when branches 0 to 7
   * depend on this order, and adding or moving a name means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ticketType", "ticketChip",
      "plateId", "list", "nextPage", "timestamp", "msg", "code")

  /**
   * Shared by ticketType, ticketChip, plateId and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "ticketType")

  private val listAdapter: JsonAdapter<MutableList<ModelTicketGroup>> =
      moshi.adapter<MutableList<ModelTicketGroup>>(Types.newParameterizedType(List::class.java,
      ModelTicketGroup::class.java), emptySet(), "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "nextPage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "msg")

  override fun fromJson(reader: JsonReader): TicketViewModel.ModelTicketGroupResult {
    var ticketType: Int = 0
    var ticketTypeSet: Boolean = false
    var ticketChip: Int = 0
    var ticketChipSet: Boolean = false
    var plateId: Int = 0
    var plateIdSet: Boolean = false
    var list: MutableList<ModelTicketGroup>? = null
    var nextPage: Boolean = false
    var nextPageSet: Boolean = false
    var timestamp: Long = 0
    var timestampSet: Boolean = false
    var stringValue: String? = null
    var stringValueSet: Boolean = false
    var intValue: Int = 0
    var intValueSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"ticketType":2,"extra":true,"code":200} sets ticketType to 2, skips extra
      // through -1, sets code to 200 and leaves every other field at its default.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ticketType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketType",
              "ticketType", reader)
          ticketTypeSet = true
        }
        1 -> {
          ticketChip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketChip",
              "ticketChip", reader)
          ticketChipSet = true
        }
        2 -> {
          plateId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateId", "plateId",
              reader)
          plateIdSet = true
        }
        // list needs no set flag because a JSON null throws, so null here can only mean the key
        // was absent.
        3 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
        4 -> {
          nextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage",
              "nextPage", reader)
          nextPageSet = true
        }
        5 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          timestampSet = true
        }
        6 -> {
          // msg may be JSON null without error, and the flag still marks it as set, so a null is
          // then assigned over the existing value.
          stringValue = stringAdapter.fromJson(reader)
          stringValueSet = true
        }
        7 -> {
          intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          intValueSet = true
        }
      }
    }
    reader.endObject()
    // Each fallback is read from a freshly built instance. For example, no nextPage key gives
    // false and no list key gives a new empty list.
    val result: TicketViewModel.ModelTicketGroupResult =
        TicketViewModel.ModelTicketGroupResult(
        ticketType = if (ticketTypeSet) ticketType else TicketViewModel.ModelTicketGroupResult().ticketType,
        ticketChip = if (ticketChipSet) ticketChip else TicketViewModel.ModelTicketGroupResult().ticketChip,
        plateId = if (plateIdSet) plateId else TicketViewModel.ModelTicketGroupResult().plateId,
        list = list ?: TicketViewModel.ModelTicketGroupResult().list,
        nextPage = if (nextPageSet) nextPage else TicketViewModel.ModelTicketGroupResult().nextPage,
        timestamp = if (timestampSet) timestamp else TicketViewModel.ModelTicketGroupResult().timestamp)
    // With no msg or code key, these properties keep whatever value the constructor gave them.
    if (stringValueSet) {
      result.msg = stringValue
    }
    if (intValueSet) {
      result.code = intValue
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: TicketViewModel.ModelTicketGroupResult?) {
    if (value_ == null) {
      // Reached when this adapter is used directly on a nullable value without nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticketType")
    intAdapter.toJson(writer, value_.ticketType)
    writer.name("ticketChip")
    intAdapter.toJson(writer, value_.ticketChip)
    writer.name("plateId")
    intAdapter.toJson(writer, value_.plateId)
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("nextPage")
    booleanAdapter.toJson(writer, value_.nextPage)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(TicketViewModel.ModelTicketGroupResult)")
  }
}
