/*
 * Converts ModelCheckInBook to and from a JSON object with Moshi, sharing one String adapter among
 * name, cover and bookId and using a list adapter for category. fromJson records the keys it reads
 * in a bitmask. It builds the object directly when all four keys appeared; otherwise it uses
 * Kotlin's default-argument constructor, cached after the first lookup, so absent strings become
 * empty. toJson writes all four names in a fixed order.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelCheckInBookJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelCheckInBook>() {
  /**
   * Indices 0 to 3 of these names match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "cover", "bookId",
      "category")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "category")

  @Volatile
  private var constructorRef: Constructor<ModelCheckInBook>? = null

  override fun fromJson(reader: JsonReader): ModelCheckInBook {
    reader.beginObject()
    var name: String? = null
    var cover: String? = null
    var bookId: String? = null
    var category: List<String>? = null

    // A set bit means use the default. For example, {"name":"x","category":null} leaves
    // 0xfffffff6, so cover and bookId default to empty while category is passed as an explicit
    // null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for name, cover or bookId throws; only category accepts null.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          category = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The casts hold because each string's bit is cleared only after a non-null value has been
    // read.
    val result = if (mask0 == 0xfffffff0.toInt()) {
      ModelCheckInBook(
        name = name as kotlin.String,
        cover = cover as kotlin.String,
        bookId = bookId as kotlin.String,
        category = category
      )
    } else {
      // The mask and a null marker follow the four fields and tell Kotlin which defaults to apply.
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          ModelCheckInBook::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(name, cover,
          bookId, category, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelCheckInBook?) {
    // Null values are rejected; wrap this adapter with nullSafe() to allow them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("bookId")
    stringAdapter.toJson(writer, value.bookId)
    writer.name("category")
    listOfStringAdapter.toJson(writer, value.category)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact length of the returned text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ModelCheckInBook").append(')') }
}
