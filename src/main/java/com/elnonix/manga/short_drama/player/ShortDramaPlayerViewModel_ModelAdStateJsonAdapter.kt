/*
 * Moshi adapter that maps ModelAdState to and from a JSON object with the single boolean key
 * "isLoading". Reading skips unknown keys and rejects a null or absent isLoading. Writing always
 * emits that one key.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAdState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class ShortDramaPlayerViewModel_ModelAdStateJsonAdapter(moshi: Moshi) : JsonAdapter<ModelAdState>() {
  /**
   * selectName returns 0 for "isLoading" and -1 for any other key.
   */
  private val options: Options = Options.of("isLoading")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLoading")

  public override fun fromJson(reader: JsonReader): ModelAdState {
    reader.beginObject()
    var isLoading: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here. If the key repeats, the last value wins.
        0 -> isLoading = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoading", "isLoading",
            reader)
      }
    }
    reader.endObject()
    // An absent key is reported as a missing property rather than defaulting to false. For
    // example, {} throws, while {"isLoading":true} yields isLoading = true.
    return ModelAdState(
        isLoading = isLoading ?: throw Util.missingProperty("isLoading", "isLoading", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModelAdState?) {
    // This adapter does not write nulls itself. Callers needing null output must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isLoading")
    booleanAdapter.toJson(writer, value_.isLoading)
    writer.endObject()
  }

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ShortDramaPlayerViewModel.ModelAdState").append(')')
    }
}
