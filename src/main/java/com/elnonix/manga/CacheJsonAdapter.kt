/*
 * Converts Cache to and from a JSON object with the keys id, name, data and language. Reading
 * gathers values into locals and uses mask0 to track which defaulted properties, id and language,
 * appeared. Cache is built directly when both appeared, and through its defaults constructor
 * otherwise. A missing or null name or data fails the read.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CacheJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Cache>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "data",
      "language")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<Cache>? = null

  override fun fromJson(reader: JsonReader): Cache {
    var id: Long? = null
    var name: String? = null
    var data_: String? = null
    // The 0 is only a placeholder; when language is absent, the defaults constructor supplies the
    // real default.
    var language: Int? = 0
    // Each constructor parameter owns a bit: id bit 0, name bit 1, data bit 2, language bit 3.
    // Only the defaulted ones are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id accepts a JSON null, which stays null so Room generates the key on insert.
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> data_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        3 -> {
          language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff6 has bits 0 and 3 cleared, meaning both id and language appeared. Example:
    // {"name":"a","data":"b"} leaves mask0 at -1 and falls through to the defaults constructor.
    if (mask0 == 0xfffffff6.toInt()) {
      return Cache(
          id = id,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          data = data_ ?: throw Util.missingProperty("data_", "data", reader),
          language = language as Int
      )
    }
    val localConstructor: Constructor<Cache>? = constructorRef
    // The defaults constructor takes the four values, then the mask as an Int and a null marker.
    // It is looked up once and cached in constructorRef.
    if (localConstructor === null) {
      // Intentionally not generating code to initialize kotlin.DefaultConstructorMarker
      val localConstructor0 = Cache::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor0
      // name and data are still checked here, because the defaults constructor has no default for
      // them.
      return localConstructor0.newInstance(id, name ?: throw Util.missingProperty("name", "name",
          reader), data_ ?: throw Util.missingProperty("data_", "data", reader), language,  mask0,
          null)
    } else {
      return localConstructor.newInstance(id, name ?: throw Util.missingProperty("name", "name",
          reader), data_ ?: throw Util.missingProperty("data_", "data", reader), language,  mask0,
          null)
    }
  }

  /**
   * A null value throws, so writing nullable values needs the adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Cache?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("data")
    stringAdapter.toJson(writer, value.data)
    writer.name("language")
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Cache").append(')') }
}
