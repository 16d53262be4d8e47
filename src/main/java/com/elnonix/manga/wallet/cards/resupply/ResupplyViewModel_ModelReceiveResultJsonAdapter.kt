/*
 * Reads and writes ResupplyViewModel.ModelReceiveResult as JSON through Moshi. fromJson walks the
 * object once, matches each name against the options table, hands the value to a per-type adapter
 * and clears a bit in mask0 for each of the four constructor fields it sees. With all four present
 * it calls the constructor directly; otherwise it invokes the cached Kotlin defaults constructor
 * with the mask, so missing fields take their declared defaults. msg and code are assigned after
 * construction, and toJson writes all six names in a fixed order.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

import java.lang.reflect.Constructor

public class ResupplyViewModel_ModelReceiveResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResupplyViewModel.ModelReceiveResult>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this order.
   */
  private val options: StringOptions = StringOptions.of(
      "goods",
      "nextReceiveTime",
      "cardBagId",
      "position",
      "msg",
      "code")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType,
      emptySet(), "goods")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "nextReceiveTime")

  /**
   * Shared by cardBagId and msg; its result is not null-checked, so both can come back null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cardBagId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "position")

  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorCache: Constructor<ResupplyViewModel.ModelReceiveResult>? = null

  public override fun fromJson(reader: JsonReader2): ResupplyViewModel.ModelReceiveResult {
    var goods: Float? = 0f
    var nextReceiveTime: Long? = 0L
    var cardBagId: String? = null
    var position: Int? = 0
    var msg: String? = null
    // msgSet separates an absent msg from an explicit null, so only a present key overwrites the
    // object's default.
    var msgSet: Boolean = false
    var code: Int? = null

    // Starts with every bit set; goods clears bit 0, nextReceiveTime bit 1, cardBagId bit 2 and
    // position bit 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          goods = floatAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("goods",
              "goods", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nextReceiveTime = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
              "nextReceiveTime", "nextReceiveTime", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null still clears the bit, so it replaces the declared default.
          cardBagId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          position = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
              "position", "position", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        5 -> {
          code = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("code",
              "code", reader)
        }
      }
    }
    reader.endObject()
    // Example: JSON with only goods and position leaves -1 & ~1 & ~8 = 0xfffffff6, which fails
    // this test. The reflective path then runs, and bits 1 and 2 make nextReceiveTime and
    // cardBagId use their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ResupplyViewModel.ModelReceiveResult(
          goods = goods as Float,
          nextReceiveTime = nextReceiveTime as Long,
          cardBagId = cardBagId,
          position = position as Int
      ).also {
        if (msgSet) {
          it.msg = msg
        }
        // A missing code keeps the value the object was built with.
        it.code = code ?: it.code
      }
    } else {
      // Signature is the four field types, an Int mask and the default-constructor marker; null is
      // passed for the marker below.
      val localConstructor: Constructor<ResupplyViewModel.ModelReceiveResult> =
          this.constructorCache ?:
          ResupplyViewModel.ModelReceiveResult::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorCache = it
          }
      return localConstructor.newInstance(
          goods,
          nextReceiveTime,
          cardBagId,
          position,
          mask0,
          null
      ).apply {
        if (msgSet) {
          this.msg = msg
        }
        this.code = code ?: this.code
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: ResupplyViewModel.ModelReceiveResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("goods")
    floatAdapter.toJson(writer, value.goods)
    writer.name("nextReceiveTime")
    longAdapter.toJson(writer, value.nextReceiveTime)
    writer.name("cardBagId")
    stringAdapter.toJson(writer, value.cardBagId)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ResupplyViewModel.ModelReceiveResult").append(')') }
}
