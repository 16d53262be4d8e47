/*
 * Reads and writes ModelGuessInfo objects as JSON with Moshi, using the keys bookId, cover and
 * name. bookId is required and must not be null, while cover and name may be absent or null.
 * Unknown keys are skipped.
 */
package com.elnonix.manga.search

import com.elnonix.manga.search.SearchViewModel.ModelGuessInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelGuessInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelGuessInfo>() {

  /**
   * The position of each name here is the case number that selectName returns in fromJson, so this
   * order must stay in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "cover", "name")

  /**
   * bookIdAdapter and stringAdapter both read plain strings and differ only in the name handed to
   * Moshi. Nullness is enforced by the checks in fromJson, not by the adapters.
   */
  private val bookIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cover")

  override fun toString(): String = "GeneratedJsonAdapter(SearchViewModel.ModelGuessInfo)"

  override fun fromJson(reader: JsonReader): ModelGuessInfo {
    var bookId: String? = null
    var cover: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for bookId fails here with unexpectedNull. A bookId key that never
        // appears fails later with missingProperty, when the object is built.
        0 -> bookId = bookIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bookId", "bookId", reader)
        1 -> cover = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModelGuessInfo(
        bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
        cover = cover,
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModelGuessInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    bookIdAdapter.toJson(writer, value_.bookId)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
