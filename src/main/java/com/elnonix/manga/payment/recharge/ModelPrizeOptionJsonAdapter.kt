/*
 * Converts ModelPrizeOption to and from a JSON object holding prize, option, msg and code. prize
 * and option go through the constructor, and a two-bit mask records which of them were present.
 * msg and code are set on the built object afterwards. Nested ModelOption values and the list go
 * through adapters taken from the shared Moshi instance.
 */
package com.elnonix.manga.payment.recharge

import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ParameterizedTypes
import unnamed.StringOptions
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [ModelPrizeOption].
 *
 * See [ModelPrizeOption].
 */
class ModelPrizeOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPrizeOption>() {
  /**
   * This order must match the when branches: prize 0, option 1, msg 2, code 3.
   */
  private val options: StringOptions = StringOptions.of("prize", "option", "msg", "code")

  @Volatile
  private var cachedConstructor: Constructor<ModelPrizeOption>? = null

  private val prizeAdapter: JsonAdapter<ModelOption?> = moshi.adapter(ModelOption::class.java, emptySet(), "prize")
  /**
   * The parameterized List<ModelOption> type makes each element go through the ModelOption
   * adapter.
   */
  private val optionListAdapter: JsonAdapter<List<ModelOption>?> = moshi.adapter(ParameterizedTypes.newParameterizedType(List::class.java, ModelOption::class.java), emptySet(), "option")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  public override fun fromJson(reader: JsonReader2): ModelPrizeOption? {
    var prize: ModelOption? = null
    var option: List<ModelOption>? = null
    var msg: String? = null
    var msgSet = false
    var code: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.select(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          prize = prizeAdapter.fromJson(reader)
          // Bit 0 is cleared even when prize is JSON null, so that null is passed to the
          // constructor explicitly.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          option = optionListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        3 -> {
          // code rejects JSON null; an absent code leaves the value already on the object.
          code = intAdapter.fromJson(reader)
                  ?: throw JsonDataExceptions.unexpectedNull("code",  "code", reader) 
        }
      }
    }
    reader.endObject()
    val result: ModelPrizeOption
    // Example: when both prize and option are present, bits 0 and 1 are cleared, giving 0xfffffffc
    // and the direct constructor. If either is missing, the reflective call lets that one take its
    // default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      result = ModelPrizeOption(prize,
              option)
    }
    else {
      // Reflective call to the synthetic defaults constructor: (prize, option, mask, marker)
      val localConstructor: Constructor<ModelPrizeOption> = this.cachedConstructor
          ?: ModelPrizeOption::class.java.getDeclaredConstructor(ModelOption::class.java,
              List::class.java, Int::class.javaPrimitiveType,
              JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      result = localConstructor.newInstance(prize,
                option,
                mask0,
                null)
    }
    // msgSet keeps an absent msg from overwriting the current value, while an explicit null still
    // clears it.
    if (msgSet) {
        result.msg = msg
    }
    result.code = code ?: result.code
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ModelPrizeOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prize")
    prizeAdapter.toJson(writer, value.prize)
    writer.name("option")
    optionListAdapter.toJson(writer, value.option)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * 38 is the length of GeneratedJsonAdapter(ModelPrizeOption).
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ModelPrizeOption").append(')') }
}
