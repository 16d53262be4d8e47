/*
 * Reads and writes ModelFansBook as a JSON object with five keys. fromJson records which keys
 * appeared in a bitmask. When all five appeared it calls the constructor directly; otherwise it
 * passes the mask to the defaults-aware constructor, found by reflection and cached in
 * constructorRef. The two string keys accept null, while the three numeric keys do not.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ModelFansBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFansBook>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "cover", "score",
      "sortIndex", "diffScore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "score")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "sortIndex")

  @Volatile
  private var constructorRef: Constructor<ModelFansBook>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ModelFansBook").append(')')
    }

  public override fun fromJson(reader: JsonReader): ModelFansBook {
    var name: String? = null
    var cover: String? = null
    // Starts at 0 rather than null because the reflective call unboxes these values into primitive
    // parameters, where a null would make newInstance fail. When the key is absent, the set mask
    // bit replaces this 0 with the default anyway.
    var score: Long? = 0L
    var sortIndex: Int? = 0
    var diffScore: Long? = 0L
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored as null and clears bit 0, so it overrides the declared
          // empty-string default.
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cover = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Null is rejected for the primitive fields, and the thrown exception comes from
          // Util.unexpectedNull.
          score = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("score", "score", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sortIndex = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sortIndex", "sortIndex", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          diffScore = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("diffScore", "diffScore", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()
    // The five keys map to bits 0 to 4, so all present gives 0xffffffe0. For
    // {"name":"A","score":5}, mask0 is 0xfffffffa, and the reflective path fills cover, sortIndex
    // and diffScore with "", 0 and 0.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are aligned, we can use Kotlin's incredible default mechanism.
      return ModelFansBook(
        name = name,
        cover = cover,
        score = score!!,
        sortIndex = sortIndex!!,
        diffScore = diffScore!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelFansBook> = this.constructorRef ?:
          ModelFansBook::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // Argument order must match the getDeclaredConstructor types: two strings, long, int, long,
      // then the mask, then null for the marker.
      return localConstructor.newInstance(
          name,
          cover,
          score,
          sortIndex,
          diffScore,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ModelFansBook?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the adapter chosen for its type.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("score")
    longAdapter.toJson(writer, value_.score)
    writer.name("sortIndex")
    intAdapter.toJson(writer, value_.sortIndex)
    writer.name("diffScore")
    longAdapter.toJson(writer, value_.diffScore)
    writer.endObject()
  }
}
