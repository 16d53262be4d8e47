package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader

/**
 * Reads and writes ModelShowCPM as a flat JSON object with seven keys. On reading, each key is
 * matched to a position in `options`, decoded with its adapter and stored in a local preset to the
 * data class default. Unknown keys are skipped. Non-null fields (state, id, type) reject an
 * explicit JSON null by throwing, while the four nullable strings accept it. Writing emits every
 * key in a fixed order, whatever its value.
 */
class ModelShowCPMJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelShowCPM>() {
  /**
   * The index of each key here is the branch number in fromJson, 0 for state through 6 for
   * content, so reordering one list requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "id", "cover", "type",
      "linkContent", "linkVal", "content")

  private val stateAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "state")

  /**
   * Typed as non-null String, so the `?:` check below turns a JSON null id into an exception.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by cover, linkContent, linkVal and content; "cover" is only the label passed at lookup.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cover")

  private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): ModelShowCPM {
    var state: Boolean = false
    var id: String = ""
    var cover: String? = ""
    var type: Int = 0
    var linkContent: String? = ""
    var linkVal: String? = ""
    var content: String? = ""

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"state":true,"type":2,"extra":1}, state is true, type is 2, "extra" is skipped, id
      // stays "" and the nullable strings stay "".
      when (reader.selectName(options)) {
        0 -> state = stateAdapter.fromJson(reader) ?: throw
            ReaderUtils.unexpectedNull("state", "state", reader)
        1 -> id = idAdapter.fromJson(reader) ?: throw ReaderUtils.unexpectedNull("id", "id", reader)
        // An explicit null replaces the "" default with null, unlike id.
        2 -> cover = stringAdapter.fromJson(reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw ReaderUtils.unexpectedNull("type", "type",
            reader)
        4 -> linkContent = stringAdapter.fromJson(reader)
        5 -> linkVal = stringAdapter.fromJson(reader)
        6 -> content = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModelShowCPM(
        state = state,
        id = id,
        cover = cover,
        type = type,
        linkContent = linkContent,
        linkVal = linkVal,
        content = content
    )
  }

  /**
   * Refuses a null model; callers needing null output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ModelShowCPM?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)

    writer.name("id")
    idAdapter.toJson(writer, value_.id)

    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)

    writer.name("type")
    typeAdapter.toJson(writer, value_.type)

    writer.name("linkContent")
    stringAdapter.toJson(writer, value_.linkContent)

    writer.name("linkVal")
    stringAdapter.toJson(writer, value_.linkVal)

    writer.name("content")
    stringAdapter.toJson(writer, value_.content)

    writer.endObject()
  }

  /**
   * 34 is the length of "GeneratedJsonAdapter(ModelShowCPM)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModelShowCPM").append(')') }
}
