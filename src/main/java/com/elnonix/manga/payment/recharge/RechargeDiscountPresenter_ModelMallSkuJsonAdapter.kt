/*
 * Moshi adapter for a ModelMallSku, read and written as a JSON object with one string key,
 * applicationMallId. It uses a String adapter from the Moshi instance. Unknown names are skipped
 * while reading, and the key is always written, so extra fields in the input are dropped on a
 * round trip.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.recharge.RechargeDiscountPresenter.ModelMallSku
import com.squareup.moshi.JsonAdapter
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions

class RechargeDiscountPresenter_ModelMallSkuJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RechargeDiscountPresenter.ModelMallSku>() {
  /**
   * Index 0 is applicationMallId, and any other name gives -1.
   */
  private val options: StringOptions = StringOptions.of("applicationMallId")

  private val applicationMallIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, 
      emptySet(), "applicationMallId")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "RechargeDiscountPresenter.ModelMallSku)"

  override fun fromJson(reader: JsonReader2): ModelMallSku {
    var _reader: JsonReader2 = reader
    reader.beginObject()
    var applicationMallId: String? = null
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> applicationMallId = applicationMallIdAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // A missing applicationMallId leaves the field null. A repeated key keeps its last value.
    return ModelMallSku(
      applicationMallId = applicationMallId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModelMallSku?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applicationMallId")
    // Null field values also go to the String adapter rather than being left out.
    applicationMallIdAdapter.toJson(writer, value_.applicationMallId)
    writer.endObject()
  }
}
