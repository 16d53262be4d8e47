/*
 * Converts ModelInvite to and from JSON with Moshi. fromJson reads the object once, routes each
 * known name through three shared delegate adapters, and clears one mask bit per property it
 * finds. When all six are present, the primary constructor is called. Otherwise the cached
 * default-argument constructor supplies defaults for the missing ones. toJson writes all six
 * properties in declaration order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelInviteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelInvite>() {
  /**
   * selectName returns the position in this list, so indexes 0 to 5 map to bits 0 to 5 of the mask
   * below.
   */
  val options: JsonReader.Options = JsonReader.Options.of("inviteCode", "giftGoods",
      "titleContent", "inviteContent", "inviteUrl", "completed")

  /**
   * One nullable string adapter serves all four string properties.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "inviteCode")

  val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "giftGoods")

  val listAdapter: JsonAdapter<MutableList<ModelInviteCompleted>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModelInviteCompleted::class.java), emptySet(),
      "completed")

  @Volatile
  var constructor: Constructor<ModelInvite>? = null

  /**
   * 33 is the exact length of GeneratedJsonAdapter(ModelInvite): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ModelInvite").append(')') }

  override fun fromJson(reader: JsonReader): ModelInvite {
    var inviteCode: String? = null
    // This is a placeholder for when giftGoods is absent; its bit stays set, so the constructor
    // substitutes the default 10f.
    var giftGoods: Float? = 0f
    var titleContent: String? = null
    var inviteContent: String? = null
    var inviteUrl: String? = null
    var completed: MutableList<ModelInviteCompleted>? = null
    // A set bit marks a property missing from the JSON, which then takes its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored and still clears the bit, so an explicit null replaces the
          // default empty string.
          inviteCode = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          giftGoods = floatAdapter.fromJson(reader)
          // giftGoods is a non-null Float, so a JSON null aborts parsing with an error naming the
          // property.
          if (giftGoods == null) {
              throw Util.unexpectedNull("giftGoods",
                  "giftGoods", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          titleContent = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          inviteContent = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          inviteUrl = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          completed = listAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing all six bits gives 0xffffffc0. If only inviteUrl is missing, bit 4 stays set and
    // the mask is 0xffffffd0, so the reflective branch runs and inviteUrl becomes "".
    return if (mask == 0xffffffc0.toInt()) {
      ModelInvite(
        inviteCode = inviteCode,
        giftGoods = giftGoods!!,
        titleContent = titleContent,
        inviteContent = inviteContent,
        inviteUrl = inviteUrl,
        completed = completed
      )
    } else {
      val localConstructor = this.constructor ?:
          ModelInvite::class.java.getDeclaredConstructor(String::class.java, Float::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // The arguments follow the constructor parameters, then the mask, then null for the marker
      // parameter.
      localConstructor.newInstance(
          inviteCode,
          giftGoods,
          titleContent,
          inviteContent,
          inviteUrl,
          completed,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelInvite?) {
      // A null model is rejected here; callers that want null output must wrap the adapter with
      // nullSafe.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("inviteCode")
      stringAdapter.toJson(writer, value.inviteCode)
      writer.name("giftGoods")
      floatAdapter.toJson(writer, value.giftGoods)
      writer.name("titleContent")
      stringAdapter.toJson(writer, value.titleContent)
      writer.name("inviteContent")
      stringAdapter.toJson(writer, value.inviteContent)
      writer.name("inviteUrl")
      stringAdapter.toJson(writer, value.inviteUrl)
      writer.name("completed")
      listAdapter.toJson(writer, value.completed)
      writer.endObject()
  }
}
