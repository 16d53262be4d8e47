/*
 * Maps ModelPremiumFreeBook to and from a JSON object with mangaId, cover, name and isReceive
 * keys. fromJson reads each known key, rejects a JSON null for any of them, and clears that
 * field's bit in mask0. Unknown names are skipped. A fully present object goes through the primary
 * constructor. Any missing key sends the mask to the defaults constructor cached in
 * constructorRef, so missing strings become empty and isReceive becomes false.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumFreeBookJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelPremiumFreeBook>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "cover", "name",
      "isReceive")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mangaId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isReceive")

  @Volatile
  private var constructorRef: Constructor<ModelPremiumFreeBook>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ModelPremiumFreeBook").append(')') }

  override fun fromJson(reader: JsonReader): ModelPremiumFreeBook {
    var mangaId: String? = null
    // Bit 0 is mangaId, bit 1 is cover, bit 2 is name and bit 3 is isReceive. A set bit marks a
    // missing key.
    var mask0 = -1
    var cover: String? = null
    var name: String? = null
    var isReceive: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and clearing its bit a second time changes
        // nothing.
        0 -> {
          mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId",
              "mangaId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isReceive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReceive",
              "isReceive", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only mangaId and name leaves the mask at 0xfffffffa, so cover
    // defaults to empty and isReceive to false.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ModelPremiumFreeBook(
        mangaId = mangaId!!,
        cover = cover!!,
        name = name!!,
        isReceive = isReceive!!
      )
    } else {
      // The lookup's parameter list must match the four fields in declaration order, followed by
      // the mask and the marker.
      val localConstructor: Constructor<ModelPremiumFreeBook> =
          this.constructorRef ?: ModelPremiumFreeBook::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          mangaId,
          cover,
          name,
          isReceive,
          mask0,
          null)
    }
  }

  /**
   * Writes all four keys in declaration order, including empty strings and a false isReceive.
   */
  override fun toJson(writer: JsonWriter, value_: ModelPremiumFreeBook?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("mangaId")
      stringAdapter.toJson(writer, value_.mangaId)
      writer.name("cover")
      stringAdapter.toJson(writer, value_.cover)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("isReceive")
      booleanAdapter.toJson(writer, value_.isReceive)
      writer.endObject()
  }
}
