/*
 * Reads and writes ModelAvatar as a JSON object with a single avatar key. fromJson walks the
 * object's names, reads a matching avatar through stringAdapter and clears bit 0 of a mask,
 * skipping every other name. If the key was seen, it calls the plain constructor. Otherwise it
 * calls the defaults constructor, looked up once and cached in constructorRef, so avatar becomes
 * empty.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelAvatarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelAvatar>() {
  private val options: JsonReader.Options = JsonReader.Options.of("avatar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatar")

  @Volatile
  private var constructorRef: Constructor<ModelAvatar>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ModelAvatar").append(')') }

  override fun fromJson(reader: JsonReader): ModelAvatar {
    var avatar: String? = null
    // All bits start set, and a set bit means that parameter was not supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffffe only after avatar was read, since bit 0 is the only bit ever cleared.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ModelAvatar(
        avatar = avatar!!
      )
    } else {
      val localConstructor: Constructor<ModelAvatar> = this.constructorRef ?:
          ModelAvatar::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          avatar,
          mask0,
          null)
    }
  }

  /**
   * Always writes avatar, even when it is empty.
   */
  override fun toJson(writer: JsonWriter, value_: ModelAvatar?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("avatar")
      stringAdapter.toJson(writer, value_.avatar)
      writer.endObject()
  }
}
