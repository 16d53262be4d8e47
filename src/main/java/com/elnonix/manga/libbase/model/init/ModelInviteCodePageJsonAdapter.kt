package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader

/**
 * Reads and writes ModelInviteCodePage as a JSON object with a single `state2GiftGoods` number,
 * using the primitive float adapter from Moshi. Unknown keys are skipped, and a missing key leaves
 * the value at 0.
 */
class ModelInviteCodePageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelInviteCodePage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state2GiftGoods")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "state2GiftGoods")

  override fun fromJson(reader: JsonReader): ModelInviteCodePage {
    // The trailing underscore keeps this local apart from the property name; 0f mirrors the data
    // class default.
    var state2GiftGoods_ = 0f

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null cannot become a primitive float, so it throws rather than defaulting to 0;
        // {"state2GiftGoods":2.5} yields 2.5.
        0 -> state2GiftGoods_ = floatAdapter.fromJson(reader) ?: throw
            ReaderUtils.unexpectedNull("state2GiftGoods", "state2GiftGoods", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModelInviteCodePage(
        state2GiftGoods = state2GiftGoods_
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModelInviteCodePage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state2GiftGoods")
    // The key is always written, even when the value is the default 0.
    floatAdapter.toJson(writer, value_.state2GiftGoods)

    writer.endObject()
  }

  /**
   * 41 is the length of "GeneratedJsonAdapter(ModelInviteCodePage)": 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ModelInviteCodePage").append(')') }
}
