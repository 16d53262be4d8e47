/*
 * Converts ModelOption to and from a JSON object with the keys num, id, type, bnotes, goods and
 * sales. Reading builds the object through its constructor with num alone, then copies the other
 * five values onto properties the constructor does not take. A bit mask records whether num was
 * present, and that picks either the plain constructor or a reflective one that applies Kotlin
 * defaults. skuDetails is never read or written.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [ModelOption].
 *
 * See [ModelOption].
 */
class ModelOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ModelOption>() {
  /**
   * The order here fixes the index that select returns: num 0, id 1, type 2, bnotes 3, goods 4,
   * sales 5. The when branches below depend on it.
   */
  private val options: StringOptions = StringOptions.of("num", "id", "type", "bnotes", "goods", "sales")

  /**
   * Filled on the first reflective build and reused afterwards; volatile makes the stored
   * reference visible to other threads.
   */
  @Volatile
  private var cachedConstructor: Constructor<ModelOption>? = null

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "num")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bnotes")
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goods")

  public override fun fromJson(reader: JsonReader2): ModelOption? {
    // The 0 only keeps num non-null; whether num was really read is tracked by bit 0 of mask0.
    var num: Int? = 0
    var id: String? = null
    var type: Int? = null
    var bnotes: String? = null
    // The Set flags tell an explicit JSON null apart from an absent key, so only a present key
    // overwrites bnotes or sales.
    var bnotesSet = false
    var goods: Float? = null
    var sales: String? = null
    var salesSet = false
    // A set bit means the constructor default is used for that parameter: bit 0 is num, and bit 1,
    // for skuDetails, stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.select(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          num = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("num",
                "num", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("id",
                "id", reader)
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("type",
                "type", reader)
        }
        3 -> {
          bnotes = nullableStringAdapter.fromJson(reader)
          bnotesSet = true
        }
        4 -> {
          goods = floatAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("goods",
                "goods", reader)
        }
        5 -> {
          sales = nullableStringAdapter.fromJson(reader)
          salesSet = true
        }
      }
    }
    reader.endObject()
    val result: ModelOption
    // Example: {"num":5} leaves mask0 at 0xfffffffe and calls ModelOption(5) directly. Input
    // without num leaves -1, so the reflective call lets num default to 0.
    if (mask0 == 0xfffffffe.toInt()) {
      result = ModelOption(num = num as Int)
    }
    else {
      // Reflective call to the synthetic defaults constructor: (num, skuDetails, mask, marker)
      val localConstructor: Constructor<ModelOption> = this.cachedConstructor
          ?: ModelOption::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              ProductDetails::class.java, Int::class.javaPrimitiveType,
              JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      result = localConstructor.newInstance(num,
                null,
                mask0,
                null)
    }

    // An absent id, type or goods keeps the value the new object already holds, because their
    // adapters throw on null instead of returning it.
    result.id = id ?: result.id
    result.type = type ?: result.type
    if (bnotesSet) {
        result.bnotes = bnotes
    }
    result.goods = goods ?: result.goods
    if (salesSet) {
        result.sales = sales
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ModelOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("num")
    intAdapter.toJson(writer, value.num)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("bnotes")
    nullableStringAdapter.toJson(writer, value.bnotes)
    writer.name("goods")
    floatAdapter.toJson(writer, value.goods)
    writer.name("sales")
    nullableStringAdapter.toJson(writer, value.sales)
    writer.endObject()
  }

  /**
   * 33 is the exact length of GeneratedJsonAdapter(ModelOption).
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ModelOption").append(')') }
}
