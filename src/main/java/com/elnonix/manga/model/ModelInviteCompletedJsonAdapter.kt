/*
 * Converts ModelInviteCompleted to and from JSON with Moshi. fromJson routes each known name, by
 * its index in options, to the string or long adapter. Only inviteCount has a mask bit, because
 * userName has no default. A cleared bit builds the object directly; otherwise a default-argument
 * constructor, looked up once and cached, fills in the default. toJson writes both properties in
 * order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelInviteCompletedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelInviteCompleted>() {
  /**
   * selectName returns the position in this list, so the when branches below depend on this order.
   */
  val options: JsonReader.Options = JsonReader.Options.of("userName",
      "inviteCount")

  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userName")

  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "inviteCount")

  @Volatile
  var constructor: Constructor<ModelInviteCompleted>? = null

  /**
   * The capacity 42 is the exact length of GeneratedJsonAdapter(ModelInviteCompleted): 21 + 20 + 1
   * characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ModelInviteCompleted").append(')') }

  override fun fromJson(reader: JsonReader): ModelInviteCompleted {
    var userName: String? = null
    var inviteCount: Long? = 0L
    // A set bit marks a property missing from the JSON, which then takes its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // userName is nullable and has no default, so a JSON null is kept and no mask bit changes.
        0 -> userName = stringAdapter.fromJson(reader)
        1 -> {
          inviteCount = longAdapter.fromJson(reader)
          // inviteCount is a non-null Long, so a JSON null stops parsing with an error naming the
          // property.
          if (inviteCount == null) {
              throw Util.unexpectedNull("inviteCount",
                  "inviteCount", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For {"userName":"a"} the mask stays -1, so the constructor branch runs and inviteCount gets
    // its declared default of 0L.
    return if (mask == 0xfffffffd.toInt()) {
      ModelInviteCompleted(
        userName = userName,
        inviteCount = inviteCount!!
      )
    } else {
      val localConstructor = this.constructor ?:
          ModelInviteCompleted::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructor = it }
      localConstructor.newInstance(
          userName,
          inviteCount,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelInviteCompleted?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("userName")
      stringAdapter.toJson(writer, value.userName)
      writer.name("inviteCount")
      longAdapter.toJson(writer, value.inviteCount)
      writer.endObject()
  }
}
