/*
 * Reads and writes ComicsFavoriteSyncWorker.ModelFavoriteFree as a JSON object with the keys
 * "books", "msg" and "code", using Moshi. The constructor resolves one delegate adapter per key.
 * fromJson gathers each value into a local, builds the instance from books, and then sets msg and
 * code only when they were read. toJson writes the three keys in a fixed order.
 */
package com.elnonix.manga.service

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ComicsFavoriteSyncWorker_ModelFavoriteFreeJsonAdapter(moshi: Moshi) : JsonAdapter<ComicsFavoriteSyncWorker.ModelFavoriteFree>() {
  private val options: Options

  private val booksAdapter: JsonAdapter<Map<String, Long>>

  private val msgAdapter: JsonAdapter<String>

  private val codeAdapter: JsonAdapter<Int>

  init {
    // Long::class.javaObjectType gives the boxed java.lang.Long, which the map's value type
    // argument needs.
    val typeBooks: Type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType)

    // The order here sets the indexes that selectName returns: 0 is books, 1 is msg and 2 is code.
    options = Options.of("books", "msg", "code")
    val emptySet = emptySet<Annotation>()
    booksAdapter = moshi.adapter(typeBooks, emptySet, "books")
    msgAdapter = moshi.adapter(String::class.java, emptySet, "msg")
    codeAdapter = moshi.adapter(Int::class.java, emptySet, "code")
  }

    override fun fromJson(reader: JsonReader): ComicsFavoriteSyncWorker.ModelFavoriteFree {
    var booksValue: Map<String, Long>? = null
    var msgValue: String? = null
    // This flag separates a "msg" key holding null, which sets msg to null, from a missing key,
    // which keeps the constructor's default.
    var hasmsgValue = false
    var codeValue: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the value read last wins, because each branch overwrites its local.
      when (reader.selectName(options)) {
        0 -> {
            booksValue = booksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books", "books", reader)
        }
        1 -> {
            msgValue = msgAdapter.fromJson(reader)
            hasmsgValue = true
        }
        2 -> {
            codeValue = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    val result = ComicsFavoriteSyncWorker.ModelFavoriteFree(
        books = booksValue ?: throw Util.missingProperty("books", "books", reader)
    )
    if (hasmsgValue) {
      result.msg = msgValue
    }
    // An absent "code" keeps the default the constructor gave, while an explicit null for it
    // already threw above.
    result.code = codeValue ?: result.code
    return result
  }

    override fun toJson(writer: JsonWriter, value_: ComicsFavoriteSyncWorker.ModelFavoriteFree?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    booksAdapter.toJson(writer, value_.books)
    writer.name("msg")
    msgAdapter.toJson(writer, value_.msg)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

    override fun toString(): String = buildString(64) {
    append("GeneratedJsonAdapter(").append("ComicsFavoriteSyncWorker.ModelFavoriteFree").append(')')
  }
}
