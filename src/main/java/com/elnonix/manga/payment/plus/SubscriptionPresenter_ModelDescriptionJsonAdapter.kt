/*
 * Reads and writes a ModelDescription as a JSON object whose one known key, "description", holds a
 * list of strings, passed through a list adapter taken from the Moshi instance.
 */
package com.elnonix.manga.payment.plus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [SubscriptionPresenter.ModelDescription].
 */
class SubscriptionPresenter_ModelDescriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionPresenter.ModelDescription>() {
  /**
   * In selectName below, index 0 stands for "description"; any name not in this list comes back as
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description")

  private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "description")

  override fun toString(): String = buildString(60) { append("GeneratedJsonAdapter(SubscriptionPresenter.ModelDescription)") }

  override fun fromJson(reader: JsonReader): SubscriptionPresenter.ModelDescription {
    reader.beginObject()

    // Stays null when the key is absent, so the result then has a null description.
    var description: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        0 -> description = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return SubscriptionPresenter.ModelDescription(description = description)
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionPresenter.ModelDescription?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("description")
    listAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
