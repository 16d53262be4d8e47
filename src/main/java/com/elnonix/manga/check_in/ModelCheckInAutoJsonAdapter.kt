/*
 * Converts ModelCheckInAuto to and from a JSON object with Moshi, using one adapter per field
 * type. fromJson clears a mask bit for each of the four keys it reads. It then calls the plain
 * constructor when all four appeared; otherwise it calls Kotlin's default-argument constructor,
 * cached in constructorRef, so missing keys take the class defaults. Unknown keys are skipped, and
 * a JSON null for any field throws.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelCheckInAutoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelCheckInAuto>() {
  /**
   * The order of these names fixes indices 0 to 3, which the when branches in fromJson match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "id", "borrowTickets",
      "borrowExpireTimestamp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "borrowTickets")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "borrowExpireTimestamp")

  @Volatile
  private var constructorRef: Constructor<ModelCheckInAuto>? = null

  override fun fromJson(reader: JsonReader): ModelCheckInAuto {
    var state: Boolean = false
    var id: String? = null
    var borrowTickets: Int = 0
    var borrowExpireTimestamp: Long = 0L

    reader.beginObject()
    // Bits 0 to 3 track state, id, borrowTickets and borrowExpireTimestamp, and a set bit means
    // use the default. Reading {"state":true,"id":"a"} leaves 0xfffffffc, so both numbers default
    // to 0.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          state = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Bit 1 is cleared only after a non-null id has been read, which is what makes the cast
          // in the direct-constructor branch hold.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          borrowTickets = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("borrowTickets", "borrowTickets", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          borrowExpireTimestamp = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("borrowExpireTimestamp", "borrowExpireTimestamp", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four keys were present.
    val result = if (mask0 == 0xfffffff0.toInt()) {
      ModelCheckInAuto(
        state = state,
        id = id as kotlin.String,
        borrowTickets = borrowTickets,
        borrowExpireTimestamp = borrowExpireTimestamp
      )
    } else {
      // The arguments are the four fields, then the mask, then null for the marker parameter. Each
      // field whose bit is still set receives its declared default.
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          ModelCheckInAuto::class.java.getDeclaredConstructor(Boolean::class.java,
          String::class.java, Int::class.java, Long::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          state, id, borrowTickets, borrowExpireTimestamp, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelCheckInAuto?) {
    // Null values are rejected; wrapping this adapter with nullSafe() lets null be written as JSON
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    booleanAdapter.toJson(writer, value.state)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("borrowTickets")
    intAdapter.toJson(writer, value.borrowTickets)
    writer.name("borrowExpireTimestamp")
    longAdapter.toJson(writer, value.borrowExpireTimestamp)
    writer.endObject()
  }

  /**
   * The capacity of 38 equals the exact length of the returned text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ModelCheckInAuto").append(')') }
}
