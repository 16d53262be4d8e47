/*
 * Reads and writes CheckInViewModel.ModelCheckInReceive as a JSON object with Moshi, delegating
 * each field to an Int, Long, String or List<ModelCheckInState> adapter. fromJson tracks which of
 * the four constructor fields appeared in a bitmask. When all four appeared it calls the plain
 * constructor; otherwise it uses Kotlin's default-argument constructor so that absent fields take
 * their declared defaults. code and msg are not constructor arguments and are assigned onto the
 * built object afterwards.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckInViewModel_ModelCheckInReceiveJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckInViewModel.ModelCheckInReceive>() {
  /**
   * The position of each name is the index that selectName returns and that the when branches
   * below match, so reordering names means renumbering branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("borrowTickets",
      "borrowExpireTimestamp", "currentDay", "list", "code", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "borrowTickets")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "borrowExpireTimestamp")

  private val listAdapter: JsonAdapter<List<ModelCheckInState>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelCheckInState::class.java),
      emptySet(), "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  /**
   * Holds the default-argument constructor, which is looked up reflectively the first time a
   * partial object is built and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<CheckInViewModel.ModelCheckInReceive>? = null

  override fun fromJson(reader: JsonReader): CheckInViewModel.ModelCheckInReceive {
    var borrowTickets: Int = 0
    var borrowExpireTimestamp: Long = 0L
    var code: Int? = null
    var msg: String? = null
    var msgSet: Boolean = false

    reader.beginObject()
    // Bits 0 to 3 stand for borrowTickets, borrowExpireTimestamp, currentDay and list; a set bit
    // means use the default, and reading a key clears its bit. For example, {"currentDay":3}
    // leaves 0xfffffffb.
    var mask0 = -1
    var list: List<ModelCheckInState>? = null
    var currentDay = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field throws rather than falling back to the default.
          borrowTickets = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("borrowTickets", "borrowTickets", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          borrowExpireTimestamp = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("borrowExpireTimestamp", "borrowExpireTimestamp", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          currentDay = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currentDay", "currentDay", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is accepted and still clears the bit, so null is passed explicitly instead
          // of the declared default.
          list = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // code stays null when the key is absent; only an explicit JSON null throws.
        4 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        5 -> {
          msg = stringAdapter.fromJson(reader)
          // msgSet distinguishes an explicit JSON null, which is assigned, from an absent key,
          // which leaves msg as constructed.
          msgSet = true
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared, so every constructor argument came from
    // JSON.
    val result = if (mask0 == 0xfffffff0.toInt()) {
       CheckInViewModel.ModelCheckInReceive(
        borrowTickets = borrowTickets,
        borrowExpireTimestamp = borrowExpireTimestamp,
        currentDay = currentDay,
        list = list
      )
    } else {
      // The mask and a null marker follow the four fields. Kotlin substitutes the default for each
      // argument whose bit is still set and ignores the placeholder local passed for it.
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          CheckInViewModel.ModelCheckInReceive::class.java.getDeclaredConstructor(Int::class.java,
          Long::class.java, Int::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          borrowTickets, borrowExpireTimestamp, currentDay, list, mask0, null)
    }
    // When code is absent, the object keeps whatever value it was constructed with.
    result.code = code ?: result.code
    if (msgSet) {
      result.msg = msg
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CheckInViewModel.ModelCheckInReceive?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("borrowTickets")
    intAdapter.toJson(writer, value.borrowTickets)
    writer.name("borrowExpireTimestamp")
    longAdapter.toJson(writer, value.borrowExpireTimestamp)
    writer.name("currentDay")
    intAdapter.toJson(writer, value.currentDay)
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.endObject()
  }

  /**
   * The capacity of 58 equals the exact length of the returned text.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("CheckInViewModel.ModelCheckInReceive").append(')') }
}
