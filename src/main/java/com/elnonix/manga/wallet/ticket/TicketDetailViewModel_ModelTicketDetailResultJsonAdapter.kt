/*
 * Converts ModelTicketDetailResult to and from JSON with Moshi. fromJson reads the four data
 * fields plus the inherited msg and code keys, and tracks in a bit mask which defaulted fields it
 * saw. It then builds the object through the primary constructor or through Kotlin's defaults
 * constructor, which is looked up by reflection once and cached. toJson writes all six keys in a
 * fixed order.
 */
package com.elnonix.manga.wallet.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ReaderUtils

@Suppress("DEPRECATION", "unused")
class TicketDetailViewModel_ModelTicketDetailResultJsonAdapter(moshi: Moshi) : JsonAdapter<TicketDetailViewModel.ModelTicketDetailResult>() {

  /**
   * The position of each key is the index selectName returns, matching the when branches 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tickets", "list", "nextPage", "timestamp", "msg", "code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tickets")

  private val listAdapter: JsonAdapter<MutableList<ModelTicket>> = moshi.adapter<MutableList<ModelTicket>>(Types.newParameterizedType(MutableList::class.java, ModelTicket::class.java), emptySet(), "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "nextPage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  /**
   * Concurrent first calls may each look the constructor up; all find the same one, so the last
   * write stands.
   */
  @Volatile
  private var constructorRef: Constructor<TicketDetailViewModel.ModelTicketDetailResult>? = null

  override fun toString(): String = ReaderUtils.buildWithCapacity(67, "GeneratedJsonAdapter(TicketDetailViewModel.ModelTicketDetailResult)")

  override fun fromJson(reader: JsonReader): TicketDetailViewModel.ModelTicketDetailResult? {
    var tickets: Int? = 0
    var list: MutableList<ModelTicket>? = null
    var nextPage: Boolean? = false
    var timestamp: Long? = 0L
    var msg: String? = null
    var msgSet = false
    var code: Int? = null

    // Each defaulted field owns one bit, cleared when its key is read: tickets 1, list 2, nextPage
    // 4, timestamp 8.
    var intermediateMask_ = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()

        }
        0 -> {
          tickets = intAdapter.fromJson(reader)
          // A JSON null for a non-null field throws instead of falling back to the default.
          if (tickets == null) {
            throw Util.unexpectedNull("tickets", "tickets", reader)
          }

          intermediateMask_ = intermediateMask_ and 1.inv()
        }
        1 -> {
          list = listAdapter.fromJson(reader)
          if (list == null) {
            throw Util.unexpectedNull("list", "list", reader)
          }

          intermediateMask_ = intermediateMask_ and 2.inv()
        }
        2 -> {
          nextPage = booleanAdapter.fromJson(reader)
          if (nextPage == null) {
            throw Util.unexpectedNull("nextPage", "nextPage", reader)
          }

          intermediateMask_ = intermediateMask_ and 4.inv()
        }
        3 -> {
          timestamp = longAdapter.fromJson(reader)
          if (timestamp == null) {
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
          }

          intermediateMask_ = intermediateMask_ and 8.inv()
        }
        4 -> {
          // msg may be null, so msgSet records that the key appeared even when its value was null.
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        5 -> {
          code = intAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }

        }
        else -> { }
      }
    }
    reader.endObject()

    // Every property with a default value was present in the JSON
    val result: TicketDetailViewModel.ModelTicketDetailResult = if (intermediateMask_ == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      TicketDetailViewModel.ModelTicketDetailResult(
        tickets = tickets!!,
        list = list!!,
        nextPage = nextPage!!,
        timestamp = timestamp!!
      )
    } else {
      // Example: JSON with only tickets and timestamp leaves the mask at 0xfffffff6, so the
      // defaults constructor fills list and nextPage from their declared defaults; the trailing
      // null fills the marker parameter.
      var constructorRef = this.constructorRef
      val constructor = constructorRef ?: run {
        val tempConstructor = TicketDetailViewModel.ModelTicketDetailResult::class.java

        tempConstructor.getDeclaredConstructor(Int::class.javaPrimitiveType, MutableList::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it
        }
      }

      constructor.newInstance(tickets, list, nextPage, timestamp, intermediateMask_, null)
    }

    // An absent msg keeps the base model's value, while a present null overwrites it.
    if (msgSet) {
      result.msg = msg
    }

    return result.also {
      // code stays null only when its key is missing, so the inherited value is then kept.
      it.code = code ?: it.code
    }
  }

  override fun toJson(writer: JsonWriter, value: TicketDetailViewModel.ModelTicketDetailResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tickets")
    // Each ReaderUtils helper is passed the key of the value written after it, so keys come out as
    // tickets, list, nextPage, timestamp, msg, code.
    ReaderUtils.writeIntNamed(value.tickets, intAdapter, writer, "list")
    listAdapter.toJson(writer, value.list)
    writer.name("nextPage")
    ReaderUtils.writeBooleanNamed(value.nextPage, booleanAdapter, writer, "timestamp")
    ReaderUtils.writeLongNamed(value.timestamp, longAdapter, writer, "msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
