/*
 * Converts ERecommend to and from a JSON object with keys title and list. It uses the same mask
 * scheme as the EImg adapter: bit 0 for title, bit 1 for list, and the cached defaults constructor
 * when either key is absent.
 */
package com.elnonix.manga.engage

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ERecommendJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ERecommend>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val listOfEbookAdapter: JsonAdapter<List<Ebook>?> =
      moshi.adapter<List<Ebook>?>(Types.newParameterizedType(List::class.java, Ebook::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<ERecommend>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ERecommend)"

  override fun fromJson(reader: JsonReader): ERecommend {
    var title: String? = null
    var list: List<Ebook>? = null
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // Unlike title, a JSON null here is accepted and stored, since the list property is
          // nullable.
          list = listOfEbookAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were seen.
    if (mask == 0xFFFFFFFC.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ERecommend(
        title = title as String,
        list = list
      )
    }
    // Looked up once and kept in the volatile field; if two threads race, the lookup simply runs
    // twice.
    val localConstructor: Constructor<ERecommend> = this.constructorRef ?:
        ERecommend::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // For example, an object with only title gives mask 0xFFFFFFFD. Bit 1 stays set, so list
    // becomes the default empty ArrayList rather than null.
    return localConstructor.newInstance(
      title,
      list,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ERecommend?) {
    if (value_ == null) {
      ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("list")
    listOfEbookAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
