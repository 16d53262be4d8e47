/*
 * Converts ModelFNUDetail to and from JSON. fromJson reads fields in any order and skips unknown
 * names. It rejects explicit nulls for the four non-null fields and records in a bitmask which
 * defaulted fields appeared. That mask decides whether the plain constructor or Kotlin's synthetic
 * defaults constructor builds the result. toJson writes all five fields back in a fixed order.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ModelFNUDetailJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModelFNUDetail>() {
  /**
   * selectName returns the index of a matched name in this list, or -1, so the order here fixes
   * the branches of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookId",
      "cover", "name", "isLike", "tags")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "bookId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLike")

  private val tagsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tags")

  /**
   * The synthetic constructor is looked up once and cached here; volatile so a value written on
   * one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ModelFNUDetail>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ModelFNUDetail").append(')')
     }

  override fun fromJson(reader: JsonReader): ModelFNUDetail {
    // Every bit starts set. Bits 0 to 3 stand for bookId, cover, name and isLike, and each is
    // cleared when its key is read; tags has no default and so no bit.
    var mask = -1
    var bookId_: String? = null
    var cover_: String? = null
    var name_: String? = null
    var isLike_: Boolean? = false
    var tags_: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bookId_ = stringAdapter.fromJson(reader)
          if (bookId_ == null) {
            // An explicit JSON null for a non-null field fails here with the field's name, instead
            // of building a half-filled object.
            throw Util.unexpectedNull("bookId", "bookId", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          cover_ = stringAdapter.fromJson(reader)
          if (cover_ == null) {
            throw Util.unexpectedNull("cover", "cover", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          name_ = stringAdapter.fromJson(reader)
          if (name_ == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          isLike_ = booleanAdapter.fromJson(reader)
          if (isLike_ == null) {
            throw Util.unexpectedNull("isLike", "isLike", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          tags_ = tagsAdapter.fromJson(reader)
          }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. Example: JSON with only bookId and name
    // leaves 0xfffffffa, so the reflective path runs and cover and isLike take their defaults.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ModelFNUDetail(
        bookId_ as String,
        cover_ as String,
        name_ as String,
        isLike_ as Boolean,
        tags_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ModelFNUDetail> = this.constructorRef ?:
          ModelFNUDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the synthetic constructor which parameters to replace with their
      // defaults (a set bit means default), and null fills its marker parameter.
      return localConstructor.newInstance(
          bookId_,
          cover_,
          name_,
          isLike_,
          tags_,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ModelFNUDetail?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    stringAdapter.toJson(writer, value_.bookId)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isLike")
    booleanAdapter.toJson(writer, value_.isLike)
    writer.name("tags")
    tagsAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
