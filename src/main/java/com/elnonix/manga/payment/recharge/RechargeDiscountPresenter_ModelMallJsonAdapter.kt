/*
 * Moshi adapter that reads and writes a ModelMall as a JSON object with a single key, skuList. The
 * list itself is handled by a List<ModelMallSku> adapter taken from the Moshi instance. Reading
 * matches each name against a prebuilt option table and skips anything else. Writing always emits
 * the key.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.recharge.RechargeDiscountPresenter.ModelMall
import com.elnonix.manga.payment.recharge.RechargeDiscountPresenter.ModelMallSku
import com.squareup.moshi.JsonAdapter
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import com.squareup.moshi.Types

class RechargeDiscountPresenter_ModelMallJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RechargeDiscountPresenter.ModelMall>() {
  /**
   * Index 0 of this table is skuList, and selectName returns -1 for any other name, which the read
   * loop skips together with its value.
   */
  private val options: StringOptions = StringOptions.of("skuList")

  private val skuListAdapter: JsonAdapter<List<ModelMallSku>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelMallSku::class.java), emptySet(), "skuList")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "RechargeDiscountPresenter.ModelMall)"

  override fun fromJson(reader: JsonReader2): ModelMall {
    var _reader: JsonReader2 = reader
    reader.beginObject()
    var skuList: List<ModelMallSku>? = null
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> skuList = skuListAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // If skuList never appears, the model gets null. If the key repeats, the last value read wins.
    return ModelMall(
      skuList = skuList
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModelMall?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("skuList")
    // The value goes to the list adapter even when it is null.
    skuListAdapter.toJson(writer, value_.skuList)
    writer.endObject()
  }
}
