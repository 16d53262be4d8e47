/*
 * Maps a JSON object with file_id and pSign to a ModelPlayletSign and back. fromJson requires both
 * strings: an absent key or an explicit null throws a JsonDataException. Extra keys are ignored.
 */
package com.elnonix.manga.short_drama.player

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPlayletSign
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class ShortDramaPlayerViewModel_ModelPlayletSignJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelPlayletSign>() {
  private val options: JsonReader.Options = JsonReader.Options.of("file_id", "pSign")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileId")

  public override fun toString(): String = buildString(64) {
          append("GeneratedJsonAdapter(").append("ShortDramaPlayerViewModel.ModelPlayletSign")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): ModelPlayletSign {
    // These stay null until their key is read, which is how a missing key is detected after the
    // loop.
    var fileId0: String? = null
    var pSign0: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next name.
          reader.skipValue()
        }
        0 -> {
          fileId0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "fileId", "file_id", reader)
        }
        1 -> {
          pSign0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pSign", "pSign", reader)
        }
      }
    }
    reader.endObject()
    // The property named first in this list is the one reported when both keys are missing.
    return ModelPlayletSign(
      fileId = fileId0 ?: throw Util.missingProperty("fileId", "file_id", reader),
      pSign = pSign0 ?: throw Util.missingProperty("pSign", "pSign", reader)
    )
  }

  /**
   * Only the two fields are written, in file_id then pSign order; a null value throws unless the
   * adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ModelPlayletSign?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file_id")
    stringAdapter.toJson(writer, value_.fileId)
    writer.name("pSign")
    stringAdapter.toJson(writer, value_.pSign)
    writer.endObject()
  }
}
