package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types

/**
 * Converts ModelServicesExceptionNotice to and from a JSON object with keys count, host and codes.
 * fromJson collects values into locals in whatever key order the input uses, skips unknown keys,
 * and builds the model at the end. count may be absent but not null. host and codes accept null
 * and stay null when absent. toJson writes all three keys in declaration order.
 */
class ModelServicesExceptionNoticeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelServicesExceptionNotice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "host", "codes")

  private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val hostAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "host")

  /**
   * codes needs a parameterized List<Integer> type, because a plain List class would lose the
   * element type.
   */
  private val codesAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "codes")

  override fun fromJson(reader: JsonReader): ModelServicesExceptionNotice {
    // Nullable so it can hold the default until the end; {} leaves count at 3, host null and codes
    // null.
    var count: Int? = 3
    var host: String? = null
    var codes: List<Int>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"count":null} throws, so a null never reaches the `?: 3` fallback through this branch.
        0 -> count = countAdapter.fromJson(reader) ?: throw
            ReaderUtils.unexpectedNull("count", "count", reader)
        1 -> host = hostAdapter.fromJson(reader)
        2 -> codes = codesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModelServicesExceptionNotice(
        count = count ?: 3,
        host = host,
        codes = codes
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModelServicesExceptionNotice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    countAdapter.toJson(writer, value_.count)

    writer.name("host")
    hostAdapter.toJson(writer, value_.host)

    writer.name("codes")
    codesAdapter.toJson(writer, value_.codes)

    writer.endObject()
  }

  /**
   * 50 is the length of "GeneratedJsonAdapter(ModelServicesExceptionNotice)": 21 + 28 + 1.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ModelServicesExceptionNotice").append(')') }
}
