/*
 * Converts HotTopic to and from JSON with Moshi, matching the three known keys by position in a
 * prebuilt option list and passing each value to an adapter for its type. While reading, a bitmask
 * records which constructor defaults are still needed. The adapter then uses either the plain
 * constructor or Kotlin's defaults constructor, which is looked up by reflection on first use and
 * cached.
 */
package com.elnonix.manga.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [HotTopic].
 */
class HotTopicJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotTopic>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 for id, 1 for name, 2 for language.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name", "language")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      kotlin.collections.emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      kotlin.collections.emptySet(), "language")

  /**
   * Volatile so that a constructor looked up by one thread is seen by others; a race only repeats
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HotTopic>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("HotTopic").append(')')
    }

  override fun fromJson(reader: JsonReader): HotTopic {
    var id: Long? = null
    var name: String? = null
    var language: Int? = 0
    // All bits set means every defaulted parameter still needs its default; only bit 2, for
    // language, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here, while an absent key is caught later as a missing
            // property.
            id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
          }
        2 -> {
            language = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("language", "language", reader)
            // language was present, so its default value is not needed
            mask0 = mask0 and (1 shl 2).inv()
          }
        -1 -> {
            // Unknown keys and their values are skipped, not rejected.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Example: {"id":5,"name":"a","language":3} clears bit 2, giving -5, and takes this direct
    // path. Without language, mask0 stays -1 and the reflective branch runs.
    if (mask0 == (1 shl 2).inv()) {
      return HotTopic(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          language = language as Int
      )
    } else {
      // Missing values take the defaults of the synthetic constructor
      val localConstructor: Constructor<HotTopic> = this.constructorRef
          ?: HotTopic::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with their defaults;
      // the trailing null fills its marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          language,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotTopic?) {
    // Nulls must be handled by a nullSafe wrapper; this adapter always writes all three fields.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
